/*
 * Binds daily bid records into rows of the shared bid-info layout. Each row shows a nickname,
 * city, phone and the item's date description, while holder creation and list storage come from
 * BaseDailyInfoAdapter.
 */
package com.evvalio.jiagallery.reservation.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.selsavex.android.data.entity.DailyInfoItem;
import com.evvalio.jiagallery.BaseDailyInfoAdapter;
import com.evvalio.jiagallery.R;

public class DailyBidInfoAdapter extends BaseDailyInfoAdapter {

    public DailyBidInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseDailyInfoAdapter.DailyInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseDailyInfoAdapter.DailyInfoViewHolder(mInflater.inflate(R.layout.layout_bid_info_item, parent, false));
    }

    @Override
    protected void onBindChildViewHolder(BaseDailyInfoAdapter.DailyInfoViewHolder holder, int position) {
        DailyInfoItem item = mList.get(position);
        holder.rowName.setText(item.getNickName());
        holder.rowSubName.setText(item.getCity());
        holder.phone.setText(item.getPhone());
        // Uses the date description; DailyBidInfoNewAdapter binds the same row but shows the free
        // description here instead.
        holder.time.setText(item.getDateDesc());
    }
}
