/*
 * Shared base for the home tab fragments. It inflates a layout holding a pull-to-refresh
 * RecyclerView, a TrianglesLayout filter bar, a progress bar and a floating button, then lets
 * subclasses build the filter tabs. Pull-to-refresh and scroll paging are passed on to the
 * abstract onListRefresh and onListLoadMore. setDateList splits a FilterResult into left, right
 * and sort label lists by matching category names against titleAbove and titleBelow, putting an
 * "all" entry with id -1 first. getAnLiOrZhuangXiuParams turns the current selections into request
 * parameters, and filter and list responses are cached in HomeDBUtil under keys that include the
 * app version name.
 */
package com.evvalio.jiagallery.home.fragment.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.selsavex.android.data.database.HomeDBUtil;
import com.selsavex.android.data.entity.home.FilterResult;
import com.evvalio.jiagallery.BaseFragment;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.model.FilterZhuangXiuRequestParam;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.JiaProgressBar;
import com.evvalio.jiagallery.widget.TrianglesLayout;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jiagallery.widget.VerticalDrawerLayout;
import com.evvalio.jiagallery.widget.recycler.RecyclerLoadingScrollListener;
import com.evvalio.jiagallery.widget.refresh.PullToRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 首页tabFragment共用的基类
 * 点击filter tab的回调交给宿主
 * 有recyclerView,有滚动分页加载数据,下拉刷新功能
 * 都有侧拉边栏
 */
public abstract class BaseHomeFragment extends BaseFragment implements PtrHandler, RecyclerLoadingScrollListener.OnLoadItems, TrianglesLayout.TrianglesLayoutClickListener {
	/**
	 * 全部分类下的所有,ID为-1
	 */
	protected static final int ALL_DEFAULT_ID = -1;
	/**
	 * Map key under which getAnLiOrZhuangXiuParams returns the selected filter list.
	 */
	protected static final String KEY_LABEL_INFO_LIST = "label_info_list";
	/**
	 * Set in onAttach from the attaching context; it is told which label list and selection belong
	 * to an opened filter tab.
	 */
	protected BaseHomeFragmentListener mBaseHomeFragmentListener;
	protected PullToRefreshLayout refreshLayout;
	protected RecyclerView recyclerView;
	protected TrianglesLayout trianglesLayout;
	protected JiaProgressBar progressBar;
	protected ImageView fab;

	protected String titleAbove; // 第一个筛选策略的标题
	protected String titleBelow; // 第二个筛选策略的标题
	/**
	 * 第一个筛选条件的分类id
	 */
	protected int categoryId_1;
	/**
	 * 第二个筛选条件的分类id
	 */
	protected int categoryId_2;
	protected RecyclerLoadingScrollListener scrollListener;
	/**
	 * Each label list pairs with the selected index below it; setDateList resets all three indexes
	 * to 0.
	 */
	protected ArrayList<FilterResult.Label> leftLabelListData;
	protected int leftSelectPosition;
	protected ArrayList<FilterResult.Label> rightLabelListData;
	protected int rightSelectPosition;
	protected ArrayList<FilterResult.Label> sortLabelList;
	protected int sortSelectPosition;

