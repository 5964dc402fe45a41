/*
 * Grid adapter for picking photos, with a camera tile always in the first slot. The constructor
 * inserts a type-0 ImageData at index 0 of the data list, and convert draws that slot with the
 * camera drawable and no selection mark. Every later slot shows its image through the URL, with a
 * selection indicator driven by isSelected.
 */
package com.evvalio.jiagallery.feedback;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evvalio.jiagallery.R;

import java.util.List;

public class PickPhotoAdapter extends CommonAdapter<ImageData> 
{
    private int width;

    public PickPhotoAdapter(Context context, List<ImageData> datas, int layoutId) {
        super(context, datas, layoutId);
        // Each cell is a third of the screen width, so a 1080 px wide screen gives 360 px cells.
        width = context.getResources().getDisplayMetrics().widthPixels / 3;
        ImageData data = new ImageData();
        data.type = 0;
        mDatas.add(0, data);
    }

    @Override
    public void convert(ViewHolder holder, int position) {
        ImageData data = getItem(position);
        if (position == 0) {
            holder.setImageByUrl(R.id.image, data.uri);
            holder.setImageResource(R.id.image, R.drawable.camera);
            holder.getView(R.id.is_selected).setVisibility(View.GONE);
        } else {
            View view = holder.getView(R.id.is_selected);
            view.setVisibility(View.VISIBLE);
            // The indicator stays visible and uses its enabled state, not its visibility, to show
            // whether this photo is selected.
            view.setEnabled(data.isSelected);
            ((ImageView) holder.getView(R.id.image)).setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
            holder.setImageResource(R.id.image, R.drawable.default_empty_small_bg);
            holder.setImageByUrl(R.id.image, data.uri);
        }
    }

    @Override
    public void onConvertViewCreate(ViewHolder viewholder) {
        ImageView image = (ImageView) viewholder.getView(R.id.image);
        image.getContext();
        ViewGroup.LayoutParams layoutparams = image.getLayoutParams();
        // Setting both dimensions to the same width makes every image cell square. This runs once
        // when a cell view is created, not on every bind.
        layoutparams.height = layoutparams.width = width;
    }
}
