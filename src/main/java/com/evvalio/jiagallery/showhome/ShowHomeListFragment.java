/*
 * Shows a paged list of show-home records in a RecyclerView, filtered by the Label passed in the
 * arguments when one is given. onCreate creates the presenter and sends the first request, and
 * onViewCreated builds the adapter and fills page 0 from the local cache when a label is present.
 * Responses come back through setResponse into setSearchResult, which replaces the list on page 0
 * and writes it to the cache, or appends rows on later pages. getJson builds each request from
 * pageIndex, which load-more raises, a failed load-more lowers and each result resets.
 */
package com.evvalio.jiagallery.showhome;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.selsavex.android.data.database.HomeDBUtil;
import com.selsavex.android.data.database.PO.HomeType;
import com.selsavex.android.data.entity.home.Label;
import com.selsavex.android.data.entity.showhome.CoverEntity;
import com.selsavex.android.data.entity.showhome.GoodHomeTeaEntity;
import com.selsavex.android.data.entity.showhome.ShowHomeEntity;
import com.selsavex.android.data.entity.showhome.ShowHomeMutilEntity;
import com.selsavex.android.data.entity.showhome.ShowHomeSearchResult;
import com.selsavex.android.domain.showhome.ShowHomePresenter;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.showhome.adapter.ShowHomeAdapter;
import com.evvalio.jiagallery.utils.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 美好空间列表
 */

public class ShowHomeListFragment extends ShowHomeBaseFragment implements View.OnClickListener {
    /**
     * Null until onViewCreated runs, which is why onRefresh checks it before scrolling.
     */
    protected RecyclerView recyclerView;
    protected ArrayList<ShowHomeMutilEntity> dataList;
    /**
     * Replaced by the label name in newInstance; it is also the label string in every cache key
     * this class reads or writes.
     */
    private String title = "全部";

    /**
     * Resets to page 0 so the next result clears and replaces the list instead of appending to it.
     */
    public void onRefresh() {
        if(recyclerView != null){
            recyclerView.scrollToPosition(0);
        }
        pageIndex = 0;
        showHomePresenter.showHomeListRequest();
    }

    private Label label;

