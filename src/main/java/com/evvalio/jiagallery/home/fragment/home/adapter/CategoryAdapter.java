/*
 * Binds category tiles for a RecyclerView from the inherited mList of BannerBean. Each tile is a
 * quarter of the screen wide and shows an icon, a title and an optional count badge. Each view
 * holder carries its own Fresco controller listener, which resizes the icon to the loaded image's
 * proportions.
 */
package com.evvalio.jiagallery.home.fragment.home.adapter;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.selsavex.android.data.entity.home.bean.BannerBean;
import com.evvalio.jiagallery.BaseRecyclerAdapter;
import com.evvalio.jiagallery.R;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

/**
 * Data Source：List<BannerBean>
 */
public class CategoryAdapter extends BaseRecyclerAdapter<BannerBean, CategoryAdapter.CategoryViewHolder> {
    private int itemWidth;
    public CategoryAdapter(Context context) {
        super(context);
        // E.g. a 1080-pixel-wide screen gives tiles 270 pixels wide, four across the screen.
        itemWidth = context.getResources().getDisplayMetrics().widthPixels / 4;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(mInflater.inflate(R.layout.layout_home_category_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        BannerBean bean = mList.get(position);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // The width is forced on every bind, so a recycled view keeps the quarter-screen size
        // whatever its layout file says.
        layoutParams.width = itemWidth;
        holder.itemView.setLayoutParams(layoutParams);
        holder.rowIcon.setImageUrl(bean.getBannerUrl(),holder.listener);
        holder.rowName.setText(bean.getTitle());

        if (bean.getCount() > 0) {
            int size = bean.getCount();
            // The badge caps at 99, so a count of 150 shows "99"; a count of zero or below hides
            // the badge.
            if (size > 99) {
                size = 99;
            }
            holder.tvMask.setVisibility(View.VISIBLE);
            holder.tvMask.setText("" + size);
        } else {
            holder.tvMask.setVisibility(View.GONE);
        }

    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public JiaSimpleDraweeView rowIcon;
        public TextView rowName;
        public TextView tvMask;
        public ControllerListener<ImageInfo> listener;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            this.rowIcon = ((JiaSimpleDraweeView) itemView.findViewById(R.id.icon));
            // There is one listener per holder, reused on every bind, so it always resizes this
            // holder's own icon.
            this.listener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                    // The aspect ratio is the loaded image's width over its height; e.g. 200 by
                    // 100 gives 2.0.
                    float ratio = (float) imageInfo.getWidth() / imageInfo.getHeight();
                    rowIcon.setAspectRatio(ratio);
                }
            };
            this.rowName = ((TextView) itemView.findViewById(R.id.title));
            this.tvMask = ((TextView) itemView.findViewById(R.id.tv_mask));


        }

    }
}
