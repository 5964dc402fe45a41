/*
 * Binds daily records into the same bid-info layout and fields as DailyBidInfoAdapter, except that
 * the time column shows the free description and is resized to wrap its text.
 */
package com.evvalio.jiagallery.reservation.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.selsavex.android.data.entity.DailyInfoItem;
import com.evvalio.jiagallery.BaseDailyInfoAdapter;
import com.evvalio.jiagallery.R;

public class DailyBidInfoNewAdapter extends BaseDailyInfoAdapter {

    public DailyBidInfoNewAdapter(Context context) {
        super(context);
    }

    @Override
    public DailyInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DailyInfoViewHolder(mInflater.inflate(R.layout.layout_bid_info_item, parent, false));
    }

    @Override
    protected void onBindChildViewHolder(DailyInfoViewHolder holder, int position) {
        DailyInfoItem item = mList.get(position);
        holder.rowName.setText(item.getNickName());
        holder.rowSubName.setText(item.getCity());
        holder.phone.setText(item.getPhone());
        holder.time.setText(item.getFreeDesc());
        // Set on every bind so the column grows to fit the free description instead of keeping the
        // width it was inflated with.
        holder.time.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

}
