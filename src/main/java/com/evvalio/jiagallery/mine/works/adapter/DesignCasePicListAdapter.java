/*
 * Shows design case items as full-width pictures with titles, followed by the progress row that
 * the base adapter supplies at the end of the list. During binding, the picture height comes from
 * the screen width and the image's own aspect ratio. The bound item is stored as the row's tag, so
 * the click handler can open that case's detail screen without looking up a position.
 */
package com.evvalio.jiagallery.mine.works.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.works.DesignCaseItem;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.designcase.SnapableActivity;
import com.evvalio.jiagallery.home.adapter.base.BaseProgressAdapter;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

public class DesignCasePicListAdapter extends BaseProgressAdapter<DesignCaseItem> {
    private static final int DESIGN_CASE_PIC_TYPE = 15002;
    /**
     * Screen width in pixels, read once in the constructor. It is used as the requested image
     * width and as the default height.
     */
    private int width;

    public DesignCasePicListAdapter(Context context) {
        super(context);
        width = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the end of mList belong to the extra row that the base adapter counts, so
        // they are reported as the progress type.
        if (position < mList.size()) {
            return DESIGN_CASE_PIC_TYPE;
        }
        return PROGRESS_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == DESIGN_CASE_PIC_TYPE) {
            return new DesignCasePicViewHolder(mInflater.inflate(R.layout.design_case_pic_item, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == DESIGN_CASE_PIC_TYPE) {
            DesignCasePicViewHolder eachHolder = (DesignCasePicViewHolder) holder;
            DesignCaseItem item = mList.get(position);
            // The click listener in the view holder reads this tag to find the item. A rebind
            // overwrites it with the new item.
            eachHolder.itemView.setTag(item);
            // Falls back to a square image when the item gives no usable dimensions, so a zero
            // height can never reach the division below.
            int height = width;

            if (item.getImage().getWidth() > 0 && item.getImage().getHeight() > 0) {
                // For example, a 1200x800 image gives an aspect of 1.5, and on a 1080-pixel screen
                // the height becomes (int)(1080 / 1.5) = 720.
                float aspect = item.getImage().getWidth() * 1.0f / item.getImage().getHeight();
                eachHolder.coverImage.setAspectRatio(aspect);
                height = (int) (width/aspect);
            }
            eachHolder.coverImage.setImageUrl(item.getImage().getUrl(), width, height);
            eachHolder.description.setText(item.getTitle());
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    static class DesignCasePicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private JiaSimpleDraweeView coverImage;
        private TextView description;

        public DesignCasePicViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            coverImage = (JiaSimpleDraweeView) itemView.findViewById(R.id.cover_image);
            description = (TextView) itemView.findViewById(R.id.description);
        }

        @Override
        public void onClick(View v) {
            // The tag stays null until the row is first bound, so a click before that does
            // nothing.
            if (v.getTag() != null) {
                DesignCaseItem item = (DesignCaseItem) v.getTag();
                Intent intent = SnapableActivity.getStarIntent(v.getContext(),item.getCaseId(),0);
                v.getContext().startActivity(intent);
            }
        }
    }
}
