/*
 * Adapter for the history list. Month headers and campaign rows share one view type and one
 * layout; a header differs only in that its second text line is hidden. Positions at or past the
 * end of the data list are reported as the base class's PROGRESS_TYPE and are created and bound by
 * the base class.
 */
package com.evvalio.jiagallery.mine.campaign.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.campaign.custom.CampaignItem;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.home.adapter.base.BaseProgressAdapter;

public class CampaignHistoryListAdapter extends BaseProgressAdapter<CampaignItem> {

	private static final int HISTORY_ITEM_VIEW_TYPE = 15002;

	public CampaignHistoryListAdapter(Context context) {
		super(context);
	}

	@Override
	public int getItemViewType(int position) {
		if (position >= mList.size())
			return PROGRESS_TYPE;

		return HISTORY_ITEM_VIEW_TYPE;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == HISTORY_ITEM_VIEW_TYPE)
			return new ItemViewHolder(mInflater.inflate(R.layout.list_history_campaign_item_layout, parent, false));
		else
			return super.onCreateViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (getItemViewType(position) == HISTORY_ITEM_VIEW_TYPE) {
			ItemViewHolder viewHolder = (ItemViewHolder) holder;
			CampaignItem campaignItem = mList.get(position);
			viewHolder.rowName.setText(campaignItem.getName());
			// Header rows carry no description, so their sub line is hidden; campaign rows show
			// it.
			viewHolder.rowSubName.setVisibility(campaignItem.isGroup() ? View.GONE : View.VISIBLE);
			if (!TextUtils.isEmpty(campaignItem.getDes()))
				viewHolder.rowSubName.setText(campaignItem.getDes());
		} else {
			super.onBindViewHolder(holder, position);
		}
	}

	static class ItemViewHolder extends RecyclerView.ViewHolder {

		private TextView rowName;
		private TextView rowSubName;

		public ItemViewHolder(View itemView) {
			super(itemView);

			rowName = itemView.findViewById(R.id.rowText);
			rowSubName = itemView.findViewById(R.id.rowSubText);
		}
	}
}
