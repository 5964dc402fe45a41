/*
 * Base RecyclerView adapter for daily info rows. Every row is inflated from one shared layout and
 * wrapped in a holder that looks up its four text views once. onBindViewHolder passes every
 * position to onBindChildViewHolder, so subclasses decide what data goes into those views.
 */
package com.evvalio.jiagallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.DailyInfoItem;

public abstract class BaseDailyInfoAdapter extends BaseRecyclerAdapter<DailyInfoItem, BaseDailyInfoAdapter.DailyInfoViewHolder> {

    public BaseDailyInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public DailyInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot set to false lets the RecyclerView add the row itself;
        // parent is passed only so the row's layout params are resolved against it.
        return new DailyInfoViewHolder(mInflater.inflate(R.layout.layout_daily_info_item, parent, false));
    }

    @Override
    public void onBindViewHolder(DailyInfoViewHolder holder, int position) {
        onBindChildViewHolder(holder, position);
    }

    protected abstract void onBindChildViewHolder(DailyInfoViewHolder holder, int position);

    public static class DailyInfoViewHolder extends RecyclerView.ViewHolder {
        public TextView rowName;
        public TextView rowSubName;
        public TextView phone;
        public TextView time;

        public DailyInfoViewHolder(View itemView) {
            super(itemView);
            // rowName and rowSubName read the city and area ids, so match these fields by view id,
            // not by name, when editing the layout.
            rowName = itemView.findViewById(R.id.city);
            rowSubName = itemView.findViewById(R.id.area);
            phone = itemView.findViewById(R.id.phone);
            time = itemView.findViewById(R.id.time);
        }
    }
}
