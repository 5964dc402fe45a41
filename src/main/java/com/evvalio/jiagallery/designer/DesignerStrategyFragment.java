/*
 * Shows a designer's strategy articles as a paged list. StrategyPresenter asks this fragment for
 * the designer id and the request body, then sends the page back to setStrategyList. pageIndex is
 * the state they share: the request reads it, and the result either replaces or appends the list
 * and then moves it forward. onCreate must create the presenter before onViewCreated sends the
 * first request, and onRefresh starts again from page 0.
 */
package com.evvalio.jiagallery.designer;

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
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.ScrollAbleFragment;
import com.evvalio.jiagallery.mine.works.MyStrategyAdapter;
import com.evvalio.jiagallery.mine.works.fragment.BaseRecyclerViewFragment;
import com.evvalio.jiagallery.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DesignerStrategyFragment extends ScrollAbleFragment implements IStrategyPresenter
        .IStrategyPresenterView{


    protected RecyclerView recyclerView;
    protected MyStrategyAdapter adapter;
    protected HashMap<String, Object> params;


    /**
     * Created in onCreate, so onViewCreated, load-more and onRefresh all need onCreate to have
     * run.
     */
    IStrategyPresenter presenter;


    private String designerId;
    protected List<Strategy> list;
    protected static final String DESIGNER_ID_KEY = "designerId";
    private String title = "攻略";

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Zero-based index of the next page to request. It only advances when a page comes back
     * non-empty.
     */
    int pageIndex = 0;
    /**
     * The total reported by the last result and shown in the tab name through the listener.
     */
    int totalCount;
    protected BaseRecyclerViewFragment.DealListener listener;

    public void setListener(BaseRecyclerViewFragment.DealListener listener) {
        this.listener = listener;
    }

    public static DesignerStrategyFragment newInstance(String designerId) {
        DesignerStrategyFragment fragment = new DesignerStrategyFragment();
        Bundle bundle = new Bundle();
        bundle.putString(DESIGNER_ID_KEY, designerId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Scrolling to the top and resetting to page 0 makes the next result replace the list instead
     * of appending to it.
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
        // Assumes arguments are present, as newInstance puts them there.
        designerId = getArguments().getString(DESIGNER_ID_KEY);
        presenter = new StrategyPresenter();
        presenter.setView(this);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_recycler_only, container, false);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new MyItemDecoration());
        // Starts with no data. The first result fills it through setNewData.
        adapter = new MyStrategyAdapter(R.layout.item_strategy, null);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                // The load-more request uses the current pageIndex, which the last non-empty page
                // already advanced.
                presenter.getStrategyLister();
            }
        }, recyclerView);
        adapter.setEmptyView(getLayoutInflater(null).inflate(R.layout.layout_empty_default, null));
        recyclerView.setAdapter(adapter);

        presenter.getStrategyLister();
    }


    @Override
    public String getDesignerId() {
        return designerId;
    }

    @Override
    public String getRequestBody() {
        // The shared map is cleared first, so keys from an earlier request do not carry over. For
        // example, page 2 sends page_index 2 and page_size 10.
        params.clear();
        params.put("page_index", pageIndex);
        params.put("page_size", getCurrentPageSize());
        // The app version is only added while the fragment is attached to an activity.
        if (getActivity() != null)
            params.put("app_version", Util.getVersionName(getActivity()));
        return Util.objectToJson(params);
    }

    @Override
    public void setStrategyList(StrategyListResult result) {
        adapter.loadMoreComplete();
        // The total is reported on every result, even an empty page, and the tab name goes to
        // index 1.
        totalCount = result.getTotalCount();
        if (listener != null)
            listener.showTabName(getString(R.string.strategy_format, totalCount), 1);
        ArrayList<Strategy> data = result.getStrategies();
        if (data == null || data.isEmpty()) {
            // With an empty page, pageIndex stays put, so a later request asks for the same page.
            adapter.loadMoreEnd();
        } else {
            // Page 0 replaces the rows and later pages append. For example, after the first page
            // pageIndex is 1, and the next result is added below.
            if (pageIndex == 0) {
                adapter.setNewData(data);
            } else {
                adapter.addData(data);
            }
            pageIndex++;
        }
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }


    /**
     * Ten items per request. It is protected so subclasses can return another size.
     */
    protected int getCurrentPageSize() {
        return 10;
    }


    /**
     * Every item except the first gets a top gap of padding_14. If the lookup throws, the trace is
     * printed and the offsets stay at zero.
     */
    class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView
                .State state) {
            try {
                if (parent.getChildLayoutPosition(view) > 0) {
                    outRect.top = (int) getResources().getDimension(R.dimen.padding_14);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
