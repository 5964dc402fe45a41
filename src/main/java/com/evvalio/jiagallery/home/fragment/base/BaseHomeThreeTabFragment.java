/*
 * Three-tab filter bar for home fragments: tab 0 holds the sort options, tab 1 the left label list
 * and tab 2 the right one. Opening a tab hands that tab's list and selection to the host listener.
 * A choice coming back through setFilterData is stored, shown as the tab's text and followed by
 * requestAccordingCondition. After setDateList, each tab is enabled only when its list has
 * entries, and getSortRequestList turns the sort selection into a one-element request list.
 */
package com.evvalio.jiagallery.home.fragment.base;

import com.selsavex.android.data.entity.home.FilterResult;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.model.FilterZhuangXiuRequestParam;
import com.evvalio.jiagallery.widget.TriangleDrawable;
import com.evvalio.jiagallery.widget.TrianglesLayout;

import java.util.ArrayList;

public abstract class BaseHomeThreeTabFragment extends BaseHomeFragment{

	/**
	 * Request map keys, for subclasses that build list queries.
	 */
	protected static final String KEY_CITY = "city";
	protected static final String KEY_DEVICE_ID = "device_id";
	protected static final String KEY_APP_VERSION = "app_version";
	protected static final String KEY_PAGE_INDEX = "page_index";
	protected static final String KEY_PAGE_SIZE = "page_size";
	protected static final String KEY_SORT_LIST = "sort_list";
	protected static final String KEY_USER_ID = "user_id";
	/**
	 * Null when there are no sort options; otherwise it holds at most one param, updated on each
	 * getSortRequestList call.
	 */
	private ArrayList<FilterZhuangXiuRequestParam> sortRequestList;

	@Override
	public void setFilterData(ArrayList<FilterResult.Label> rightLabelListData, int rightSelectPosition) {
		// The list to replace is chosen by the position of the tab the bar reports as being
		// operated, not by the list passed in. Positions outside 0 to 2 change nothing.
		int position = trianglesLayout.getOperateView().getTab().getPosition();
		switch (position){
			case 0:
				this.sortLabelList = rightLabelListData;
				this.sortSelectPosition = rightSelectPosition;
				// The tab text becomes the chosen label's getShowText, e.g. picking index 2 shows
				// the third label's text.
				trianglesLayout.getOperateView().getTab().setText(rightLabelListData.get(rightSelectPosition).getShowText());
				requestAccordingCondition();
				break;
			case 1:
				this.leftLabelListData = rightLabelListData;
				this.leftSelectPosition = rightSelectPosition;
				trianglesLayout.getOperateView().getTab().setText(rightLabelListData.get(rightSelectPosition).getShowText());
				requestAccordingCondition();
				break;
			case 2:
				this.rightLabelListData = rightLabelListData;
				this.rightSelectPosition = rightSelectPosition;
				trianglesLayout.getOperateView().getTab().setText(rightLabelListData.get(rightSelectPosition).getShowText());
				requestAccordingCondition();
				break;

		}
	}

	/**
	 * 把被点击tab对应的筛选列表和选中位置回调出去
	 *
	 * @param tab 被点击的tab
	 */
	@Override
	public void onTrianglesTabViewClickToOpen(TrianglesLayout.TrianglesTabView tab) {
		// A list may still be null if setDateList found no data; it is passed on as it is.
		int position = tab.getTab().getPosition();
		switch (position){
		case 0:
			mBaseHomeFragmentListener.onHeadTabSelect(sortLabelList,sortSelectPosition);
			break;
		case 1:
			mBaseHomeFragmentListener.onHeadTabSelect(leftLabelListData,leftSelectPosition);
			break;
		case 2:
			mBaseHomeFragmentListener.onHeadTabSelect(rightLabelListData, rightSelectPosition);
			break;
		}

	}

	@Override
	protected void initTrianglesView() {
		// Creates three tabs to match positions 0 to 2 in the switches; each gets the same
		// triangle icon, sized from padding_8 and padding_4.
		trianglesLayout.addTabs(3);
		((TrianglesLayout.Tab) trianglesLayout.getTabs().get(0)).setIcon(new TriangleDrawable(getResources().getDimensionPixelSize(R.dimen
				.padding_8),getResources().getDimensionPixelSize(R.dimen.padding_4))).setText(getString(R.string
				.general_sort));
		((TrianglesLayout.Tab) trianglesLayout.getTabs().get(1)).setIcon(new TriangleDrawable(getResources().getDimensionPixelSize(R.dimen
				.padding_8),getResources().getDimensionPixelSize(R.dimen.padding_4))).setText(getString(R.string.all_style));
		((TrianglesLayout.Tab) trianglesLayout.getTabs().get(2)).setIcon(new TriangleDrawable(getResources().getDimensionPixelSize(R.dimen
				.padding_8),getResources().getDimensionPixelSize(R.dimen.padding_4))).setText(getThirdTabString());
	}

	/**
	 * Subclasses can override this to give the third tab a different "all" title.
	 */
	protected String getThirdTabString(){
		return getString(R.string.all_house_type);
	}

	@Override
	protected void setDateList(FilterResult filterResult, String allStirngOne, String allStringTwo) {
		super.setDateList(filterResult, allStirngOne, allStringTwo);
		// Child views 1, 2 and 0 are switched on or off by whether the left, right and sort lists
		// have entries.
		if(leftLabelListData != null && leftLabelListData.size() > 0){
			trianglesLayout.getChildAt(1).setEnabled(true);
		}else {
			trianglesLayout.getChildAt(1).setEnabled(false);
		}
		if(rightLabelListData != null && rightLabelListData.size() > 0){
			trianglesLayout.getChildAt(2).setEnabled(true);
		}else {
			trianglesLayout.getChildAt(2).setEnabled(false);
		}
		if(sortLabelList != null && sortLabelList.size() > 0){
			trianglesLayout.getChildAt(0).setEnabled(true);
			// A new sort request list is created only when sort options exist; otherwise
			// it is cleared and getSortRequestList returns null.
			sortRequestList = new ArrayList<>();
		}else {
			trianglesLayout.getChildAt(0).setEnabled(false);
			sortRequestList = null;
		}
	}
	public String getLocationCity(){
		// Returns null when the fragment is detached; otherwise returns the city the user chose,
		// from JiaLocationManager.
		if(getActivity() != null){
			JiaLocationManager locationManager = JiaLocationManager.getInstance();
			return locationManager.getUserSelectCity(getActivity());
		}
		return null;

	}
	public ArrayList<FilterZhuangXiuRequestParam> getSortRequestList() {
		//排序参数只保留一个元素,存当前选中的排序id
		if(sortRequestList != null){
			// The first call adds a param with category -1 and the selected sort id; later calls
			// overwrite label_ids on that same param, so the list never grows past one. Example:
			// choosing sort index 1 sets label_ids to sortLabelList.get(1).getId().
			if(sortRequestList.size() > 0){
				sortRequestList.get(0).label_ids = sortLabelList.get(sortSelectPosition).getId();
			}else {
				FilterZhuangXiuRequestParam requestParam = new FilterZhuangXiuRequestParam(ALL_DEFAULT_ID,sortLabelList.get(sortSelectPosition).getId(),null);
				sortRequestList.add(requestParam);
			}
		}
		// Null when setDateList found no sort options.
		return sortRequestList;
	}

}
