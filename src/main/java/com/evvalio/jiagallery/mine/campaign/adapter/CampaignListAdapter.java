/*
 * Binds grab-bid items to rows showing nickname, region, budget, area and a fixed cost, each with
 * a snatch button. Each holder keeps the item and the listener from its latest bind. A button
 * click therefore reports the row's current item to whichever listener was set through
 * setOnSnatchOrderListener.
 */
package com.evvalio.jiagallery.mine.campaign.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.campaign.GrabBidItem;
import com.evvalio.jiagallery.BaseRecyclerAdapter;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.mine.campaign.fragment.CampaignListFragment;

public class CampaignListAdapter extends BaseRecyclerAdapter<GrabBidItem, CampaignListAdapter.CampaignViewHolder> {

	/**
	 * Copied into each holder at bind time, so it should be set before rows bind; holders bound
	 * earlier keep the listener they were given.
	 */
	private CampaignListFragment.OnSnatchOrderClickListener mListener;
	
	public CampaignListAdapter(Context context) {
		super(context);
	}

	@Override
	public CampaignViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new CampaignViewHolder(mInflater.inflate(R.layout.list_campaign_item_layout, parent, false));
	}

	@Override
	public void onBindViewHolder(CampaignViewHolder holder, int position) {
		
		GrabBidItem item = mList.get(position);
		
		holder.setItem(item);
		holder.setListener(mListener);
		
		holder.nickName.setText(mContext.getString(R.string.nick_name_format, item.getNickName()));
		holder.region.setText(mContext.getString(R.string.region_format, item.getCity()));
		holder.budget.setText(mContext.getString(R.string.budget_format, item.getBudget()));
		holder.area.setText(mContext.getString(R.string.area_format, item.getArea()));
		holder.cost.setText(R.string.cost_10_score);
		// Grabbed items get a disabled button with the too-late text, so only open bids can be
		// clicked.
		holder.rowBtn.setEnabled(!item.isGrabbed());
		holder.rowBtn.setText(item.isGrabbed() ? R.string.you_are_late : R.string.snatch_right_now);
	}
	
	public void setOnSnatchOrderListener(CampaignListFragment.OnSnatchOrderClickListener listener) {
		mListener = listener;
	}
	
	static class CampaignViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		private TextView nickName;
		private TextView region;
		private TextView budget;
		private TextView area;
		private TextView cost;
		private Button rowBtn;
		
		/**
		 * Replaced on every bind, because the holder is reused for different positions.
		 */
		private GrabBidItem item;
		private CampaignListFragment.OnSnatchOrderClickListener listener;
		
		public void setItem(GrabBidItem item) { this.item = item; }
		
		public void setListener(CampaignListFragment.OnSnatchOrderClickListener listener) { this.listener = listener; }
		
		public CampaignViewHolder(View itemView) {
			super(itemView);
			
			nickName = itemView.findViewById(R.id.text_view_1);
			region = itemView.findViewById(R.id.text_view_2);
			budget = itemView.findViewById(R.id.text_view_3);
			area = itemView.findViewById(R.id.text_view_4);
			cost = itemView.findViewById(R.id.text_view_5);
			rowBtn = itemView.findViewById(R.id.row_button);
			
			rowBtn.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// Reports the item this holder was last bound to.
			listener.onSnatchOrder(item);
		}
	}
}
