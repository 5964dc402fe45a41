package com.evvalio.jiagallery.search.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evvalio.jiagallery.BaseRecyclerAdapter;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

public class SearchIconAdapter extends BaseRecyclerAdapter<String, SearchIconAdapter.CategoryViewHolder> {

    private final int itemWidth;

    public SearchIconAdapter(Context context) {
        super(context);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        // Integer division of the display width in pixels: a 1080 px screen gives 270 px cells,
        // and any remainder pixels are dropped.
        itemWidth = width / 4;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.layout_home_category_grid_item, parent, false);
        CategoryViewHolder holder = new CategoryViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        final String tag = mList.get(position);
        holder.rowName.setText(tag);

        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.width = this.itemWidth;
        holder.itemView.setLayoutParams(layoutParams);

        holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));

        // Tags matching none of the four strings below fall back to this drawable.
        int resId = R.drawable.ic_bid;
        if (tag.equals("装修设计")) {
            resId = R.drawable.ic_bid;
        } else if (tag.equals("免费报价")) {
            resId = R.drawable.ic_quote;
        } else if (tag.equals("资金保障")) {
            resId = R.drawable.ic_warranty;
        } else if (tag.equals("免费监理")) {
            resId = R.drawable.ic_supervision;
        }
        holder.rowIcon.setImageUrl("res:///" + resId);
        // Keeps the tag on the row view so code holding only the view can read it back with
        // getTag().
        holder.itemView.setTag(tag);
    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder{
        public TextView rowName;
        public JiaSimpleDraweeView rowIcon;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            rowIcon = (JiaSimpleDraweeView) itemView.findViewById(R.id.icon);
            //设置宽高
            ViewGroup.LayoutParams layoutParams1 = rowIcon.getLayoutParams();
            // The icon is forced to a 65 dp square once per holder, and the aspect ratio of 1.0
            // keeps it square.
            layoutParams1.width = Util.dip2px(itemView.getContext(), 65);
            layoutParams1.height = Util.dip2px(itemView.getContext(), 65);
            rowIcon.setLayoutParams(layoutParams1);
            rowIcon.setAspectRatio(1.0f);
            rowName = (TextView) itemView.findViewById(R.id.title);
        }
    }
}
