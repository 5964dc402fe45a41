/*
 * Shows a paged, pull-to-refresh list of strategies, backed by HomeGoodsAdapter and a presenter
 * that fetches pages. Page 0 is first drawn from a database cache and then requested from the
 * network; results arrive in getDataSuccess with a flag that tells the two apart. A page-0 result
 * replaces the list, while later pages are appended behind the loading row that the scroll
 * listener adds before each load-more request. pageIndex advances only after a network result, so
 * the next request asks for the following page and a cached page never moves it.
 */
package com.evvalio.jiagallery.home.fragment.good;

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
import com.selsavex.android.data.entity.strategy.StrategyListResult;
import com.selsavex.android.domain.home.good.HomeGoodsPresenter;
import com.selsavex.android.domain.home.good.IHomeGoodsPresenter;
import com.selsavex.android.domain.home.good.IHomeGoodsView;
import com.selsavex.android.helper.LinearItemDecoration;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.utils.Log;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.JiaProgressBar;
import com.evvalio.jiagallery.widget.refresh.PullToRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class HomeGoodsFragment extends Fragment implements IHomeGoodsView {

    private IHomeGoodsPresenter presenter;
    private HomeGoodsAdapter adapter;
    private PullToRefreshLayout pullToRefreshLayout;
    private RecyclerView recyclerView;
    private JiaProgressBar progressBar;

    /**
     * Total reported by the latest first page, from the network or the cache. More pages are
     * requested only while the list holds fewer than this.
     */
    private int totalCount = 0;
    private int pageIndex = 0;
    /**
     * Strategies per page, supplied along with the index through pageIndex() and pageSize().
     */
    private int pageSize = 5;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (recyclerView.getChildCount() != 0 && recyclerView.getLayoutManager() != null &&
                    recyclerView.getAdapter() != null) {

                View view = recyclerView.getChildAt(0);
                int pos = recyclerView.getLayoutManager().getPosition(view);
                int itemCount = recyclerView.getAdapter().getItemCount();

                // load the next page once the first visible item gets close to the end of the list
                if (totalCount > adapter.getStrategies().size()) {
                    // Fires when the first visible item is within four of the item count: with 10
                    // items, a first visible position of 7 gives 11 > 10. The isLoading check
                    // blocks a second request while one is in flight, because the loading row is
                    // turned on before the call.
                    if ((pos + 4) > itemCount && !adapter.isLoading()) {
                        adapter.setLoading(true);

                        presenter.getGoods();
                        Log.d("loading more," + pageIndex + " " + pageSize);
                    }
                }
            }
        }
    };

    public static HomeGoodsFragment newInstance() {
        final HomeGoodsFragment fragment = new HomeGoodsFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new HomeGoodsPresenter();
        presenter.setView(this);

        // The adapter lives as long as the fragment, not as long as its view.
        adapter = new HomeGoodsAdapter(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recycler_public, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_layout);
        pullToRefreshLayout.setPtrHandler(ptrHandler);

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setAnimationCacheEnabled(false);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new LinearItemDecoration(
                getResources(), R.color.gray_cd_cd, R.dimen.px_1, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);

        progressBar = view.findViewById(R.id.progressbar);

        // The cache is read first so stored data can show before the network request. Both use
        // pageIndex, which is 0 on first creation.
        showCacheData();
        presenter.getGoods();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this fragment from the presenter.
        presenter.setView(null);
    }

    @Override
    public int pageIndex() {
        return pageIndex;
    }

    @Override
    public int pageSize() {
        return pageSize;
    }

    @Override
    public String getDeviceId() {
        return Util.getDeviceId(getContext());
    }

    @Override
    public String getUserId() {
        return MainApplication.getInstance().getUserId_2();
    }

    private final PtrHandler ptrHandler = new PtrHandler() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // Pull-to-refresh starts only when the content cannot scroll further up.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            freshData();
        }
    };

    private void freshData() {
        // Resetting to 0 makes the next result replace the list instead of appending to it.
        pageIndex = 0;
        presenter.getGoods();
    }

    @Override
    public void getDataSuccess(StrategyListResult result, boolean isCache) {
        // Drops results that arrive after the fragment is no longer attached.
        if(!isAdded()) {
            return;
        }

        if(pageIndex == 0) {
            if(!isCache) {
                // Only network results for page 0 are written to the cache.
                cacheListData(result);
            }

            if(result != null) {
                totalCount = result.getTotalCount();
            }

            // The list is cleared before oldSize is read, so for page 0 the count below no longer
            // includes the old strategies.
            adapter.getStrategies().clear();
        }

        final int oldSize = adapter.getItemCount();
        adapter.getStrategies().addAll(result.getStrategies());

        if (pageIndex == 0) {
            adapter.notifyDataSetChanged();
            pullToRefreshLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            pullToRefreshLayout.refreshComplete();

        } else {
            // On a later page the loading row is still counted, so oldSize - 1 is the old strategy
            // count. For example, 5 strategies plus the loading row give oldSize 6, so insertion
            // starts at position 5. setLoading(false) then removes the row, which by then sits
            // after the new items.
            adapter.notifyItemRangeInserted(oldSize - 1, result.getStrategies().size());
            adapter.setLoading(false);
        }

        if(!isCache) {
            // A cached page 0 leaves the index at 0, so the network page 0 that follows still
            // replaces the list.
            pageIndex++;
        }
    }

    @Override
    public void getDataFailure() {
        Log.d(String.format("get goods failure, pageIndex = %d, pageSize = %d", pageIndex, pageSize));

        // Resets every loading indicator. pageIndex is left unchanged, so the next scroll or
        // refresh asks for the same page again.
        pullToRefreshLayout.refreshComplete();
        progressBar.setVisibility(View.GONE);
        adapter.setLoading(false);
        pullToRefreshLayout.setVisibility(View.VISIBLE);
    }

    private void showCacheData() {
        // Cache entries are keyed by the goods home type, the app's version name and the page
        // index.
        String returnJson = HomeDBUtil.getUnFilterJason(HomeType.getGoodsType(), Util.getVersionName(getActivity()), pageIndex);
        if (!TextUtils.isEmpty(returnJson)) {
            getDataSuccess(JSON.parseObject(returnJson, StrategyListResult.class), true);
        }
    }

    private void cacheListData(StrategyListResult strategyListResult) {
        // Stores the page as JSON under the same key that showCacheData reads, so it can be shown
        // again from the cache.
        HomeDBUtil.unFilterCache(HomeType.getGoodsType(), Util.getVersionName(getActivity()),
                pageIndex, Util.objectToJson(strategyListResult));
    }
}
