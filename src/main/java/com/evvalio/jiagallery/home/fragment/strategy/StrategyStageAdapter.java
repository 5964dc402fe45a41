/*
 * Lays out decoration stages as a horizontal strip of cells, each one third of the screen width,
 * showing an icon and the stage title. The constructor fixes the cell width once from the display
 * metrics. onBindViewHolder reads the StrategyLabel at the position from the base adapter's list,
 * sets that width on the inflated row, and chooses a local drawable resource by matching the title
 * against six fixed strings.
 */
package com.evvalio.jiagallery.home.fragment.strategy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.new_strategy.StrategyLabel;
import com.evvalio.jiagallery.BaseRecyclerAdapter;
import com.evvalio.jiagallery.R;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

public class StrategyStageAdapter extends BaseRecyclerAdapter<StrategyLabel, StrategyStageAdapter.StageViewHolder> {

    /**
     * Computed once per adapter, so it does not follow later changes in screen width.
     */
    private final int itemWidth;


    public StrategyStageAdapter(Context context) {
        super(context);
        // Integer division drops any remainder; for example, a 1080 px wide screen gives 360 px
        // per cell.
        itemWidth = context.getResources().getDisplayMetrics().widthPixels / 3;
    }

    @Override
    public StageViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return new StageViewHolder(mInflater.inflate(R.layout.layout_home_stategy_stage_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(StageViewHolder holder, int position) {
        // Returns before reading the list, so a null holder binds nothing.
        if (holder == null) {
            return;
        }

        final StrategyLabel label = mList.get(position);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        params.width = itemWidth;
        holder.itemView.setLayoutParams(params);
        String title = label.getTitle();
        if(title.equals("准备"))
        {
            holder.rowIcon.setImageUrl("res:///2131231421");
        }
        else if(title.equals("水电"))
        {
            holder.rowIcon.setImageUrl("res:///2131231423");
        }
        else if(title.equals("泥木"))
        {
            holder.rowIcon.setImageUrl("res:///2131231420");
        }
        else if(title.equals("油漆"))
        {
            holder.rowIcon.setImageUrl("res:///2131231424");
        }
        else if(title.equals("竣工"))
        {
            holder.rowIcon.setImageUrl("res:///2131231419");
        }
        else if(title.equals("入住"))
        {
            holder.rowIcon.setImageUrl("res:///2131231422");
        }

        // The text is set whichever branch ran, so every row shows its title even when no icon URI
        // was chosen.
        holder.rowName.setText(title);
    }

    static class StageViewHolder extends RecyclerView.ViewHolder {

        public JiaSimpleDraweeView rowIcon;
        public TextView rowName;

        public StageViewHolder(View itemView) {
            super(itemView);
            rowIcon = (JiaSimpleDraweeView) itemView.findViewById(R.id.icon);
            rowName = (TextView) itemView.findViewById(R.id.title);
        }
    }
}
