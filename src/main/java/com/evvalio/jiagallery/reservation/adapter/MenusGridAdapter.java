/*
 * Shows menu entries as grid cells, each holding an icon, a title and a description taken from
 * MenuBean fields. Every cell gets a fixed width, computed once in the constructor, so that four
 * cells fill the screen width minus one padding.
 */
package com.evvalio.jiagallery.reservation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.MenuBean;
import com.evvalio.jiagallery.BaseRecyclerAdapter;
import com.evvalio.jiagallery.R;

public class MenusGridAdapter extends BaseRecyclerAdapter<MenuBean, MenusGridAdapter.CategoryViewHolder> {

    private int itemWidth;

    public MenusGridAdapter(Context context) {
        super(context);
        // The cast applies to the float difference before the integer division; for example, a
        // 1080-pixel screen and a 90-pixel padding give (int) 990.0 / 4 = 247 pixels, with the
        // remainder dropped.
        itemWidth = (int) (context.getResources().getDisplayMetrics().widthPixels - context.getResources().getDimension
                (R.dimen.padding_30)) / 4;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(mInflater.inflate(R.layout.layout_menu_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        if (holder != null) {
            final MenuBean bean = mList.get(position);
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            // Overrides the inflated width on every bind, recycled views included, so each cell is
            // exactly itemWidth wide.
            layoutParams.width = itemWidth;
            holder.itemView.setLayoutParams(layoutParams);
            holder.rowIcon.setImageResource(bean.resId);
            holder.rowTitle.setText(bean.title);
            holder.rowDescp.setText(bean.descp);
        }
    }

    /**
     * Caches the three child views once per holder so that binding does no view lookups.
     */
    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView rowIcon;
        public TextView rowTitle;
        public TextView rowDescp;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            rowIcon = (ImageView) itemView.findViewById(R.id.icon);
            rowTitle = (TextView) itemView.findViewById(R.id.title);
            rowDescp = (TextView) itemView.findViewById(R.id.descp);
        }
    }
}
