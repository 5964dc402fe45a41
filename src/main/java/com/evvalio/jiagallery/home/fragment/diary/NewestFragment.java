/*
 * Shows a paged list of the newest diaries in a pull-to-refresh recycler view, managing its own
 * views instead of using a base class. The presenter is called with getCurrentParams serialized to
 * JSON, and results return through setNewestDiaryResult or onGetNewestDiaryFailed. Live first
 * pages are stored in the database under a key built from type, page index and app version, and
 * that stored page is shown before the first network call. The loadingMore and refreshing flags
 * coordinate the two request kinds: a refresh is dismissed while a load-more is pending, and a
 * failed refresh restores the page index saved before it began.
 */
package com.evvalio.jiagallery.home.fragment.diary;

import android.content.Context;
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
import com.selsavex.android.data.database.Constant.ColumnConstant;
import com.selsavex.android.data.database.DataBaseUtil;
import com.selsavex.android.data.database.PO.HomeType;
import com.selsavex.android.data.database.PO.HomeUnfilterableDataPO;
import com.selsavex.android.data.entity.home.NewestDiaryResponse;
import com.selsavex.android.domain.home.diary.INewestDiaryPresenter;
import com.selsavex.android.domain.home.diary.NewestDiaryPresenter;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.home.adapter.home.diary.NewestDiaryAdapter;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.JiaProgressBar;
import com.evvalio.jiagallery.widget.pull.PullToRefreshBase;
import com.evvalio.jiagallery.widget.pull.PullToRefreshRecyclerView;
import com.evvalio.jiagallery.widget.recycler.RecyclerLoadingScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewestFragment extends Fragment
        implements INewestDiaryPresenter.NewestDiaryView, RecyclerLoadingScrollListener.OnLoadItems,
        PullToRefreshBase.OnRefreshListener {

    /**
     * Sent as page_size, used to detect the last page, and used to compute where appended rows
     * start.
     */
    private static final int DEFAULT_PAGE_SIZE = 5;
    private INewestDiaryPresenter presenter;

    private ArrayList<NewestDiaryResponse.NewestDiary> newestDiaries;
    private NewestDiaryAdapter adapter;
    /**
     * Reused across requests. page_size is set once, while page_index and user_id are rewritten on
     * every getCurrentParams call.
     */
    private Map<String, Object> currentParams;
    private int pageIndex;
    private boolean hasMore;

    private JiaProgressBar progressBar;
    private PullToRefreshRecyclerView refreshLayout;
    private RecyclerView recyclerView;

    private RecyclerLoadingScrollListener scrollListener;
    /**
     * Set when a load-more request is sent and cleared by a live result or a failure;
     * onListRefresh checks it.
     */
    private boolean loadingMore;
    private boolean refreshing;
    /**
     * The pageIndex value saved when a refresh starts, restored if that refresh fails.
     */
    private int pageIndexBeforeRefresh;

    public static String getName(Context context) {
        return context.getString(R.string.home_diary_list);
    }

    public static String getActionObjectType() {
        return "User_Diary_Channel";
    }

    public static String getPageId() {
        return "UserDiaryChannelPage";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new NewestDiaryPresenter();
        presenter.setView(this);
        newestDiaries = new ArrayList<>();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_newest_diary, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = (JiaProgressBar) view.findViewById(R.id.progressbar);
        // The view with this id is the pull-to-refresh wrapper, and the inner RecyclerView is
        // taken from it.
        refreshLayout = (PullToRefreshRecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView = refreshLayout.getRefreshableView();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With no item animator, appended rows are inserted without animation.
        recyclerView.setItemAnimator(null);
        scrollListener = new RecyclerLoadingScrollListener(this);
        scrollListener.setThresholdCount(3);
        recyclerView.addOnScrollListener(scrollListener);
        adapter = new NewestDiaryAdapter(getActivity());
        adapter.setList(newestDiaries);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        // The wrapper's own load-more is turned off, and its onLoadMore callback below is empty.
        refreshLayout.setLoadMoreEnable(false);
        refreshLayout.setRefreshEnable(true);
        // The cached page for the current pageIndex is shown before the live request for the same
        // page.
        showCacheData(HomeType.getNewestDiaryType(), pageIndex);
        presenter.getNewestDiaryList(Util.objectToJson(getCurrentParams()));
    }

    private void showCacheData(int type, int pageIndex) {
        // The app version name is part of the key, so data cached by a different version is not
        // found.
        HomeUnfilterableDataPO data = DataBaseUtil.queryFirst(HomeUnfilterableDataPO.class, ColumnConstant.HomeDataPO.CURRENT_PRIMARY_KEY, HomeUnfilterableDataPO.regularKey(type, pageIndex, Util.getVersionName(getActivity())));
        if (data != null && !TextUtils.isEmpty(data.getUnFilterDataJson())) {
            hideProgress();
            NewestDiaryResponse response = JSON.parseObject(data.getUnFilterDataJson(), NewestDiaryResponse.class);
            // isCacheData true leaves the flags alone, does not advance pageIndex, and does not
            // re-cache the data.
            setNewestDiaryResult(response, true);
        }
    }

    public static NewestFragment newInstance(Bundle extra) {
        NewestFragment fragment = new NewestFragment();
        fragment.setRetainInstance(true);
        if (extra != null) {
            fragment.setArguments(extra);
        }
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onViewDestroy();
    }

    @Override
    public void showProgress() {
        // progressBar is null until onViewCreated assigns it.
        if (progressBar != null && progressBar.getVisibility() == View.GONE) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgress() {
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFailedToast() {
    }

    @Override
    public void onRefresh() {
        onListRefresh();
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onItemLoadMore() {
        // The flag makes a refresh started during this request return at once. pageIndex already
        // points past the last loaded page.
        loadingMore = true;
        adapter.startProgress();
        presenter.getNewestDiaryList(Util.objectToJson(getCurrentParams()));
    }

    private Map<String, Object> getCurrentParams() {
        if (currentParams == null) {
            currentParams = new HashMap<>();
            currentParams.put("page_size", DEFAULT_PAGE_SIZE);
        }
        currentParams.put("page_index", pageIndex);
        // An empty user id removes any id stored by an earlier call.
        String userId = ((MainApplication) getActivity().getApplication()).getUserId_2();
        if (!TextUtils.isEmpty(userId)) {
            currentParams.put("user_id", userId);
        } else {
            currentParams.remove("user_id");
        }
        return currentParams;
    }

    @Override
    public boolean hasMoreItems() {
        return hasMore;
    }

    @Override
    public void setNewestDiaryResult(NewestDiaryResponse response, boolean isCacheData) {
        refreshLayout.onRefreshComplete();
        scrollListener.setDoneLoading();
        adapter.stopProgress();
        // Cached display at startup leaves the flags untouched; only a live result clears them.
        if (!isCacheData) {
            loadingMore = false;
            refreshing = false;
        }
        // On the first page the list is cleared and a live response is cached before the records
        // are added.
        if (pageIndex == 0) {
            newestDiaries.clear();
            if (!isCacheData) {
                cacheListData(HomeType.getNewestDiaryType(), pageIndex, Util.objectToJson(response));
            }
            adapter.notifyDataSetChanged();
        }

        if (response == null || response.getRecords() == null) {
            hasMore = false;
        } else {
            hasMore = true;
            if (refreshLayout.getVisibility() == View.GONE) {
                refreshLayout.setVisibility(View.VISIBLE);
            }
            // For example, 3 records is fewer than 5, so hasMore becomes false and no further
            // pages are requested through hasMoreItems.
            if (response.getRecords().size() < DEFAULT_PAGE_SIZE) {
                hasMore = false;
            }
            newestDiaries.addAll(response.getRecords());
            if (pageIndex == 0) {
                adapter.notifyDataSetChanged();
            } else {
                // The start is computed from the page count. After pages 0 and 1, pageIndex is 2,
                // so rows are inserted at 10; this equals the list size only when each earlier
                // page held exactly 5 records.
                adapter.notifyItemRangeInserted(pageIndex * DEFAULT_PAGE_SIZE, response.getRecords().size());
            }
            // A cached page keeps pageIndex at its value, so the live response for the same index
            // replaces it.
            if (!isCacheData) {
                pageIndex++;
            }
        }
    }

    private void cacheListData(int type, int pageIndex, String newestDiaryJson) {
        String versionName = Util.getVersionName(getActivity());
        HomeUnfilterableDataPO newestDiaryPO = new HomeUnfilterableDataPO();
        newestDiaryPO.setType(type);
        newestDiaryPO.setPageIndex(pageIndex);
        newestDiaryPO.setAppVersion(versionName);
        // The same key function is used as in showCacheData, so this row is what the next startup
        // reads.
        String primaryKey = HomeUnfilterableDataPO.regularKey(type, pageIndex, versionName);
        newestDiaryPO.setCurrentPrimaryKey(primaryKey);
        newestDiaryPO.setUnFilterDataJson(newestDiaryJson);
        DataBaseUtil.addOrUpdate(newestDiaryPO);
    }

    @Override
    public void onGetNewestDiaryFailed() {
        refreshLayout.onRefreshComplete();
        scrollListener.setDoneLoading();
        adapter.stopProgress();
        loadingMore = false;
        // Only a failed refresh is rolled back. For example, with 3 pages loaded pageIndex is 3;
        // the refresh sets it to 0, and a failure puts it back to 3 so load-more continues after
        // the rows still shown.
        if (refreshing) {
            refreshing = false;
            pageIndex = pageIndexBeforeRefresh;
        }
    }

    private void onListRefresh() {
        // A pending load-more and a refresh would share pageIndex and currentParams, so the
        // refresh is dismissed instead.
        if (loadingMore) {
            refreshLayout.onRefreshComplete();
            return;
        }
        refreshing = true;
        // The index is saved before the reset so onGetNewestDiaryFailed can restore it.
        pageIndexBeforeRefresh = pageIndex;
        pageIndex = 0;
        presenter.getNewestDiaryList(Util.objectToJson(getCurrentParams()));
    }
}
