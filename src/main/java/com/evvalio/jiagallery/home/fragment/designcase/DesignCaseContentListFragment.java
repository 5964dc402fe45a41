/*
 * Shows one label's paged design-case list and splices recommendation cards into it. Loading runs
 * in a fixed order: onViewCreated builds the request map once, shows cached page 0 only when
 * offline, and asks the presenter for list recommendations. Both the success and the failure
 * callback then reload page 0, so any recommendations that arrived are stored before the list
 * request goes out. Each page comes back through setDesignCaseList, which appends records, lets
 * dealResultData insert recommendation groups near positions 5 and 11, and adds a footer item when
 * a short page ends the list. EventBus events change the filter and city in the shared request map
 * or start a full reload.
 */
package com.evvalio.jiagallery.home.fragment.designcase;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.selsavex.android.data.database.HomeDBUtil;
import com.selsavex.android.data.database.PO.HomeType;
import com.selsavex.android.data.entity.designcase.detail.DesignCase;
import com.selsavex.android.data.entity.home.AnliItem;
import com.selsavex.android.data.entity.home.AnliListResult;
import com.selsavex.android.data.entity.home.FilterResult;
import com.selsavex.android.data.entity.home.Label;
import com.selsavex.android.data.entity.home.ListReCommendBean;
import com.selsavex.android.data.entity.home.ListReCommendResult;
import com.selsavex.android.data.entity.home.ParamFilter;
import com.selsavex.android.data.entity.home.TopReCommendResult;
import com.selsavex.android.data.entity.showhome.DesignCaseBannerResult;
import com.selsavex.android.domain.home.designcase.DesignCasePresenter;
import com.selsavex.android.domain.home.designcase.IDesignCasePresenter;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.evvalio.jiagallery.BaseFragment;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.home.adapter.home.designCase.DesignCaseListAdapter;
import com.evvalio.jiagallery.home.events.EventDesignCaseRefresh;
import com.evvalio.jiagallery.home.events.EventDesignFilterChoose;
import com.evvalio.jiagallery.home.events.EventProgressHide;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.model.FilterZhuangXiuRequestParam;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.JiaProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Desc：按标签展示的设计案例列表，穿插推荐数据
 */

public class DesignCaseContentListFragment extends BaseFragment implements IDesignCasePresenter.DesignCaseView {
    /**
     * Sent as page_size in each request; a page that returns fewer records than this is treated as
     * the last page.
     */
    private static final int DEFAULT_PAGE_SIZE = 5;
    private RecyclerView recyclerView;
    private DesignCasePresenter presenter;
    private DesignCaseListAdapter adapter;
    /**
     * Backing list shared with the adapter; every clear and insert happens here first and is then
     * announced to the adapter.
     */
    private ArrayList<AnliItem> designCaseList;
    private JiaProgressBar mProgressBar;
    private String title = "全部";
    private Label parentLabel;
    /**
     * Request body built once by setCurrentParams, then changed in place by paging and events; it
     * is serialized to JSON for each request.
     */
    private HashMap<Object, Object> currentParams;
    /**
     * Zero-based page index: reset to 0 on refresh, advanced by load-more and rolled back on
     * failure.
     */
    private int pageIndex;
    private ParamFilter mLabelInfoList;

    private OnRecyclerScrollStateChangedListener mListener;
    /**
     * Recommend items from the last page-0 response; when a page comes back short they are handed
     * to the adapter and shown behind a footer item.
     */
    private ArrayList<DesignCase> mRecommendItems;
    /**
     * Latest list-recommendation result; dealResultData takes its records in groups of three.
     */
    private ListReCommendResult mResult;
    private int refreshNum = 0;

    public void setOnScrollListener(OnRecyclerScrollStateChangedListener listener) {
        this.mListener = listener;
    }

