/*
 * Shows the strategy tab of the home screen as one RecyclerView. Its first row is a composite
 * header with a banner, a stage list, a tag list, a tools list and a section title. The later rows
 * are paged DesignerAnalysisItem entries, and any position past the data is a loading footer. When
 * the view is created, both parts are first filled from the local cache and then the presenter is
 * asked for fresh data. Header results are rendered by showHomeStrategyData and list pages by
 * showHomeStrategyListData. mPageIndex is the state these paths share: getParamJson sends it, each
 * non-empty page advances it, and pull-to-refresh resets it to 0. Page 0 replaces the list, while
 * later pages requested through onItemLoadMore are appended to it.
 */
package com.evvalio.jiagallery.home.fragment.strategy;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.selsavex.android.data.database.HomeDBUtil;
import com.selsavex.android.data.database.PO.HomeType;
import com.selsavex.android.data.entity.new_strategy.HomeStrategyListResult;
import com.selsavex.android.data.entity.new_strategy.HomeStrategyResult;
import com.selsavex.android.domain.home.strategy.HomeStrategyPresenter;
import com.selsavex.android.domain.home.strategy.IHomeStrategyPresenter;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.home.UrlManager;
import com.evvalio.jiagallery.strategy.SecondaryStrategyActivity;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.JiaProgressBar;
import com.evvalio.jiagallery.widget.recycler.RecyclerItemClickListener;
import com.evvalio.jiagallery.widget.recycler.RecyclerLoadingScrollListener;
import com.evvalio.jiagallery.widget.refresh.PullToRefreshLayout;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class Note:
 * 首页-攻略
 */
public class HomeStrategyFragment extends Fragment implements IHomeStrategyPresenter.IHomeStrategyView, RecyclerLoadingScrollListener.OnLoadItems {

    /**
     * Sent as page_size in getParamJson; hasMoreItems relies on the server's total, not on this
     * value.
     */
    private static final int DEFAULT_PAGE_SIZE = 10;

    private PullToRefreshLayout mPullToRefreshLayout;
    private JiaProgressBar mProgressBar;

    private JiaSimpleDraweeView mBannerView;
    /**
     * Address of the current banner, set in showHomeStrategyData; a banner tap does nothing while
     * it is null or empty.
     */
    private String mBannerLink;
    private RecyclerView mRecyclerView;
    private HomeStrategyListAdapter mAdapter;
    private HomeStrategyPresenter mPresenter;
    /**
     * Item flagged as header that sits at index 0 of mList so list positions line up with the
     * adapter's header row; hasMoreItems allows for this extra entry.
     */
    private HomeStrategyListResult.DesignerAnalysisItem mHeaderItem;
    private RecyclerView mStageListView;//大家怎么装
    private StrategyStageAdapter mStrategyStageAdapter;
    private RecyclerView mTagListView;//最近流行
    private StrategyTagAdapter mStrategyTagAdapter;
    private RecyclerView mToolsListView;//装修攻略
    private ToolsImageAdapter mToolsImageAdapter;
    private RecyclerLoadingScrollListener mScrollListener;
    /**
     * Handed to the adapter with setList; the fragment changes it in place and then notifies the
     * adapter.
     */
    private List<HomeStrategyListResult.DesignerAnalysisItem> mList;
    private View mStageView;
    private View mToolsView;
    private View mDesignerAnalysisView;
    /**
     * Zero-based index of the next page to request; also part of the cache key.
     */
    private int mPageIndex = 0;
    /**
     * Total record count from the last non-empty list result, compared against mList.size() in
     * hasMoreItems.
     */
    private int mTotalCount;

    /**
     * Pull-to-refresh is allowed only when the content is scrolled to its top, as decided by the
     * default check.
     */
    private final PtrHandler mPtrHandler = new PtrHandler() {
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }

