/*
 * Shows candidate images in a grid of square cells and numbers each selected image by its place in
 * a separate selection list. Binding chooses how to load each image from its uri prefix. Resource
 * uris never show the check badge, content uris load as given, and any other value is normalised
 * to a file uri. setSelectData must supply the selection list before any selected item is bound,
 * because binding calls indexOf on it. notifyItemCheckStateChanged updates only the badge of a
 * holder that is on screen, without rebinding it.
 */
package com.evvalio.jiagallery.showhome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalio.jiagallery.BaseRecyclerAdapter;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.feedback.ImageData;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.List;

public class ImagePickAdapter extends BaseRecyclerAdapter<ImageData, ImagePickAdapter.ImageViewHolder> {

    private List<ImageData> selectedList;
    private final int itemWidth;

    public ImagePickAdapter(Context context) {
        super(context);
        // Computed once, as a quarter of the screen width minus the padding. Example: (1080 - 24)
        // / 4 = 264 px per cell, used as both width and height when loading.
        itemWidth = (context.getResources().getDisplayMetrics().widthPixels - context.getResources().getDimensionPixelSize(R.dimen.padding_6)) / 4;
    }

    public void setSelectData(List<ImageData> selectList) {
        // The reference is kept, not copied, so later changes to the caller's list show up in the
        // numbering on the next bind or badge update.
        this.selectedList = selectList;
    }


    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(mInflater.inflate(R.layout.grid_pick_photo_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {

        ImageData data = getItem(position);

        if (data.uri.startsWith("res:///")) {
            holder.rowImage.setImageUrl(data.uri, itemWidth, itemWidth);
            // Resource-uri entries always hide the badge, yet if they are flagged selected the
            // badge text is still set below.
            holder.rowCheck.setVisibility(View.GONE);
        } else if (data.uri.startsWith("content")){
            holder.rowImage.setImageUrl(data.uri, itemWidth, itemWidth);
            holder.rowCheck.setVisibility(data.isSelected ? View.VISIBLE : View.GONE);
        } else {
            String path = data.uri;
            if (!TextUtils.isEmpty(path)) {
                path = path.replace("file://", "");
            }

            path = "file://" + path;

            holder.rowImage.setImageUrl(path, itemWidth, itemWidth);
            holder.rowCheck.setVisibility(data.isSelected ? View.VISIBLE : View.GONE);
        }

        if (data.isSelected) {
            // The badge shows the one-based place in the selection list, found with indexOf. An
            // item missing from that list would get -1 and read 0.
            int index = selectedList.indexOf(data);
            holder.rowCheck.setText("" + (index + 1));
        }
    }

    public void notifyItemCheckStateChanged(RecyclerView recyclerView, int position) {
        // Returns null for positions that are not laid out. In that case nothing is updated here
        // and the next full bind shows the state.
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);

        if (viewHolder != null && viewHolder instanceof ImageViewHolder) {
            ImageViewHolder holder = (ImageViewHolder) viewHolder;

            TextView rowCheck = holder.getRowCheck();

            ImageData data = getItem(position);

            // The number is rewritten only for selected items. A deselected item keeps its old
            // text but is hidden below.
            if (data.isSelected) {
                int index = selectedList.indexOf(data);
                rowCheck.setText("" + (index + 1));
            }
            if (rowCheck != null) {
                rowCheck.setVisibility(getItem(position).isSelected ? View.VISIBLE : View.GONE);
            }

        }
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {

        private TextView rowCheck;
        private JiaSimpleDraweeView rowImage;

        public TextView getRowCheck() {
            return rowCheck;
        }

        public ImageViewHolder(View itemView) {
            super(itemView);
            rowImage = (JiaSimpleDraweeView) itemView.findViewById(R.id.row_image);
            rowCheck = (TextView) itemView.findViewById(R.id.row_icon);
        }
    }

}
