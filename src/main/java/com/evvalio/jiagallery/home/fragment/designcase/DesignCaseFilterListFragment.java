/*
 * Shows a paged design-case list for one label under a fixed set of filters, with no caching,
 * events or inline recommendation cards. onCreateView builds the presenter and adapter, and
 * onViewCreated builds the request map once and requests page 0 directly. Load-more advances the
 * page index in the same map. Each response comes back through setDesignCaseList, which replaces
 * or appends records and, when a page comes back short, stops paging and may add a recommendation
 * footer.
 */
package com.evvalio.jiagallery.home.fragment.designcase;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.home.AnliItem;
import com.selsavex.android.data.entity.home.AnliListResult;
import com.selsavex.android.data.entity.home.FilterResult;
import com.selsavex.android.data.entity.home.Label;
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
import com.evvalio.jiagallery.model.FilterZhuangXiuRequestParam;
import com.evvalio.jiagallery.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Desc：筛选后的作品列表展示
 */

public class DesignCaseFilterListFragment extends BaseFragment implements IDesignCasePresenter.DesignCaseView {
    /**
     * Sent as page_size; a page with fewer records than this is treated as the last page.
     */
    private static final int DEFAULT_PAGE_SIZE = 5;
    private RecyclerView recyclerView;
    private DesignCasePresenter presenter;
    private DesignCaseListAdapter adapter;
    private ArrayList<AnliItem> designCaseList;
    private String title = "全部";
    private Label parentLabel;
    /**
     * Request body built once in setCurrentParams; only page_index changes afterwards, and it is
     * serialized to JSON for each request.
     */
    private HashMap<Object, Object> currentParams;
    private int pageIndex;


    /**
     * Filter list from newInstance; sent as label_info_list in every request when present.
     */
    private ArrayList<ParamFilter> mLabelInfoList;


    /**
     * Stores the label and filter list in the arguments; the title is taken from the label's name
     * right away.
     */
    public static final DesignCaseFilterListFragment newInstance(Label label, ArrayList<ParamFilter> paramFilters) {
        DesignCaseFilterListFragment fragment = new DesignCaseFilterListFragment();
        if (label != null) {
            fragment.setTitle(label.getName());
        }
        Bundle bundle = new Bundle(1);
        bundle.putParcelable("label", label);
        bundle.putParcelableArrayList("label_info_list", paramFilters);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            parentLabel = getArguments().getParcelable("label");
            mLabelInfoList = getArguments().getParcelableArrayList("label_info_list");
        }
        // Progress is shown before the view exists; hideProgress dismisses it through
        // dismissProgress.
        showProgress();

        presenter = new DesignCasePresenter();
        presenter.setView(this);
        designCaseList = new ArrayList<>();
        adapter = new DesignCaseListAdapter(designCaseList);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreListData();
            }
        });
        View view = inflater.inflate(R.layout.layout_recycler_only, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        ((LinearLayout.LayoutParams) recyclerView.getLayoutParams()).setMargins(0, 0, 0, 0);
        adapter.bindToRecyclerView(recyclerView);
        // The map must be built before reFreshDesignList writes page_index into it.
        setCurrentParams();
        reFreshDesignList();

    }

    /**
     * Fills the map only on the first call. sort_list holds one entry with the parent label's id,
     * and the city comes from MainApplication's encoded location city.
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
            currentParams.put("city", MainApplication.getInstance().getEncodeLocaltionCity());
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
    public String getDeviceId() {
        return null;
    }

    @Override
    public String getUserId() {
        return null;
    }

    @Override
    public void setDesignCaseBanner(DesignCaseBannerResult data) {

    }

    @Override
    public void setFilterResult(FilterResult data) {
    }

    @Override
    public void setListReCommendResult(ListReCommendResult result) {

    }

    @Override
    public void setTopReCommendResult(TopReCommendResult result, boolean loadmore) {

    }

    @Override
    public void onListReComendFailed() {
        reFreshDesignList();
    }

    @Override
    public void hideProgress() {
        dismissProgress();
    }


    private void reFreshDesignList() {
        // Restarts at page 0 with load-more enabled; the page-0 response clears the list.
        adapter.setEnableLoadMore(true);
        pageIndex = 0;
        currentParams.put("page_index", pageIndex);
        presenter.getDesignCaseList(Util.objectToJson(currentParams), false);
    }

    /**
     * pageIndex is advanced before the request and reverted in onFailure if the request fails.
     */
    private void loadMoreListData() {
        pageIndex++;
        currentParams.put("page_index", pageIndex);
        presenter.getDesignCaseList(Util.objectToJson(currentParams), false);
    }

    @Override
    public void setDesignCaseList(AnliListResult data, boolean loadmore, boolean isFromCache) {
        hideProgress();
        adapter.loadMoreComplete();
        int start = 0;
        // Page 0 replaces the list; a network page-0 response notifies the adapter here and again
        // at the end.
        if (data.getPageIndex() == 0) {
            //第一页
            designCaseList.clear();
            start = designCaseList.size();
            if (data.getRecords() != null)
                designCaseList.addAll(data.getRecords());
            if (!isFromCache) {
                adapter.notifyDataSetChanged();
            }
        } else {
            start = designCaseList.size();
            if (data.getRecords() != null)
                designCaseList.addAll(data.getRecords());
        }
        int itemCount = designCaseList.size() - start;
        // A null or short page ends paging: load-more is switched off either way, and a footer
        // item of local type 3 is added only when recommend items came back.
        if (data.getRecords() == null || data.getRecords().size() < DEFAULT_PAGE_SIZE) {
            if (data.getRecommendItems() != null) {
                adapter.setRecommendList(data.getRecommendItems());
                AnliItem item = new AnliItem(3);
                designCaseList.add(item);
                itemCount = designCaseList.size() - start;
                adapter.setEnableLoadMore(false);
            } else {
                adapter.setEnableLoadMore(false);
            }
        }

        // Example: with 5 items shown, a second page of 3 records with recommend items adds 3
        // records plus the footer, so the range at start 5 with itemCount 4 is announced.
        if (data.getPageIndex() <= 0) {
            adapter.notifyDataSetChanged();

        } else {
            // Later pages notify the range inserted at start.
            adapter.notifyItemRangeInserted(start, itemCount);
        }
    }

    @Override
    public void onFailure() {
        // Failure hides progress; a failed load-more reverts the page index and is marked as failed.
        hideProgress();
        // A failure on page 0 only hides the progress and leaves load-more untouched.
        if (pageIndex > 0) {
            pageIndex--;
            currentParams.put("page_index", pageIndex);
            adapter.loadMoreFail();
        }
    }

    @Override
    public void showFailedToast() {

    }

}