    /**
     * Stores the label under "label" for onCreateView; the title is taken from the label's name
     * right away, so getTitle works before the view exists.
     */
    public static final DesignCaseContentListFragment newInstance(Label label) {
        DesignCaseContentListFragment fragment = new DesignCaseContentListFragment();
        if (label != null) {
            fragment.setTitle(label.getName());
        }
        Bundle bundle = new Bundle(1);
        bundle.putParcelable("label", label);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as the other factory, plus a ParamFilter under "label_info_list" that becomes the
     * request's label_info_list and keeps page 0 out of the cache.
     */
    public static final DesignCaseContentListFragment newInstance(Label label, ParamFilter paramFilter) {
        DesignCaseContentListFragment fragment = new DesignCaseContentListFragment();
        if (label != null) {
            fragment.setTitle(label.getName());
        }
        Bundle bundle = new Bundle(1);
        bundle.putParcelable("label", label);
        bundle.putParcelable("label_info_list", paramFilter);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            parentLabel = getArguments().getParcelable("label");
            mLabelInfoList = getArguments().getParcelable("label_info_list");
        }
        presenter = new DesignCasePresenter();
        presenter.setView(this);
        designCaseList = new ArrayList<>();
        adapter = new DesignCaseListAdapter(designCaseList);
        adapter.setPraentLabel(parentLabel);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreListData();
            }
        });

        View view = inflater.inflate(R.layout.layout_recycler_only, container, false);
        // Registered here and unregistered in onDestroy; a view recreated without destroying the
        // fragment finds the subscriber already registered and skips it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recycler_view);
        mProgressBar = view.findViewById(R.id.progressbar);
        showProgress();
        // A 60px top padding with clipToPadding off leaves a gap above the first item while items
        // still scroll through it.
        recyclerView.setPadding(0, 60, 0, 0);
        recyclerView.setClipToPadding(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (mListener != null) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE)
                        mListener.stopScrolling();
                    else
                        mListener.startScrolling();
                }
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);

        // The request map must exist before the recommendation callback runs reFreshDesignList,
        // which writes page_index into it.
        setCurrentParams();
        // The cache lookup uses pageIndex, which is still 0 here.
        showCacheData(parentLabel.getId());
        // The list itself is requested only from the recommendation callbacks.
        presenter.getListReComend();
    }

    /**
     * Fills the map only on the first call, so later calls keep values changed by events.
     * sort_list holds one entry with the parent label's id, and label_info_list is added only when
     * a ParamFilter was passed in.
     */
    private void setCurrentParams() {
        if (currentParams == null) {
            currentParams = new HashMap<>();
            currentParams.put("page_size", DEFAULT_PAGE_SIZE);
            if (!TextUtils.isEmpty(MainApplication.getInstance().getUserId_2())) {
                currentParams.put("user_id", MainApplication.getInstance().getUserId_2());
            }
            currentParams.put("device_id", Util.getDeviceId());
            currentParams.put("app_version", "3.2.2");
            List<FilterZhuangXiuRequestParam> params = new ArrayList<>();
            params.add(new FilterZhuangXiuRequestParam(-1, parentLabel.getId(), ""));
            currentParams.put("sort_list", params);
            if (mLabelInfoList != null) {
                currentParams.put("label_info_list", mLabelInfoList);
            }
            currentParams.put("city", JiaLocationManager.getInstance().getUserSelectCity(getContext()));
            currentParams.put("page_index", pageIndex);
        }
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.clean();
        presenter = null;
        EventBus.getDefault().unregister(this);
    }


    @Override
    public String getDeviceId() {
        return null;
    }

    @Override
    public String getUserId() {
        return null;
    }

    /**
     * Receives every posted event type; only the two checked below are acted on.
     */
    @Subscribe
    public void onEvent(Object event) {
        if (event instanceof EventDesignFilterChoose) {
            //只有“全部”标签响应筛选项的选择
            if ("全部".equals(parentLabel.getName())) {
                // A filter choice only updates the request map and the adapter; no request is sent
                // here, so it takes effect on the next refresh or load-more.
                currentParams.put("label_info_list", ((EventDesignFilterChoose) event).getLabel_info_list());
                adapter.setLabel(((EventDesignFilterChoose) event).getLabel_info_list());
                currentParams.put("city", ((EventDesignFilterChoose) event).getCity());
            }
        } else if (event instanceof EventDesignCaseRefresh) {
            // The city is read again before the reload; reFreshListData requests recommendations,
            // and their callback then reloads page 0.
            currentParams.put("city", JiaLocationManager.getInstance().getUserSelectCity(getContext()));
            reFreshListData();
            // Scrolls to the top at once, before the new data arrives.
            resetView();
        }
    }

    @Override
    public void setDesignCaseBanner(DesignCaseBannerResult result) {

    }

    @Override
    public void setFilterResult(FilterResult result) {

    }

    @Override
    public void setListReCommendResult(ListReCommendResult result) {
        // A success stores the result and a failure keeps the previous one; either way page 0 is
        // reloaded next.
        mResult = result;
        reFreshDesignList();
    }

    @Override
    public void setTopReCommendResult(TopReCommendResult result, boolean loadmore) {

    }

    @Override
    public void onListReComendFailed() {
        reFreshDesignList();
    }

    @Override
    public void showProgress() {
        if (mProgressBar != null)
            mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        if (mProgressBar != null)
            mProgressBar.setVisibility(View.GONE);
    }

    private void dealResultData() {
        // Nothing is inserted before the list has items or when there are no recommendation
        // records.
        if (designCaseList.size() == 0) {
            return;
        }
        if (mResult == null || mResult.getRecords() == null || mResult.getRecords().size() == 0) {
            return;
        }
        List<ListReCommendBean> listReCommendBeans = mResult.getRecords();
        //推荐数据分两组，分别插入到列表第5和第11位
        int length = listReCommendBeans.size();
        // The first three records form one card. It is placed at index 5 only while the list holds
        // 5 to 9 items; with exactly 5 items get(5) throws, anliItem stays null and the card is
        // appended at index 5.
        if (length >= 3) {
            AnliItem itemSecond = new AnliItem(2);
            itemSecond.setRecommendList(listReCommendBeans.subList(0, Math.min(length, 3)));
            if (designCaseList.size() >= 5 && designCaseList.size() < 10) {
                AnliItem anliItem = null;
                try {
                    anliItem = designCaseList.get(5);
                    // With 6 to 9 items, the card goes in at index 5 only if the item there has a
                    // non-empty designer id.
                    if (!TextUtils.isEmpty(anliItem.getDesignerId())) {
                        designCaseList.add(5, itemSecond);
                    }
                } catch (Exception e) {
                    if (anliItem == null || !TextUtils.isEmpty(anliItem.getDesignerId())) {
                        designCaseList.add(5, itemSecond);
                    }
                }
            }
            // Source keys are set on the group even when the card was not inserted.
            for (ListReCommendBean itemBean :
                    itemSecond.getRecommendList()) {
                itemBean.setSource_key("list_recommend_5");
            }
        }
        // Records 3 to 5 form the second card. Example: a first page of 5 gets the first card at 5
        // (size 6); the next page brings the size to 11, so the second card is appended at 11.
        // With more than 11 items it goes in at 11 only if the item there has a non-empty designer
        // id.
        if (length >= 6) {
            AnliItem itemThird = new AnliItem(2);
            itemThird.setRecommendList(listReCommendBeans.subList(3, Math.min(length, 6)));

            if (designCaseList.size() >= 11) {

                if (designCaseList.size() == 11) {
                    designCaseList.add(itemThird);
                } else {
                    if (!TextUtils.isEmpty(designCaseList.get(11).getDesignerId()))
                        designCaseList.add(11, itemThird);
                }
            }
            for (ListReCommendBean itemBean :
                    itemThird.getRecommendList()) {
                itemBean.setSource_key("list_recommend_10");
            }
        }
    }


    private void reFreshDesignList() {
        // Starts over at page 0 with load-more enabled again; the page-0 response clears the list
        // in setDesignCaseList.
        adapter.setEnableLoadMore(true);
        pageIndex = 0;
        currentParams.put("page_index", pageIndex);
        presenter.getDesignCaseList(Util.objectToJson(currentParams), false);
    }

    private void reFreshListData() {
        //请求列表数据
        presenter.getListReComend();
    }

    /**
     * pageIndex is advanced before the request; a failed page is rolled back in onFailure, so the
     * next load-more asks for the same page again.
     */
    private void loadMoreListData() {
        pageIndex++;
        currentParams.put("page_index", pageIndex);
        presenter.getDesignCaseList(Util.objectToJson(currentParams), false);
    }

    @Override
    public void setDesignCaseList(AnliListResult data, boolean loadmore, boolean isFromCache) {
        hideProgress();
        EventBus.getDefault().post(new EventProgressHide());
        adapter.loadMoreComplete();
        int start = 0;


        // Page 0 replaces the list and keeps its recommend items. It is cached only when it came
        // from the network and no label_info_list value is set.
        if (data.getPageIndex() == 0) {
            //第一页
            mRecommendItems = data.getRecommendItems();
            designCaseList.clear();
            if (!isFromCache && currentParams.get("label_info_list") == null) {
                cacheListData(HomeType.getAnliType(), pageIndex, parentLabel.getId() + "", Util.objectToJson(data));
            }
            start = designCaseList.size();
            if (data.getRecords() != null) {
                designCaseList.addAll(data.getRecords());
            }
        } else {
            start = designCaseList.size();
            if (data.getRecords() != null)
                designCaseList.addAll(data.getRecords());
        }

        //插入推荐数据
        if (data.getRecords() != null) {
            dealResultData();
        }

        // itemCount is taken after dealResultData, so it counts every item added since start,
        // cards included.
        int itemCount = designCaseList.size() - start;
        // A null or short page ends the list: with recommend items, a footer item of local type 3
        // is appended and load-more is switched off; without them the adapter shows its end state.
        if (data.getRecords() == null || data.getRecords().size() < DEFAULT_PAGE_SIZE) {
            if (mRecommendItems != null) {
                adapter.setRecommendList(mRecommendItems);
                AnliItem item = new AnliItem(3);
                designCaseList.add(item);
                itemCount = designCaseList.size() - start;
                if (designCaseList.size() > 0) {
                    AnliItem anliItem = designCaseList.get(designCaseList.size() - 1);
                    if (anliItem.getLocalType() == 3)
                        adapter.setEnableLoadMore(false);
                }
            } else
                adapter.loadMoreEnd();
        }

        // Page 0, or a page starting within the first 5 positions, gets a full refresh; later
        // pages announce only the range added from start.
        if (data.getPageIndex() <= 0) {
            adapter.notifyDataSetChanged();
        } else if (start < DEFAULT_PAGE_SIZE) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemRangeInserted(start, itemCount);
        }
    }

    @Override
    public void onFailure() {
        hideProgress();
        // A failed page-0 load leaves the index at 0 and still marks load-more as failed.
        if (pageIndex > 0) {
            pageIndex--;
        }
        adapter.loadMoreFail();
    }

    /**
     * The cached page is read even when online but shown only when the network is unavailable; it
     * passes through setDesignCaseList with isFromCache true, so it is not written back.
     */
    private void showCacheData(int labelId) {
        AnliListResult cacheData = getCacheData(HomeType.getAnliType(), pageIndex, labelId + "", AnliListResult.class);
        if (Util.isNetworkAvailable()) {

        } else {
            if (cacheData != null) {
                hideProgress();
                setDesignCaseList(cacheData, false, true);
            }
        }
    }

    @Override
    public void showFailedToast() {


    }

    /**
     * Writes on a new thread so the database write stays off the caller's thread; entries are
     * keyed by type, app version name, page index and label id string.
     */
    protected void cacheListData(final int type, final int pageIndex, final
    String labelListString, final String dataJason) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HomeDBUtil.filterCache(type, Util.getVersionName(context), pageIndex, dataJason, labelListString);
            }
        }).start();
    }

    /**
     * Reads synchronously on the calling thread with the same keys as cacheListData and parses the
     * stored JSON with fastjson; a null or empty entry yields null.
     */
    protected <T> T getCacheData(final int type, final int pageIndex, final String labelId, Class<T> cls) {
        String json = HomeDBUtil.getFilterJason(type, Util.getVersionName(context), pageIndex, labelId);
        if (!TextUtils.isEmpty(json)) {
            return JSON.parseObject(json, cls);
        }
        return null;
    }

    public void resetView() {
        // Does nothing until onViewCreated has set recyclerView.
        if (recyclerView != null)
            recyclerView.scrollToPosition(0);
    }

    /**
     * Receives scroll-state changes from the recycler set up in onViewCreated: stopScrolling when
     * it becomes idle, startScrolling on any other state. Nothing is sent while no listener is
     * set.
     */
    public interface OnRecyclerScrollStateChangedListener {
        void stopScrolling();

        void startScrolling();
    }

    @Override
    protected String getObjectId() {
        // With a label set, its index is reported as the object id and a fixed page id is used;
        // without one, both come from BaseFragment.
        if (parentLabel != null) {
            return String.valueOf(parentLabel.getIndex());
        }
        return super.getObjectId();
    }

    @Override
    protected String getPageId() {
        if (parentLabel != null) {
            return "page_design_case_list";
        }
        return super.getPageId();
    }
}
