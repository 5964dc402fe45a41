/*
 * Shows the snatch history as one flat list of month header rows and campaign rows, loaded page by
 * page. A page is requested on create and again whenever the scroll listener asks for more items,
 * and getParamsJson supplies the current page index. Each result is appended in setListResult,
 * which inserts a header whenever the month changes. The page index advances only after a
 * non-empty page. hasMoreItems compares the total from the first page against the loaded
 * non-header rows.
 */
package com.evvalio.jiagallery.mine.campaign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.campaign.CampaignHistoryGroupItem;
import com.selsavex.android.data.entity.campaign.CampaignHistoryItem;
import com.selsavex.android.data.entity.campaign.CampaignHistoryListResult;
import com.selsavex.android.data.entity.campaign.custom.CampaignItem;
import com.selsavex.android.domain.mine.campaign.CampaignHistoryPresenter;
import com.selsavex.android.domain.mine.campaign.ICampaignHistoryPresenter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.mine.campaign.adapter.CampaignHistoryListAdapter;
import com.evvalio.jiagallery.utils.DateFormatUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.recycler.RecyclerLoadingScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SnatchBidHistoryListActivity extends BaseActivity
			implements View.OnClickListener, RecyclerLoadingScrollListener.OnLoadItems,
			ICampaignHistoryPresenter.IOrderHistoryView  {
	
	private RecyclerLoadingScrollListener mScrollListener;
	private CampaignHistoryListAdapter mAdapter;
	/**
	 * Holds both month header rows and campaign rows, in display order.
	 */
	private List<CampaignItem> mList;
	private int mPageIndex;
	/**
	 * Month of the last header added. It is kept across pages so a month split over two pages gets
	 * only one header.
	 */
	private int mCurrentMonth = 0;
	private int mTotalCount;
	/**
	 * Number of header rows in mList, subtracted when counting loaded campaigns.
	 */
	private int mGroupCount = 0;
	private ICampaignHistoryPresenter mPresenter;
	
	public static final int DEFAULT_PAGE_SIZE = 20;
	
	public static Intent getStartIntent(Context context) {
		return new Intent(context, SnatchBidHistoryListActivity.class);
	}
	
	@NonNull
	@Override
	public String getPageId() {
		return this.getClass().getSimpleName();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.public_recycler_view_layout);

		mList = new ArrayList<>();
		
		initViews();
		
		mPresenter = new CampaignHistoryPresenter();
		mPresenter.setView(this);
		mPresenter.getHistoryList();
	}
	
	private void initViews() {
		findViewById(R.id.btn_back).setOnClickListener(this);
		TextView titleView = findViewById(R.id.tv_title);
		titleView.setText(R.string.campaign_history);
		
		mScrollListener = new RecyclerLoadingScrollListener(this);
		mScrollListener.setThresholdCount(4);
		
		RecyclerView recyclerView = findViewById(R.id.list_view);
		recyclerView.setHasFixedSize(true);
		recyclerView.addOnScrollListener(mScrollListener);
		
		mAdapter = new CampaignHistoryListAdapter(this);
		recyclerView.setAdapter(mAdapter);
		
		mAdapter.setList(mList);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
		}
	}

	@Override
	public void onItemLoadMore() {
		// Shows the adapter's progress row while the next page loads; setListResult stops it.
		mAdapter.startProgress();
		mPresenter.getHistoryList();
	}

	@Override
	public boolean hasMoreItems() {
		// Headers are excluded: with a total of 30 and 23 rows of which 3 are headers, 20 count as
		// loaded, so loading continues.
		return mTotalCount > mList.size() - mGroupCount;
	}

	@Override
	public String getParamsJson() {
		HashMap<String, Object> paramMap = new HashMap<>();
		paramMap.put("page_index", mPageIndex);
		paramMap.put("page_size", DEFAULT_PAGE_SIZE);
		
		return Util.objectToJson(paramMap);
	}

	@Override
	public void setListResult(CampaignHistoryListResult result) {
		mAdapter.stopProgress();
		mScrollListener.setDoneLoading();
		// Only the first page's total is kept; totals on later pages are ignored.
		if (mPageIndex == 0)
			mTotalCount = result.getTotal();
		if (result.getCampaignMapList() != null && !result.getCampaignMapList().isEmpty()) {
			int startPosition = mList.size();
			for (CampaignHistoryGroupItem item : result.getCampaignMapList()) {
				// A header row is added when this group's month differs from the previous group's,
				// even if that group came from the previous page.
				if (mCurrentMonth != item.getMonth()) {
					mCurrentMonth = item.getMonth();
					CampaignItem campaignItem = new CampaignItem();
					campaignItem.setGroup(true);
					campaignItem.setName(String.format("%d月", mCurrentMonth));
					mList.add(campaignItem);
					mGroupCount ++;
				}

				if (item.getCampaignGroupByMonthList() != null && !item.getCampaignGroupByMonthList().isEmpty()) {
					for (CampaignHistoryItem historyItem : item.getCampaignGroupByMonthList()) {
						CampaignItem campaignItem = new CampaignItem();
						campaignItem.setGroup(false);
						// Campaign row: the formatted begin time plus the title, and a second line
						// with the total orders and how many were grabbed.
						campaignItem.setName(String.format("%1$s %2$s",
								DateFormatUtil.getBeijingTimeStamp(historyItem.getBeginTime()), historyItem.getTitle()));
						campaignItem.setDes(String.format("共%1$s个订单，其中%2$s个被抢走",
								historyItem.getTotal(), historyItem.getGrabCount()));

						mList.add(campaignItem);
					}
				}
			}

			// The first page refreshes everything; later pages only announce the rows they
			// appended.
			if (mPageIndex == 0) {
				mAdapter.notifyDataSetChanged();
			} else {
				// Start is the list size before this page's rows, headers included, and the count
				// is the number of rows this page added.
				mAdapter.notifyItemRangeInserted(startPosition, mList.size() - startPosition);
			}

			// An empty or missing page leaves the index unchanged, so the next load asks for the
			// same page again.
			mPageIndex++;
		}
	}

	@Override
	public void showFailedToast() {
		
	}
}
