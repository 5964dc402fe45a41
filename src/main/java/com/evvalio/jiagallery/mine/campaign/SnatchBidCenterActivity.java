/*
 * Hosts the bid-snatching center page. On create it builds a presenter, registers itself as the
 * presenter's view and asks for the current grab campaign; the answer arrives through
 * setGrabCampaignResult. That callback picks the content fragment: a campaign list once the
 * campaign has started, otherwise a countdown. Both fragments get the same presenter. The activity
 * keeps the campaign id and the chosen bid id so getSnatchOrderJson can build the snatch request,
 * and screens opened with REFRESH_REQUEST_CODE trigger a fresh campaign fetch when they return.
 */
package com.evvalio.jiagallery.mine.campaign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.selsavex.android.data.entity.campaign.BaseDesignerCheckResult;
import com.selsavex.android.data.entity.campaign.GrabCampaignResult;
import com.selsavex.android.data.entity.campaign.SnatchBidCheckResult;
import com.selsavex.android.domain.mine.campaign.ISnatchBidPresenter;
import com.selsavex.android.domain.mine.campaign.SnatchBidPresenter;
import com.selsavex.android.hybrid.core.HybridActivity;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.designer.ponits.FreezeActivity;
import com.evvalio.jiagallery.mine.campaign.fragment.CampaignListFragment;
import com.evvalio.jiagallery.mine.campaign.fragment.SnatchCountDownFragment;
import com.evvalio.jiagallery.mine.order.DesignerOrderActivity;
import com.evvalio.jiagallery.utils.Util;

import java.util.HashMap;

