/*
 * Turns each WorkModel into a list row showing a cover image, designer photo, title and a designer
 * and city line. Rows are recycled: a ViewHolder stored as the view's tag keeps the child views,
 * so findViewById runs only when a row is first inflated. Once the cover image loads, the row's
 * image height is set from its proportions scaled to the device width.
 */
package com.evvalio.jiagallery.decorationdiary.company;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.AbsAdapter;
import com.evvalio.jiagallery.utils.Util;

import java.util.List;

class WorkAdapter extends AbsAdapter<WorkModel> {

    public WorkAdapter(final Context context) {
        super(context);
    }

    public WorkAdapter(final Context context, final List<WorkModel> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.company_work_item, null);
            holder = new ViewHolder();
            holder.icon = (ImageView)convertView.findViewById(R.id.icon);
            holder.workName = (TextView)convertView.findViewById(R.id.name);
            holder.designerinfo = (TextView)convertView.findViewById(R.id.designerinfo);
            holder.image = (ImageView)convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // Only the first row shows the view with id view. Both branches are needed because a
        // recycled row keeps the visibility it had before.
        if (position > 0) {
            convertView.findViewById(R.id.view).setVisibility(View.GONE);
        } else {
            convertView.findViewById(R.id.view).setVisibility(View.VISIBLE);
        }

        WorkModel model = getItem(position);

        ImageLoader loadImageUtils = ImageLoader.getInstance();

        // Only completion is handled; start, failure and cancel do nothing.
        loadImageUtils.displayImage(model.getCoverImageUrl(), holder.image, MainApplication.getDefaultLoadImageOptions(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(final String s, final View view) {

            }

            @Override
            public void onLoadingFailed(final String s, final View view, final FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(final String s, final View view, final Bitmap bitmap) {
                if (bitmap != null) {
                    int w = Util.getDeviceWidth(context);
                    // The height scales with the width: an 800 by 600 bitmap on a 1080-pixel-wide
                    // device gives 600 / 800 * 1080 = 810. The 1.0f factor forces float division;
                    // integer division would give 0 for any image wider than it is tall.
                    int h = (int) (bitmap.getHeight() * 1.0f / bitmap.getWidth() * w);
                    holder.image.getLayoutParams().height = h;
                    holder.image.setImageBitmap(bitmap);
                } else {
                    // Without a bitmap the default drawable is shown, sized by its own intrinsic
                    // proportions in the same way.
                    Drawable bg = context.getResources().getDrawable(R.drawable.empty_default_white);
                    int w = Util.getDeviceWidth(context);
                    int h = (int) (bg.getIntrinsicHeight() * 1.0f / bg.getIntrinsicWidth() * w);
                    holder.image.getLayoutParams().height = h;
                    holder.image.setImageDrawable(bg);
                }
            }

            @Override
            public void onLoadingCancelled(final String s, final View view) {

            }
        });
        ImageLoader.getInstance().displayImage(model.getDesignerPhoto(), holder.icon);
        holder.workName.setText(model.getTitle());
        // Reuses the company_name format, with designer name and city as its two arguments.
        holder.designerinfo.setText(context.getString(R.string.company_name, model.getDesignerName(), model.getCity()));

        return convertView;
    }

    /**
     * Child views of one row, kept in the row's tag so recycling skips the lookups.
     */
    static class ViewHolder {
        public ImageView icon;
        public TextView workName;
        public TextView designerinfo;
        public ImageView image;
    }

}