        public void onRefreshBegin(PtrFrameLayout frame) {
            // The reset must come before refresh() because getParamJson reads mPageIndex when the
            // request is built.
            mPageIndex = 0;
            mPresenter.refresh();
        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Presenter, header item and list are created here rather than in onViewCreated, so they
        // outlive a rebuilt view and are reused by it.
        mPresenter = new HomeStrategyPresenter(this);
        mHeaderItem = new HomeStrategyListResult.DesignerAnalysisItem();
        mHeaderItem.setHeader(true);
        mList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recycler_public, container, false);
    }

    @Override
    public void onViewCreated(View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mProgressBar = (JiaProgressBar) view.findViewById(R.id.progressbar);
        mPullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_layout);
        mPullToRefreshLayout.setPtrHandler(mPtrHandler);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Paging is driven by this listener, which calls back hasMoreItems and onItemLoadMore on
        // this fragment.
        mScrollListener = new RecyclerLoadingScrollListener(this);
        mScrollListener.setThresholdCount(5);
        mRecyclerView.addOnScrollListener(mScrollListener);
        mAdapter = new HomeStrategyListAdapter(getActivity());
        // The header container has to exist before the adapter is attached, because the header row
        // is built from it.
        mAdapter.addHeader(getRecyclerHeader(LayoutInflater.from(getContext())));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setList(mList);
        // Cached content is drawn first so the screen has data while the request started on the
        // next line is pending.
        showCacheData();
        mPresenter.getHomeStrategyData();
    }

    private void showCacheData() {
        // Cache entries are keyed by content type, app version name and page index, the same keys
        // cacheHomeData and cacheListData write with.
        String homeCache = HomeDBUtil.getUnFilterJason(HomeType.getHomeStrategyType(), Util.getVersionName(getActivity()), mPageIndex);
        String strategyCache = HomeDBUtil.getUnFilterJason(HomeType.getGonglueType(), Util.getVersionName(getActivity()), mPageIndex);
        if (!TextUtils.isEmpty(homeCache)) {
            HomeStrategyResult result = JSON.parseObject(homeCache, HomeStrategyResult.class);
            showHomeStrategyData(result, true);
        }
        if (!TextUtils.isEmpty(strategyCache)) {
            HomeStrategyListResult listResult = JSON.parseObject(strategyCache, HomeStrategyListResult.class);
            showHomeStrategyListData(listResult, true);
            // showHomeStrategyListData advances mPageIndex after drawing cached records, so it is
            // put back to 0 and the network request fetches the first page again.
            mPageIndex = 0;
        }
    }

    /**
     * This adds the header item to mList, if absent, as a side effect. It must run before setList so the
     * adapter's position 0 matches the header view.
     */
    private View getRecyclerHeader(LayoutInflater inflater) {
        // The contains check keeps exactly one header entry when the view is rebuilt with the same
        // mList.
        if (!mList.contains(mHeaderItem)) {
            mList.add(mHeaderItem);
        }

        View headerView = inflater.inflate(R.layout.home_strategy_list_header, mRecyclerView, false);
        mBannerView = (JiaSimpleDraweeView) headerView.findViewById(R.id.banner_view);
        // The click reads mBannerLink at tap time, so it follows whatever banner was shown last.
        mBannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mBannerLink)) {
                    UrlManager.SwitchOption(getContext(), mBannerLink);
                }
            }
        });

        mStageView = headerView.findViewById(R.id.view1);
        mStageListView = (RecyclerView) headerView.findViewById(R.id.recycler_view1);
        mStageListView.setHasFixedSize(true);
        // Tapping a stage opens the secondary strategy screen for that stage's id; taps without an
        // adapter or item are ignored.
        mStageListView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                if (mStrategyStageAdapter != null && mStrategyStageAdapter.getItem(position) != null) {
                    startActivity(SecondaryStrategyActivity.getStartIntent(getActivity(), mStrategyStageAdapter.getItem(position).getId()));
                }
            }
        }));

        mTagListView = (RecyclerView) headerView.findViewById(R.id.recycler_view2);
        mTagListView.setHasFixedSize(true);

        mToolsView = headerView.findViewById(R.id.view2);
        mToolsListView = (RecyclerView) headerView.findViewById(R.id.recycler_view3);
        mToolsListView.setHasFixedSize(true);
        mToolsListView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                if (mToolsImageAdapter != null && mToolsImageAdapter.getItem(position) != null) {
                    UrlManager.SwitchOption(getActivity(), mToolsImageAdapter.getItem(position).getContentUrl());
                }
            }
        }));

        // Position 0 of the tag list opens the secondary screen on the Space label and every other
        // position opens it on Style; the tag item itself is only checked for null.
        mTagListView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                if (mStrategyTagAdapter != null && mStrategyTagAdapter.getItem(position) != null) {
                    startActivity(SecondaryStrategyActivity.getStartIntent(getActivity(), position == 0? SecondaryStrategyActivity.Label.Space:SecondaryStrategyActivity.Label.Style));
                }
            }
        }));

        mDesignerAnalysisView = headerView.findViewById(R.id.view3);
        return headerView;
    }

    @Override
    public void showHomeStrategyData(final HomeStrategyResult result, boolean fromCache) {
        // Results can arrive after the fragment is detached; returning early avoids touching views
        // or a null activity.
        if (!isAdded()) {
            return;
        }
        if (result != null) {

            // Only network results are written back, so redrawing cached data never rewrites the
            // cache.
            if (!fromCache) {
                cacheHomeData(result);
            }
            // The banner is shown only when it has a non-empty image URL; otherwise it is hidden
            // and mBannerLink keeps its previous value.
            if (result.getBannerResponse() != null && !TextUtils.isEmpty(result.getBannerResponse().getImageUrl())) {
                mBannerLink = result.getBannerResponse().getAddress();
                mBannerView.setVisibility(View.VISIBLE);
                mBannerView.setImageUrl(result.getBannerResponse().getImageUrl());
            } else {
                mBannerView.setVisibility(View.GONE);
            }

            // Without a stage section in the response, the stage views keep whatever state they
            // had before.
            if (result.getStageTagResponse() != null) {
                if (!TextUtils.isEmpty(result.getStageTagResponse().getTitle())) {
                    mStageView.setVisibility(View.VISIBLE);
                    ((TextView) mStageView.findViewById(R.id.title)).setText(result.getStageTagResponse().getTitle());
                    ((TextView) mStageView.findViewById(R.id.sub_title)).setText(result.getStageTagResponse().getSubTitle());
                } else {
                    mStageView.setVisibility(View.GONE);
                }
                if (result.getStageTagResponse().getTagList() == null || result.getStageTagResponse().getTagList().isEmpty()) {
                    mStageListView.setVisibility(View.GONE);
                } else {
                    mStageListView.setVisibility(View.VISIBLE);
                    // Adapters are created lazily once and reused; the identity check avoids
                    // re-attaching the same adapter on every refresh.
                    if (mStrategyStageAdapter == null) {
                        mStrategyStageAdapter = new StrategyStageAdapter(getActivity());
                    }
                    if (mStageListView.getAdapter() != mStrategyStageAdapter) {
                        mStageListView.setAdapter(mStrategyStageAdapter);
                    }
                    // The new list reaches the adapter in a runnable posted to the view's queue,
                    // not during this call; result is captured final for that purpose.
                    mStageListView.post(new Runnable() {
                        @Override
                        public void run() {
                            mStrategyStageAdapter.setList(result.getStageTagResponse().getTagList());
                            mStageListView.removeCallbacks(this);
                        }
                    });
                }
            }


            // An empty or missing tag list hides the whole tag row.
            if (result.getTagList() == null || result.getTagList().isEmpty()) {
                mTagListView.setVisibility(View.GONE);
            } else {
                mTagListView.setVisibility(View.VISIBLE);

                if (mStrategyTagAdapter == null) {
                    mStrategyTagAdapter = new StrategyTagAdapter(getActivity());
                }
                if (mTagListView.getAdapter() != mStrategyTagAdapter) {
                    mTagListView.setAdapter(mStrategyTagAdapter);
                }
                mTagListView.post(new Runnable() {
                    @Override
                    public void run() {
                        mStrategyTagAdapter.setList(result.getTagList());
                        mTagListView.removeCallbacks(this);
                    }
                });

            }

            // The tools section follows the same pattern as stages: the title block depends on the
            // title text and the image row on a non-empty tag list.
            if (result.getDecorationToolsResponse() != null) {
                if (!TextUtils.isEmpty(result.getDecorationToolsResponse().getTitle())) {
                    mToolsView.setVisibility(View.VISIBLE);
                    ((TextView) mToolsView.findViewById(R.id.title)).setText(result.getDecorationToolsResponse().getTitle());
                    ((TextView) mToolsView.findViewById(R.id.sub_title)).setText(result.getDecorationToolsResponse().getSubTitle());
                } else {
                    mToolsView.setVisibility(View.GONE);
                }
                if (result.getDecorationToolsResponse().getTagList() == null || result.getDecorationToolsResponse().getTagList().isEmpty()) {
                    mToolsListView.setVisibility(View.GONE);
                } else {
                    mToolsListView.setVisibility(View.VISIBLE);
                    if (mToolsImageAdapter == null) {
                        mToolsImageAdapter = new ToolsImageAdapter(getActivity());
                    }
                    if (mToolsListView.getAdapter() != mToolsImageAdapter) {
                        mToolsListView.setAdapter(mToolsImageAdapter);
                    }
                    mToolsListView.post(new Runnable() {
                        @Override
                        public void run() {
                            mToolsImageAdapter.setList(result.getDecorationToolsResponse().getTagList());
                            mToolsListView.removeCallbacks(this);
                        }
                    });
                }
            }
        }
    }

    @Override
    public String getParamJson() {
        // Request body for list pages: device id, current page index, page size, app version, and
        // user_id only when a non-empty user id exists.
        Map<String, Object> param = new HashMap<>();
        param.put("device_id", Util.getDeviceId(getActivity()));
        param.put("page_index", mPageIndex);//页码，从0开始
        param.put("page_size", DEFAULT_PAGE_SIZE);
        if (!TextUtils.isEmpty(MainApplication.getInstance().getUserId_2())) {
            param.put("user_id", MainApplication.getInstance().getUserId_2());
        }
        param.put("app_version", Util.getVersionName(getActivity()));
        return Util.objectToJson(param);
    }

    @Override
    public void showHomeStrategyListData(final HomeStrategyListResult result, boolean fromCache) {
        if (!isAdded()) {
            return;
        }
        // A null result, missing records or zero records all take the else branch, which ends
        // loading without changing mList or mPageIndex.
        if (result != null && result.getRecords() != null && result.getRecords().size() > 0) {
            mTotalCount = result.getTotal();
            // Page 0 is the first load or a refresh, and is the only page written to the list
            // cache.
            if (mPageIndex == 0) {
                if (!fromCache) {
                    cacheListData(result);
                }
                mDesignerAnalysisView.setVisibility(View.VISIBLE);
                ((TextView) mDesignerAnalysisView.findViewById(R.id.title)).setText(R.string.designer_talking);
                ((TextView) mDesignerAnalysisView.findViewById(R.id.sub_title)).setText(R.string.designers_analysis);

                // The pull-to-refresh spinner stops here for a non-empty page 0; an empty
                // result stops it in the else branch below.
                mPullToRefreshLayout.refreshComplete();
                // The list is rebuilt as header plus this page, so a refresh drops any pages
                // loaded earlier.
                mList.clear();
                mList.add(mHeaderItem);
                mList.addAll(result.getRecords());
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.stopProgress();
                mScrollListener.setDoneLoading();
                // Example: a header plus 10 rows gives size 11; appending 10 more makes 21, so the
                // insert starts at 21 - 10 = 11 with a count of 10.
                mList.addAll(result.getRecords());

                // The new rows are reported as inserted at the end of the list.
                mAdapter.notifyItemRangeInserted(mList.size() - result.getRecords().size(), result.getRecords().size());
            }
            // Advances only on a non-empty page, so an empty reply leaves the next request asking
            // for the same page.
            mPageIndex++;

        } else {
            // Both spinners are stopped here: the refresh header always, and the footer only when
            // a later page was being loaded.
            mPullToRefreshLayout.refreshComplete();
            if (mPageIndex > 0) {
                mAdapter.stopProgress();
                mScrollListener.setDoneLoading();
            }
            //没有数据 不显示模块
            mDesignerAnalysisView.setVisibility(View.GONE);
        }
    }

    /**
     * The header data is stored under the current mPageIndex together with the version name.
     */
    private void cacheHomeData(HomeStrategyResult result) {
        if (!isAdded()) {
            return;
        }
        HomeDBUtil.unFilterCache(HomeType.getHomeStrategyType(), Util.getVersionName(getActivity()), mPageIndex, Util.objectToJson(result));
    }

    /**
     * Called only for page 0, so the list cache holds only the first page, serialized with
     * Util.objectToJson.
     */
    private void cacheListData(HomeStrategyListResult result) {
        HomeDBUtil.unFilterCache(HomeType.getGonglueType(), Util.getVersionName(getActivity()), mPageIndex, Util.objectToJson(result));
    }

    @Override
    public void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showFailedToast() {
        // A failure only hides the progress bar; no message is shown and paging state is
        // unchanged.
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onItemLoadMore() {
        // The footer spinner started here is stopped in showHomeStrategyListData when the page
        // arrives, whether it is empty or not.
        mAdapter.startProgress();
        mPresenter.getDesignerAnalysisData();
    }

    @Override
    public boolean hasMoreItems() {
        // Example: total 23 with header plus 20 rows gives 24 > 21, so more can load; with all 23
        // rows the size is 24 and 24 > 24 is false.
        if (mList.contains(mHeaderItem)) {
            return mTotalCount + 1 > mList.size();
        } else {
            return mTotalCount > mList.size();
        }
    }
}