public class SnatchBidCenterActivity extends BaseActivity 
			implements ISnatchBidPresenter.ISnatchOrderView, View.OnClickListener {

	private ISnatchBidPresenter mPresenter;
	/**
	 * Reminder state as last reported by the campaign result; it is handed to the reminder
	 * settings screen.
	 */
	private boolean mReminderOpened;
	private String mCampaignId;
	/**
	 * Set by setGrabBidId and read only when building the snatch request JSON, so it must be set
	 * before that request is built.
	 */
	private String mGrabCampaignBidId;
	/**
	 * Kept so later refreshes update the existing list fragment instead of building a new one.
	 */
	private CampaignListFragment mFragment;
	/**
	 * Request code whose returning screens make onActivityResult refetch the campaign.
	 */
	public static final int REFRESH_REQUEST_CODE = 2000;
	
	public static Intent getStartIntent(Context context) {
		return new Intent(context, SnatchBidCenterActivity.class);
	}
	
	@NonNull
	@Override
	public String getPageId() {
		return this.getClass().getSimpleName();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_snatch_order_center);
		
		initViews();
		
		mPresenter = new SnatchBidPresenter();
		
		// The view is attached before the first fetch so the presenter has somewhere to deliver
		// the result.
		mPresenter.setView(this);
		
		mPresenter.getGrabCampaign();
	}

	private void initViews() {
		findViewById(R.id.btn_back).setOnClickListener(this);
		TextView titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(R.string.snatch_order_center);
		
		TextView buttonText = (TextView) findViewById(R.id.tv_right);
		buttonText.setTextColor(ContextCompat.getColor(this, R.color.color_upload_submit));
		buttonText.setText(R.string.snatch_rules);
		buttonText.setOnClickListener(this);
		
		findViewById(R.id.button_1).setOnClickListener(this);
		findViewById(R.id.button_2).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
				
			case R.id.tv_right:
				mPresenter.seeRules();
				break;
				
			case R.id.button_1:
				startActivity(SnatchBidHistoryListActivity.getStartIntent(this));
				break;
				
			// Opens reminder settings with the current flag; on return the campaign is refetched,
			// so the flag is updated from the next result.
			case R.id.button_2:
				// 设置提醒
				startActivityForResult(SetReminderActivity.getStartIntent(this, mReminderOpened), REFRESH_REQUEST_CODE);
				break;
		}
	}

	@Override
	public String getCity() {
		return app.getUserInfo().designer.getCity();
	}

	@Override
	public String getUserId_2() {
		return app.getUserId_2();
	}

	@Override
	public void setGrabCampaignResult(GrabCampaignResult result) {
		mReminderOpened = result.isOpen();
		// A started campaign shows the bid list. The first result creates the list fragment. Later
		// results, such as after a return with REFRESH_REQUEST_CODE, reuse that fragment and only
		// end its refresh and swap in the new list.
		if (result.isCampaignStart()) {
			mCampaignId = result.getCampaignId();
			if (mFragment == null) {
				mFragment = new CampaignListFragment();
				mFragment.setCampaignList(result.getGrabBidList());
				mFragment.setCountDownTime(result.getSeconds());
				mFragment.setPresenter(mPresenter);
				// commitAllowingStateLoss lets the swap go through even if the result arrives
				// after the activity has saved its state.
				getSupportFragmentManager().beginTransaction()
						.replace(R.id.frame_layout, mFragment).commitAllowingStateLoss();
			} else {
				mFragment.setRefreshDown();
				mFragment.setCampaignList(result.getGrabBidList());
			}
		} else {
			// Before the start, a new countdown fragment replaces the content on every result, fed
			// the remaining seconds and the begin time.
			SnatchCountDownFragment fragment = new SnatchCountDownFragment();
			fragment.setCountDownTime(result.getSeconds());
			fragment.setBeginTime(result.getBeginTime());
			fragment.setPresenter(mPresenter);
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.frame_layout, fragment).commitAllowingStateLoss();
		}
	}
	
	@Override
	public void setCheckResult(SnatchBidCheckResult result) {
		mFragment.showDialog(result);
	}
	
	@Override
	public void showRules() {
		Intent intent = new Intent(this, HybridActivity.class);
		intent.putExtra("url", "http://gallery-wap.example/v1.2.4/designer/score/grab-order-rule");
		// A negative request code returns no result, so leaving the rules page does not trigger a
		// refetch.
		startActivityForResult(intent, -1);
	}

	@Override
	public void setGrabOrderResult(BaseDesignerCheckResult result) {
		mFragment.showDialog(result);
	}

	@Override
	public void goToGetScorePage() {
		Intent intent = new Intent(this, HybridActivity.class);
		intent.putExtra("url", "http://gallery-wap.example/v1.2.4/designer/score/rule");
		startActivityForResult(intent, -1);
	}

	@Override
	public void goToMyOrderPage() {
		// Returning from the orders page uses the refresh code, so the campaign is fetched again.
		startActivityForResult(DesignerOrderActivity.getStartIntent(this), REFRESH_REQUEST_CODE);
	}

	@Override
	public void toUnFreezePage() {
		startActivity(FreezeActivity.getStartIntent(this));
	}

	@Override
	public String getParamJson() {
		// Request body for the campaign fetch: designer id plus the designer's city from the
		// stored user info.
		HashMap<String, String> paramMap = new HashMap<>();
		paramMap.put("designer_id", getUserId_2());
		paramMap.put("designer_city", getCity());

		return Util.objectToJson(paramMap);
	}

	@Override
	public String getSnatchOrderJson() {
		// Snatch request body; the campaign id comes from the last started-campaign result and
		// stays null if no result so far had a started campaign.
		HashMap<String, String> paramMap = new HashMap<>();
		paramMap.put("designer_id", getUserId_2());
		paramMap.put("grab_campaign_bid_id", mGrabCampaignBidId);
		paramMap.put("campaign_id", mCampaignId);
		
		return Util.objectToJson(paramMap);
	}

	@Override
	public void setGrabBidId(String id) {
		mGrabCampaignBidId = id;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only this activity's refresh code is handled here; every other code goes to the base
		// class.
		if (requestCode == REFRESH_REQUEST_CODE) {
			mPresenter.getGrabCampaign();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void showFailedToast() {
		
	}
}
