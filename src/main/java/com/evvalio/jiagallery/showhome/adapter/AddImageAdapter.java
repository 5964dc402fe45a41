/*
 * Feeds a grid of picked pictures that holds at most 9, followed by one "add" cell while fewer
 * than 9 are picked. getItemCount and getItemViewType agree on this layout: with n pictures below
 * the cap there are n + 1 cells and the last is the add cell, while at the cap every cell is a
 * picture. onBindViewHolder shows a fixed resource image without a placeholder for the add cell
 * and loads the picture's URL for the others.
 */
package com.evvalio.jiagallery.showhome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.selsavex.android.data.entity.Picture;
import com.evvalio.jiagallery.BaseRecyclerAdapter;
import com.evvalio.jiagallery.R;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

public class AddImageAdapter extends BaseRecyclerAdapter<Picture, AddImageAdapter.ImageViewHolder> {

    /**
     * Once 9 or more pictures are held, the add cell disappears.
     */
    private static final int MAX_SIZE = 9;
    public static final int ITEM_ADD_VIEW_TYPE = 1000;
    public static final int ITEM_NORMAL_VIEW_TYPE = 1001;

    public AddImageAdapter(Context context) {
        super(context);
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(mInflater.inflate(R.layout.grid_add_image_item_layout,
                parent, false));
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        ViewGroup.LayoutParams ps = holder.rowImageView.getLayoutParams();
        holder.rowImageView.setLayoutParams(ps);
        if (getItemViewType(position) == ITEM_ADD_VIEW_TYPE) {
            // 去掉占位图
            ((GenericDraweeHierarchy) holder.rowImageView.getHierarchy()).setPlaceholderImage(null);
            holder.rowImageView.setImageUrl("res:///2131231384");
        } else if (getItemViewType(position) == ITEM_NORMAL_VIEW_TYPE) {
            holder.rowImageView.setImageUrl(getItem(position)
                    .getUrl(), 400, 400);
        }
    }

    @Override
    public int getItemCount() {
        // Example: 3 pictures give 4 cells and 9 pictures give 9 cells.
        if (mList.size() < MAX_SIZE) {
            return mList.size() + 1;
        } else {
            return mList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With no pictures, the single cell at position 0 is the add cell.
        if (mList.size() == 0) {
            return ITEM_ADD_VIEW_TYPE;
        }

        // Below the cap, the position just past the last picture is the add cell.
        if (mList.size() < MAX_SIZE) {
            if (position == mList.size()) {
                return ITEM_ADD_VIEW_TYPE;
            }
            return ITEM_NORMAL_VIEW_TYPE;
        } else {
            return ITEM_NORMAL_VIEW_TYPE;
        }
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        private JiaSimpleDraweeView rowImageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            rowImageView = itemView.findViewById(R.id.row_image);
            // An aspect ratio of 1 keeps each cell square.
            rowImageView.setAspectRatio(1.f);
        }
    }
}