	/**
	 * Call only after onViewCreated, because trianglesLayout is null before then. It links both
	 * ways: the filter bar gets the drawer, and the drawer reports its events to the filter bar.
	 */
	public void changeDrawerListener(VerticalDrawerLayout mDrawer_layout) {
		trianglesLayout.setDrawerLayout(mDrawer_layout);
		trianglesLayout.setTrianglesLayoutClickListener(this);
		mDrawer_layout.setDrawerListener(trianglesLayout);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast throws ClassCastException if the attaching context does not implement
		// BaseHomeFragmentListener.
		this.mBaseHomeFragmentListener = (BaseHomeFragmentListener) context;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_base_home, container, false);
	}


	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_layout);
		// The fragment itself decides when pulling is allowed and starts the refresh in
		// onRefreshBegin.
		refreshLayout.setPtrHandler(this);
		recyclerView = (RecyclerView)view.findViewById(R.id.recycler_view);
		// The listener calls back into this fragment through hasMoreItems and onItemLoadMore.
		scrollListener = new RecyclerLoadingScrollListener(this);
		recyclerView.setHasFixedSize(true);
		recyclerView.addOnScrollListener(scrollListener);
		trianglesLayout = (TrianglesLayout) view.findViewById(R.id.trianglesLayout);
		progressBar = (JiaProgressBar) view.findViewById(R.id.progressbar);
		fab = view.findViewById(R.id.fab_1);
		// The button icon is a font glyph drawn in white at the text_size_20 size.
		fab.setImageDrawable(new TypefaceDrawable(new TypefaceIcon(getResources().getColorStateList(R.color.icon_white), "\ue62f", getResources().getDimension(R.dimen.text_size_20))));
		// Runs last so that subclasses find trianglesLayout and the other views already bound.
		initTrianglesView();
	}

	protected abstract void initTrianglesView();

	protected abstract void onListLoadMore();

	public abstract void onListRefresh();

	public abstract void setFilterData(ArrayList<FilterResult.Label> labelList, int selectPosition);

	/**
	 * Returns null when the list is null or empty or the stored index is past its end, so callers
	 * treat the selection as absent.
	 */
	protected FilterResult.Label getLeftFilterSelectItem(){
		if(leftLabelListData != null && leftLabelListData.size()>0 && leftSelectPosition < leftLabelListData.size()){
			return leftLabelListData.get(leftSelectPosition);
		}
		return null;
	}
	protected FilterResult.Label getRightFilterSelectItem(){
		if(rightLabelListData != null && rightLabelListData.size()>0 && rightSelectPosition < rightLabelListData.size()){
			return rightLabelListData.get(rightSelectPosition);
		}
		return null;
	}
	public abstract void requestAccordingCondition();

	/**
	 * 获得筛选参数 "label_info_list",选中"全部"的条件不加入
	 */
	public HashMap<String,List<FilterZhuangXiuRequestParam>> getAnLiOrZhuangXiuParams() {
		// Builds at most two params, in order: the left selection under categoryId_1 with
		// titleAbove, then the right one under categoryId_2 with titleBelow. Absent selections and
		// ones with id -1 ("all") are skipped. Example: left id 5 and right id -1 give
		// {label_info_list=[(categoryId_1, 5, titleAbove)]}. If both are "all" the method returns
		// null, not an empty map.
		FilterResult.Label leftSelectItem = getLeftFilterSelectItem();
		FilterResult.Label rightSelectItem = getRightFilterSelectItem();
		List<FilterZhuangXiuRequestParam> list = null;
		if(leftSelectItem != null && leftSelectItem.getId() != ALL_DEFAULT_ID){
			list = new ArrayList<>();
			FilterZhuangXiuRequestParam param = new FilterZhuangXiuRequestParam(categoryId_1,
					leftSelectItem.getId(),titleAbove);
			list.add(param);
		}
		if(rightSelectItem != null && rightSelectItem.getId() != ALL_DEFAULT_ID){
			if(list == null){
				list = new ArrayList<>();
				FilterZhuangXiuRequestParam param = new FilterZhuangXiuRequestParam(categoryId_2,
						rightSelectItem.getId(),titleBelow);
				list.add(param);
			}else {
				FilterZhuangXiuRequestParam param = new FilterZhuangXiuRequestParam(categoryId_2,
						rightSelectItem.getId(),titleBelow);
				list.add(param);
			}
		}
		HashMap<String, List<FilterZhuangXiuRequestParam>> params = null;
		if(list != null){
			params = new LinkedHashMap<>();
			params.put(KEY_LABEL_INFO_LIST,list);
		}
		return params;
	}

	/**
	 * 存数据到数据库
	 */
	protected void cacheFilterResult(int type,FilterResult filterResult) {
		// Writes only while the fragment is visible and attached; otherwise the result is not
		// stored. The JSON is keyed by type, version name and -1.
		if(isVisible() && getActivity() != null){
			String versionName = Util.getVersionName(getActivity());
			String filterDatas = Util.objectToJson(filterResult);
			HomeDBUtil.unFilterCache(type,versionName,-1,filterDatas);
		}
	}

	protected void showCacheFilterResult(int type,String leftAllTitle,String rightAllTitle){
		if(isVisible() && getActivity() != null){
			String versionName = Util.getVersionName(getActivity());
			// Looks up with the same key parts that cacheFilterResult writes with.
			String unFilterJason = HomeDBUtil.getUnFilterJason(type, versionName, -1);
			FilterResult filterResult = null;
			// Empty or missing JSON leaves filterResult null, and then nothing is applied.
			if(!TextUtils.isEmpty(unFilterJason)){
				filterResult = JSON.parseObject(unFilterJason, FilterResult.class);
			}
			if(filterResult != null){
				setDateList(filterResult,leftAllTitle,rightAllTitle);
			}
		}

	}

	protected void setDateList(FilterResult filterResult, String allStirngLeft, String allStringRight) {
		// All three selections restart at index 0, which after the inserts below is the "all"
		// entry of each filter list.
		leftSelectPosition = 0;
		rightSelectPosition = 0;
		sortSelectPosition = 0;
		if (filterResult.labelCategoryList != null && filterResult.labelCategoryList.size() > 0) {
			// Only categories whose name equals titleAbove or titleBelow are used. If categories
			// exist but none match, that list keeps its previous value.
			for (FilterResult.LabelCategory labelCategory : filterResult.labelCategoryList) {
				if (labelCategory.getName().equals(titleAbove)) {
					categoryId_1 = labelCategory.getId();
					FilterResult.Label labelEntityNew = new  FilterResult.Label();
					labelEntityNew.setId(ALL_DEFAULT_ID);
					labelEntityNew.setLabel_name(allStirngLeft);
					ArrayList<FilterResult.Label> label_list = labelCategory.getLabel_list();
					// Changes the category's own list in place: the new id -1 entry goes first and
					// is checked, e.g. [A, B] becomes [all, A, B] with index 0 checked.
					label_list.add(0, labelEntityNew);
					label_list.get(leftSelectPosition).setCheck(true);
					this.leftLabelListData = label_list;
				} else if (labelCategory.getName().equals(titleBelow)) {
					categoryId_2 = labelCategory.getId();
					FilterResult.Label labelEntityNew = new  FilterResult.Label();
					labelEntityNew.setId(ALL_DEFAULT_ID);
					labelEntityNew.setLabel_name(allStringRight);
					ArrayList<FilterResult.Label> label_list = labelCategory.getLabel_list();
					label_list.add(0, labelEntityNew);
					label_list.get(rightSelectPosition).setCheck(true);
					this.rightLabelListData = label_list;
				}
			}
		} else {
			// With no categories at all, both filter lists are cleared to null.
			this.leftLabelListData = null;
			this.rightLabelListData = null;
		}
		if (filterResult.sortList != null && filterResult.sortList.size() > 0) {
			// Only the first sort group is used, and its first label is checked; no "all" entry is
			// added to the sort list.
			this.sortLabelList = filterResult.sortList.get(0).getLabel_list();
			this.sortLabelList.get(0).setCheck(true);
		} else {
			sortLabelList = null;
		}
	}


	/**
	 * 缓存列表数据到数据库
	 */
	protected void cacheListData(int type,int tab,String parseData,String requestJason) {
		// Stores the raw response under type, version name, tab and the request JSON, so
		// getCacheData can match the same request later.
		HomeDBUtil.filterCache(type,Util.getVersionName(context),tab,requestJason,parseData);
	}

	/**
	 * 从数据库中取缓存数据,没有时返回null
	 */
	protected <T> T getCacheData(int type,int tab,String requestJason,Class<T> clazz) {
		// Reads with the same four key parts as cacheListData. It returns null for an empty string
		// and otherwise parses the JSON into clazz.
		String versionName = Util.getVersionName(context);
		String homeCataJason = HomeDBUtil.getFilterJason(type, versionName,tab, requestJason);
		if(!TextUtils.isEmpty(homeCataJason)){
			return JSON.parseObject(homeCataJason,clazz);
		}
		return null;
	}



	///------------------------------------ 下拉刷新和加载更多------------------------------
	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		// Uses the library's default check, which allows the pull only when the content cannot
		// scroll further up.
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// Pull-to-refresh goes straight to the subclass refresh.
		onListRefresh();
	}

	@Override
	public boolean hasMoreItems() {
		// Always false in this base class; a subclass can override it.
		return false;
	}

	@Override
	public void onItemLoadMore() {
		// Load-more from the scroll listener goes to the subclass hook.
		onListLoadMore();
	}

	/**
	 * The host implements this to get the label list behind a tapped filter tab and its selected
	 * index; the list may be null.
	 */
	public interface BaseHomeFragmentListener{
		public void onHeadTabSelect(ArrayList<FilterResult.Label> labelList, int selectPosition);
	}

}
