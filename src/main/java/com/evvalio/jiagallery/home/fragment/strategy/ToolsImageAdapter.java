/*
 * Shows StrategyLabel items as tool images in a grid. Each bind loads the label's remote image URL
 * into the row's drawee view and fixes a wide aspect ratio.
 */
package com.evvalio.jiagallery.home.fragment.strategy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.new_strategy.StrategyLabel;
import com.evvalio.jiagallery.BaseRecyclerAdapter;
import com.evvalio.jiagallery.R;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

public class ToolsImageAdapter extends BaseRecyclerAdapter<StrategyLabel, ToolsImageAdapter.ToolsViewHolder> {

    public ToolsImageAdapter(Context context) {
        super(context);
    }

    @Override
    public ToolsViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return new ToolsViewHolder(mInflater.inflate(R.layout.grid_row_home_strategy_tool_image_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ToolsViewHolder holder, int position) {
        final StrategyLabel label = getItem(position);
        holder.rowImage.setImageUrl(label.getImageUrl());
        // The ratio is reapplied on every bind, so recycled rows keep the same shape whatever
        // image is loaded.
        holder.rowImage.setAspectRatio(1.8f);
    }

    static class ToolsViewHolder extends RecyclerView.ViewHolder {

        private JiaSimpleDraweeView rowImage;

        public ToolsViewHolder(View itemView) {
            super(itemView);
            rowImage = (JiaSimpleDraweeView) itemView.findViewById(R.id.row_image);
        }
    }
}