    /**
     * The label may be null, which gives the default title and a list that is never read from or
     * written to the cache; the title is set on the instance, while only the label goes into the
     * arguments.
     */
    public static final ShowHomeListFragment newInstance(Label label) {
        ShowHomeListFragment f = new ShowHomeListFragment();
        if(label!=null){
            f.setTitle(label.getName());
        }
        Bundle bundle = new Bundle(1);
        bundle.putParcelable("label", label);
        f.setArguments(bundle);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_recycler_only, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            label = getArguments().getParcelable("label");
        }
        // The first request is sent before any view exists; if its result arrives before initData,
        // setSearchResult only records the page index and returns.
        showHomePresenter = new ShowHomePresenter();
        showHomePresenter.setView(this);
        showHomePresenter.showHomeListRequest();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView)view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        initData();
    }

    /**
     * Must run after recyclerView is set, since the adapter binds to it and the load-more listener
     * watches it.
     */
    protected void initData() {
        dataList = new ArrayList<>();
        showHomeAdapter = new ShowHomeAdapter(dataList);
        showHomeAdapter.setListenerGenerator(this);
        showHomeAdapter.setEnableLoadMore(true);
        showHomeAdapter.bindToRecyclerView(recyclerView);
        showHomeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page index advances before the request; a failed load reports through
                // showFailedToast, which steps it back.
                pageIndex++;
                showHomePresenter.showHomeListRequest();
            }
        },recyclerView);

        // 美好空间缓存
        if (label != null) {
            // The cache key is the show-home list type plus the label id, read for the current
            // pageIndex and title; cached data fills the list right away with useCache set so it
            // is not written back.
            ShowHomeSearchResult data = getCacheData(HomeType.getHomeShowhomeListType() + label.getId(), pageIndex,
                    title,
                    ShowHomeSearchResult.class);
            if (data != null) {
                setSearchResult(data, true);
            }
        }
    }

    @Override
    public void showProgress() {
        Fragment fragment = getParentFragment();
        if(fragment!=null&&fragment instanceof ShowHomeFragment){
            ((ShowHomeFragment) fragment).showProgress();
        }
    }

    @Override
    public void hideProgress() {
        Fragment fragment = getParentFragment();
        if(fragment!=null&&fragment instanceof ShowHomeFragment){
            ((ShowHomeFragment) fragment).hideProgress();
        }
    }

    @Override
    public void showFailedToast() {
        // Other requests fail through here too; only a failed load-more steps the page back.
        if (showHomeAdapter != null && showHomeAdapter.isLoading()) {
            // Keeps the index from going below 0.
            if (pageIndex > 0) {
                pageIndex--;
            }
            showHomeAdapter.loadMoreFail();
        }
    }

    @Override
    public String getJson() {
        // The body holds page_index, page_size, user_id and, only when a label is set, a
        // label_list with that single label and its category.
        HashMap<String, Object> params = new HashMap<>();
        params.put("page_index", pageIndex);
        params.put("page_size", pageSize);
        if (label != null) {
            ArrayList<LabelParam> labelParams = new ArrayList<>();
            labelParams.add(new LabelParam(label.getId(), label.getCategoryId()));
            params.put("label_list", labelParams);
        }
        params.put("user_id", MainApplication.getInstance().getUserId_2());
        return Util.objectToJson(params);
    }

    @Override
    public String getUserId_2() {
        return MainApplication.getInstance().getUserId_2();
    }

    /**
     * Casts the cover at pos to CoverEntity; pos must be within the cover list.
     */
    public String getImageUrl(GoodHomeTeaEntity teaEntity, int pos) {
        return ((CoverEntity) teaEntity.getCoverList().get(pos)).getCover();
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
    public View getScrollableView() {
        return recyclerView;
    }

    /**
     * The snake_case field and accessor names match the label_list entry keys label_id and
     * category_id sent in getJson.
     */
    static class LabelParam implements Serializable {
        int label_id;
        int category_id;

        LabelParam(int labelId, int categoryId) {
            label_id = labelId;
            category_id = categoryId;
        }

        public int getLabel_id() {
            return label_id;
        }

        public void setLabel_id(int label_id) {
            this.label_id = label_id;
        }

        public int getCategory_id() {
            return category_id;
        }

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }
    }

    /**
     * Hook with an empty body here; setSearchResult calls it after adding page 0 records, passing
     * the list size at that point.
     */
    public void insertMutilEntity(int size) {
    }

    /**
     * 美好空间列表数据缓存
     */
    protected void cacheListData(final int categoryId, final int pageIndex, final String labelString,
                                 final String dataJason) {
        // Each call starts its own thread, so the database write runs off the calling thread and
        // nothing waits for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HomeDBUtil.filterCache(categoryId, Util.getVersionName(context), pageIndex, dataJason,
                        labelString);
            }
        }).start();
    }

    /**
     * 获取缓存数据
     */
    protected <T> T getCacheData(int categoryId, int pageIndex, String lableString, Class<T> cls) {
        // Runs on the calling thread and returns null when no entry is found or it is empty.
        String jason = HomeDBUtil
                .getFilterJason(categoryId, Util.getVersionName(context), pageIndex, lableString);
        if (!TextUtils.isEmpty(jason)) {
            return JSON.parseObject(jason, cls);
        }
        return null;
    }

    @Override
    public void setResponse(Object object) {
        // Only search results are handled here; other response types go to the base class.
        if (object instanceof ShowHomeSearchResult) {
            setSearchResult((ShowHomeSearchResult) object, false);
        } else {
            super.setResponse(object);
        }
    }

    /**
     * 设置搜索结果
     */
    private void setSearchResult(ShowHomeSearchResult result, boolean useCache) {
        // The page index from the result replaces the local counter, including for cached results.
        pageIndex = result.getPageIndex();
        if(showHomeAdapter == null){
            return;
        }
        showHomeAdapter.loadMoreComplete();
        // This is the adapter's own list, so rows are edited in place and then the adapter is
        // notified.
        ArrayList<ShowHomeMutilEntity> contents = (ArrayList<ShowHomeMutilEntity>) showHomeAdapter.getData();
        if (pageIndex == 0) {
            contents.clear();
            // Only fresh network results for a labelled list are cached, so replaying the cache
            // does not write itself back.
            if (!useCache && label != null) {
                String data = Util.objectToJson(result);
                // 美好空间列表缓存数据更新
                cacheListData(HomeType.getHomeShowhomeListType() + label.getId(), pageIndex, title, data);
            }
        }
        int before = contents.size();
        // With null records nothing is added and the load-more state is not ended.
        if (result.getRecords() != null) {
            for (ShowHomeEntity entity : result.getRecords()) {
                contents.add(new ShowHomeMutilEntity(entity));
            }
            int size = contents.size();
            if (pageIndex == 0) {
                // 首页数据后可由子类插入额外条目
                insertMutilEntity(size);
            }
            // Read again because insertMutilEntity may have added rows.
            size = contents.size();
            if (pageIndex == 0) {
                showHomeAdapter.notifyDataSetChanged();
            } else {
                // On later pages the range starts at before, past any header rows, and covers
                // size - before rows, e.g. 20 rows before, one header and 10 added notifies
                // positions 21 to 30.
                showHomeAdapter.notifyItemRangeInserted(before + showHomeAdapter.getHeaderLayoutCount(), size - before);
            }
            // The count includes any inserted rows; e.g. 30 rows shown with 30 total ends
            // load-more.
            if (size >= result.getTotalRecords()) {
                showHomeAdapter.loadMoreEnd();
            }
        }
    }

    /**
     * Empty; the adapter is given this fragment as its listener generator.
     */
    @Override
    public void onClick(View v) {
    }
}
