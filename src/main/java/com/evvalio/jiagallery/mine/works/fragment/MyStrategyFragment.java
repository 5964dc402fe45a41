/*
 * Lists the strategy articles of the designer whose id is passed in the fragment arguments, ten
 * per page, using BaseQuickAdapter's built-in load-more. The presenter reads the designer id and
 * request body from this view and returns pages to setStrategyList. Page 0 replaces the adapter
 * data and later pages are appended. The tab count label goes to the listener for tab 1. The
 * listener is set from outside through setListener, not taken from the activity on attach.
 */
package com.evvalio.jiagallery.mine.works.fragment;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.strategy.Strategy;
import com.selsavex.android.data.entity.strategy.StrategyListResult;
import com.selsavex.android.domain.mine.works.IStrategyPresenter;
import com.selsavex.android.domain.mine.works.StrategyPresenter;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.evvalio.jiagallery.BaseFragment;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.mine.works.MyStrategyAdapter;
import com.evvalio.jiagallery.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyStrategyFragment extends BaseFragment implements IStrategyPresenter.IStrategyPresenterView {
    protected static final String DESIGNER_ID_KEY = "designerId";
    /**
     * One map reused for every request and cleared each time it is filled.
     */
    protected HashMap<String, Object> params;
    private String designerId;
    IStrategyPresenter presenter;
    protected List<Strategy> list;
    protected RecyclerView recyclerView;
    protected MyStrategyAdapter adapter;
    protected BaseRecyclerViewFragment.DealListener listener;
    int totalCount;
    int pageIndex = 0;
    private String title = "攻略";

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    public void setListener(BaseRecyclerViewFragment.DealListener listener) {
        this.listener = listener;
    }

    /**
     * onCreate reads the designer id from the arguments, so instances created without this factory
     * have no arguments, and getArguments() returns null there.
     */
    public static MyStrategyFragment newInstance(String designerId) {
        MyStrategyFragment fragment = new MyStrategyFragment();
        Bundle args = new Bundle();
        args.putString(DESIGNER_ID_KEY, designerId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Scrolls to the top and resets the page, so the next result replaces the data. It depends on
     * presenter, which is only created in onCreate.
     */
    public void onRefresh() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        pageIndex = 0;
        presenter.getStrategyLister();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        params = new HashMap<>();
        designerId = getArguments().getString(DESIGNER_ID_KEY);
        presenter = new StrategyPresenter();
        presenter.setView(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        track.onPageCreate("page_my_article");
        return inflater.inflate(R.layout.layout_recycler_only, container, false);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new MyItemDecoration());
        // Starts with no data. The first result fills it through setNewData.
        adapter = new MyStrategyAdapter(R.layout.item_strategy, null);
        // The adapter calls this as the user nears the end of the list. The request uses whatever
        // pageIndex the last successful page left.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.getStrategyLister();
            }
        }, recyclerView);
        adapter.setEmptyView(getLayoutInflater(null).inflate(R.layout.layout_empty_works, null));
        recyclerView.setAdapter(adapter);
        // Initial request, sent with pageIndex 0.
        presenter.getStrategyLister();
    }

    @Override
    public String getDesignerId() {
        return designerId;
    }

    @Override
    public String getRequestBody() {
        // Clearing first means a request made while detached carries no app_version from an
        // earlier call.
        params.clear();
        params.put("page_index", pageIndex);
        params.put("page_size", getCurrentPageSize());
        if (getActivity() != null) {
            params.put("app_version", Util.getVersionName(getActivity()));
        }
        return Util.objectToJson(params);
    }


    @Override
    public void setStrategyList(StrategyListResult strategyListResult) {
        // Ends the current load-more state first. An empty page then marks the end with
        // loadMoreEnd so no further pages are requested.
        adapter.loadMoreComplete();
        totalCount = strategyListResult.getTotalCount();
        // getResources needs the fragment to be attached, so the label is skipped when a result
        // arrives after detaching.
        if (listener != null && isAdded()) {
            listener.showTabName(getResources().getString(R.string.strategy_format, totalCount), 1);
        }
        ArrayList<Strategy> strategyArrayList = strategyListResult.getStrategies();
        if (strategyArrayList == null || strategyArrayList.isEmpty()) {
            adapter.loadMoreEnd();
        } else {
            if (pageIndex == 0) {
                adapter.setNewData(strategyArrayList);
            } else {
                adapter.addData(strategyArrayList);
            }
            // Advances only after a non-empty page, so an empty result does not skip a page index.
            pageIndex++;
        }
    }

    /**
     * Adds a padding_14 gap above every row except the first.
     */
    class MyItemDecoration extends RecyclerView.ItemDecoration {


        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = 0;

            try {
                // A view that has not been laid out returns a negative position and gets no gap.
                // Any exception is printed, and the offset is left unchanged.
                position = parent.getChildLayoutPosition(view);
                if (position > 0) {
                    outRect.top = ((int) getResources().getDimension(R.dimen.padding_14));
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Used as page_size in each request. Subclasses can override it to change the page length.
     */
    protected int getCurrentPageSize() {
        return 10;
    }
}
