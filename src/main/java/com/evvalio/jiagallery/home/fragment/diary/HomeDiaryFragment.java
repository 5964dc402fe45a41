/*
 * Shows a paged list of diaries in a recycler view, with a three-tab filter bar that comes from
 * the base class. The presenter is called with currentParams serialized to JSON, and it reports
 * back through setDiaryList, setFilterResult, onGetDiaryFailed and the progress callbacks. Cached
 * filters and a cached first page are shown first, then live filters and page 0 are requested. The
 * currentParams map is reused for every request: refresh and filter changes rebuild it through
 * fillData and reset pageIndex to 0, while load-more only updates page_index.
 */
package com.evvalio.jiagallery.home.fragment.diary;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.selsavex.android.data.database.PO.HomeType;
import com.selsavex.android.data.entity.home.Diary;
import com.selsavex.android.data.entity.home.DiaryResult;
import com.selsavex.android.data.entity.home.FilterResult;
import com.selsavex.android.domain.home.diary.HomeDiaryPresenter;
import com.selsavex.android.domain.home.diary.IHomeDiaryPresenter;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.home.adapter.home.diary.HomeDiariesAdapter;
import com.evvalio.jiagallery.home.fragment.base.BaseSelectFragment;
import com.evvalio.jiagallery.model.FilterZhuangXiuRequestParam;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.TriangleDrawable;
import com.evvalio.jiagallery.widget.TrianglesLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeDiaryFragment extends BaseSelectFragment implements IHomeDiaryPresenter.IHomeDiaryView {

    /**
     * Sent as page_size and used to detect the last page: a batch of fewer than 10 diaries sets
     * hasMore to false.
     */
    private static final int DEFAULT_PAGE_SIZE = 10;
    /**
     * Handed to the adapter once in onViewCreated; afterwards it is changed in place and each
     * change is followed by an adapter notify call.
     */
    private ArrayList<Diary> diaries;
    private IHomeDiaryPresenter presenter;
    private HomeDiariesAdapter adapter;
    /**
     * Request body shared by the first request, refreshes and load-more. It is created lazily in
     * setCurrentParams and rewritten piecemeal in fillData.
     */
    private HashMap<String, Object> currentParams;
    /**
     * Index of the next page to request. It is reset to 0 in fillData and incremented only after a
     * live batch that contains diaries; a value of 0 also tells setDiaryList to clear the list.
     */
    private int pageIndex;
    private boolean hasMore;

    public static String getName(Context context) {
        return context.getString(R.string.home_diary_list);
    }

    public static String getActionObjectType() {
        return "Diary_Channel";
    }

    @Override
    public String getPageId() {
        return "DiaryChannelPage";
    }

    public static HomeDiaryFragment newInstance(Bundle extra) {
        HomeDiaryFragment fragment = new HomeDiaryFragment();
        // A retained instance keeps its fields, including diaries and pageIndex, when the activity
        // is recreated.
        fragment.setRetainInstance(true);
        if (extra != null) {
            fragment.setArguments(extra);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new HomeDiaryPresenter();
        presenter.setView(this);
        diaries = new ArrayList<>();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scrollListener.setThresholdCount(8);
        adapter = new HomeDiariesAdapter(getActivity());
        adapter.setList(diaries);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // Cached filters and the cached page are shown before the network requests so the screen
        // has content while waiting; fillData(null) then builds the parameters and asks for page
        // 0.
        showCacheFilterResult(HomeType.getDiaryFilterType());
        showCacheData();
        presenter.getFilterData();
        fillData(null);
    }

    private void showCacheData() {
        // The cache is read with the same type, index and empty third argument that setDiaryList
        // writes with, for the current pageIndex.
        DiaryResult function = getCacheData(HomeType.getDiaryFilterType(), pageIndex, "", DiaryResult.class);
        if (function != null) {
            hideProgress();
            // isCacheData true keeps pageIndex unchanged, so the later live response is still
            // treated as page 0 and replaces these rows.
            setDiaryList(function, false, true);
        }
    }

    @Override
    public void setDiaryList(DiaryResult function, boolean hasFilter, boolean isCacheData) {
        // All loading indicators are stopped before the list is touched, whatever the result
        // holds.
        refreshLayout.refreshComplete();
        scrollListener.setDoneLoading();
        adapter.stopProgress();
        // On the first page, a non-empty message inserts an empty Diary as a placeholder row at
        // position 0, ahead of the real diaries.
        if (pageIndex == 0) {
            diaries.clear();
            adapter.setHasFilter(hasFilter);
            adapter.setCityDataMessage(function.getMessage());
            if (!TextUtils.isEmpty(function.getMessage())) {
                diaries.add(new Diary());
            }
            // Only live, unfiltered first pages are written to the cache, so a filtered result
            // never replaces the default one shown at startup.
            if (!hasFilter && !isCacheData) {
                cacheListData(HomeType.getDiaryFilterType(), pageIndex, "", Util.objectToJson(function));
            }
        }

        if (function != null && function.getDiaries() != null) {
            hasMore = true;
            if (refreshLayout.getVisibility() == View.GONE) {
                refreshLayout.setVisibility(View.VISIBLE);
            }
            // For example, 7 diaries sets hasMore to false. Exactly 10 keeps it true, so one more
            // request is made, which may return a shorter or empty batch.
            if (function.getDiaries().size() < DEFAULT_PAGE_SIZE) {
                hasMore = false;
            }

            diaries.addAll(function.getDiaries());
            if (pageIndex == 0) {
                adapter.notifyDataSetChanged();
            } else {
                // The start is the list size before this batch, so the placeholder row is counted.
                adapter.notifyItemRangeInserted(diaries.size() - function.getDiaries().size(), function.getDiaries().size());
            }
            // Cached data never advances the page. With a cached page 0 on screen, the first live
            // response also has pageIndex 0, clears the list and shows itself.
            if (!isCacheData) {
                pageIndex++;
            }
        } else {
            hasMore = false;
        }
        if (function.getRecommendDiaryList() != null) {
            adapter.setRecommendList(function.getRecommendDiaryList());
        }
        // The footer's no-more state is updated only from live data, using the already advanced
        // pageIndex.
        if (!isCacheData) {
            adapter.setHasNoMore(!hasMore, pageIndex);
        }
    }

    @Override
    public void onGetDiaryFailed() {
        // Only the pull-to-refresh indicator is stopped. pageIndex and the list are left as they
        // were, so the next load-more asks for the same page again.
        refreshLayout.refreshComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onViewDestroy();
    }

    @Override
    public void onListRefresh() {
        // The parameters come from the base class and go through fillData, which resets pageIndex
        // to 0.
        fillData(getAnLiOrZhuangXiuParams());
    }

    @Override
    protected void onListLoadMore() {
        adapter.startProgress();
        // pageIndex already points past the last loaded batch. Whether label_info_list is present
        // is passed along as the filter flag.
        currentParams.put("page_index", pageIndex);
        presenter.getDiaryList(Util.objectToJson(currentParams), currentParams.containsKey("label_info_list"));
    }

    @Override
    public void requestAccordingCondition() {
        // The list is scrolled to the top first so the refresh indicator, and the page-0 list that
        // follows, are visible.
        recyclerView.scrollToPosition(0);
        refreshLayout.autoRefresh();
    }

    @Override
    public void hideProgress() {
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFailedToast() {
        hideProgress();
    }

    @Override
    public void setFilterResult(FilterResult entity) {
        // The filter result is cached before it is applied, so showCacheFilterResult can show it
        // on the next view creation.
        cacheFilterResult(HomeType.getDiaryFilterType(), entity);
        setDateList(entity);
    }

    private void fillData(Map<String, List<FilterZhuangXiuRequestParam>> param) {
        // No request is made while the fragment is not attached.
        if (!isAdded()) {
            return;
        }
        // A null argument creates the map or drops the label filter. A non-null argument is merged
        // into the existing map, which relies on an earlier fillData(null) having created it.
        if (param == null) {
            setCurrentParams();
        } else {
            currentParams.putAll(param);
        }
        pageIndex = 0;
        currentParams.put("page_index", pageIndex);

        // Tabs 1 and 2 are the style and house-type tabs set up in initTrianglesView; their
        // current texts are given to the adapter.
        adapter.setFilterStr(((TrianglesLayout.Tab) trianglesLayout.getTabs().get(1)).getText().toString(),
                ((TrianglesLayout.Tab) trianglesLayout.getTabs().get(2)).getText().toString());
        String city = getLocationCity();
        // city is removed when unknown so a value from an earlier request does not stay in the
        // reused map; user_id below is handled the same way.
        if (!TextUtils.isEmpty(city)) {
            currentParams.put("city", city);
        } else if (currentParams.containsKey("city")) {
            currentParams.remove("city");
        }
        // A null sort list leaves any earlier sort_list entry in place.
        ArrayList<FilterZhuangXiuRequestParam> sortTabs = getSortRequestList();
        if (sortTabs != null) {
            currentParams.put("sort_list", sortTabs);
        }
        if (!TextUtils.isEmpty(MainApplication.getInstance().getUserId_2())) {
            currentParams.put("user_id", MainApplication.getInstance().getUserId_2());
        } else {
            currentParams.remove("user_id");
        }
        presenter.getDiaryList(Util.objectToJson(currentParams), currentParams.containsKey("label_info_list"));
    }

    private void setCurrentParams() {
        // The first call sets the fixed keys. Later calls only drop label_info_list, so a request
        // without a label parameter is unfiltered.
        if (currentParams == null) {
            currentParams = new HashMap<>();
            currentParams.put("page_size", DEFAULT_PAGE_SIZE);
            currentParams.put("device_id", Util.getDeviceId());
            currentParams.put("app_version", "3.2.2");
        } else {
            if (currentParams.containsKey("label_info_list")) {
                currentParams.remove("label_info_list");
            }
        }
    }

    @Override
    public boolean hasMoreItems() {
        return hasMore;
    }

    @Override
    protected void initTrianglesView() {
        // Tab indexes matter: fillData reads the texts of tabs 1 and 2.
        trianglesLayout.addTabs(3);

        ((TrianglesLayout.Tab) trianglesLayout.getTabs().get(0))
                .setIcon(new TriangleDrawable(
                        getResources().getDimensionPixelSize(R.dimen.padding_8),
                        getResources().getDimensionPixelSize(R.dimen.padding_4)))
                .setText(getString(R.string.sort));
        ((TrianglesLayout.Tab) trianglesLayout.getTabs().get(1))
                .setIcon(new TriangleDrawable(
                        getResources().getDimensionPixelSize(R.dimen.padding_8),
                        getResources().getDimensionPixelSize(R.dimen.padding_4)))
                .setText(getString(R.string.style));
        ((TrianglesLayout.Tab) trianglesLayout.getTabs().get(2))
                .setIcon(new TriangleDrawable(
                        getResources().getDimensionPixelSize(R.dimen.padding_8),
                        getResources().getDimensionPixelSize(R.dimen.padding_4)))
                .setText(getString(R.string.house_type));
    }
}
