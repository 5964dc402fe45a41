/*
 * Shows a paged, filterable list of strategies for one label passed in the start intent. The
 * screen has a pull-to-refresh list, a side drawer of sub-labels and a trailing recommendation
 * row. onCreate builds the views and asks StrategyFilterPresenter for the first page. The
 * presenter pulls its query inputs back through this view (pageIndex, pageSize, getFilterLabels,
 * user and device ids) and answers through setStrategyList or getStrategyListFailure. The
 * adapter's strategyList holds the shared paging state: refresh and filter changes reset its page
 * index to 0, and scrolling near the end fetches the page it points to.
 */
package com.evvalio.jiagallery.strategy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.home.Label;
import com.selsavex.android.data.entity.strategy.StrategyListResult;
import com.selsavex.android.domain.strategy.IStrategyFilterPresenter;
import com.selsavex.android.domain.strategy.StrategyFilterPresenter;
import com.selsavex.tjj.Attachment;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.utils.Log;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.JiaProgressBar;
import com.evvalio.jiagallery.widget.TriangleDrawable;
import com.evvalio.jiagallery.widget.TrianglesLayout;
import com.evvalio.jiagallery.widget.VerticalDrawerLayout;
import com.evvalio.jiagallery.widget.refresh.PullToRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public class StrategyFilterActivity extends BaseActivity implements IStrategyFilterPresenter.IStrategyFilterView {

    IStrategyFilterPresenter presenter;
    ImageView backBtn;
    TextView title;
    TrianglesLayout filterLayout;
    VerticalDrawerLayout drawerLayout;
    PullToRefreshLayout pullToRefreshLayout;
    ProgressBar progressBar;
    RecyclerView recyclerView;
    StrategyFilterAdapter adapter;
    ListView listView;
    StrategyFilterListAdapter filterListAdapter;

    private final View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };


    /**
     * Key under which getStartIntent stores the Label parcelable and onCreate reads it back.
     */
    static final String LABEL = "label";
    Label label;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_strategy_filter_acitivity);
        backBtn = (ImageView) findViewById(R.id.btn_back);
        backBtn.setOnClickListener(backListener);
        // The label is used below with no null check, so the activity must be started with an
        // intent built by getStartIntent.
        label = getIntent().getParcelableExtra(LABEL);

        title = (TextView) findViewById(R.id.title);
        title.setText(label.getName());
        filterLayout = (TrianglesLayout) findViewById(R.id.filter_tab);
        drawerLayout = (VerticalDrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.setDrawerLockMode(1);
        drawerLayout.setDrawerListener(filterLayout);
        filterLayout.setDrawerLayout(drawerLayout);

        pullToRefreshLayout = (PullToRefreshLayout) drawerLayout.findViewById(R.id.refresh_layout);
        pullToRefreshLayout.setPtrHandler(ptrHandler);
        progressBar = (JiaProgressBar) drawerLayout.findViewById(R.id.progressbar);
        adapter = new StrategyFilterAdapter(this);
        // The first filter label is a copy of the page label built without sub-labels; doFilter
        // keeps it at index 0 and only replaces or removes the entry after it.
        adapter.filterLabels.add(new Label(label.getId(), label.getCategoryId(), label.getName(), null, null));
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAnimationCacheEnabled(false);
        recyclerView.setItemAnimator(null);
        recyclerView.addOnScrollListener(scrollListener);

        recyclerView.setAdapter(adapter);

        listView = (ListView) findViewById(R.id.filter_list);
        listView.setOnItemClickListener(itemClickListener);
        // The drawer tab and list are set up only when the label has sub-labels; otherwise
        // filterLayout is hidden and the list has no adapter, so doFilter, which uses
        // filterListAdapter, has no rows to be clicked from.
        if (label.getSubLabel() != null && label.getSubLabel().size() != 0) {
            filterLayout.addTabs(1);
            filterListAdapter = new StrategyFilterListAdapter();
            Label filterAll = new Label(0, 0, "全部" + label.getName(), null, null);
            ((TrianglesLayout.Tab) filterLayout.getTabs().get(0)).setIcon(new TriangleDrawable(getResources().getDimensionPixelSize(R.dimen.padding_8), getResources().getDimensionPixelSize(R.dimen.padding_4))).setText(filterAll.getName());
            // Position 0 of the drawer list is the synthetic all entry with id 0, so positions 1
            // to n map to the sub-labels in order; doFilter and changeItemView rely on this
            // offset.
            filterListAdapter.getList().add(filterAll);
            filterListAdapter.getList().addAll(label.getSubLabel());
            listView.setAdapter(filterListAdapter);
        } else {
            filterLayout.setVisibility(View.GONE);
        }

        presenter = new StrategyFilterPresenter();
        presenter.setView(this);
        presenter.getStrategyList();
    }

    @Override
    public int pageSize() {
        // Fixed page size sent with each request; setStrategyList stores whatever page size the
        // result reports.
        return 5;
    }

    @Override
    public String getUserId_2() {
        return MainApplication.getInstance().getUserId_2();
    }

    @Override
    public int pageIndex() {
        // Holds the next page to fetch: setStrategyList stores the received index plus 1, and
        // refresh and filter changes reset it to 0.
        return adapter.strategyList.getPageIndex();
    }

    @Override
    public String device() {
        return Util.getDeviceId(this);
    }

    @Override
    public ArrayList<Label> getFilterLabels() {
        return adapter.filterLabels;
    }

    @Override
    public void setStrategyList(StrategyListResult result) {
        progressBar.setVisibility(View.GONE);
        pullToRefreshLayout.setVisibility(View.VISIBLE);
        // oldCount is read before any change; for a later page it includes the trailing loading
        // row, so oldCount - 1 is that row's position.
        int oldCount = adapter.getItemCount();
        if (result.getPageIndex() == 0) {
            // A page-0 result replaces everything, whether it comes from the first load,
            // pull-to-refresh or a filter change.
            clearAdapter();
            pullToRefreshLayout.refreshComplete();
        }
        adapter.strategyList.getStrategies().addAll(result.getStrategies());
        // Last-page test: with pageIndex 2, pageSize 5 and totalCount 14, 3 * 5 = 15 >= 14, so
        // recommendations are appended and the recommendation row is shown; with totalCount 16 it
        // is not.
        if ((result.getPageIndex() + 1) * result.getPageSize() >= result.getTotalCount()) {
            adapter.strategyList.getRecommandStrategies().addAll(result.getRecommandStrategies());
            adapter.isShowRecommand = true;
        } else {
            adapter.isShowRecommand = false;
        }

        if (result.getPageIndex() == 0) {//first load
            adapter.notifyDataSetChanged();
        } else {
            // The new strategies are inserted before the loading row, which becomes the
            // recommendation row on the last page.
            adapter.notifyItemRangeInserted(oldCount - 1, result.getStrategies().size());
            if (adapter.isShowRecommand) {
                adapter.notifyItemChanged(oldCount - 1 + result.getStrategies().size());
            }
            // Runs after the insert notifications: with recommendations showing, setLoading only
            // flips the flag; otherwise it removes the row at the new strategy count, which is
            // where the loading row now sits.
            adapter.setLoading(false);
        }
        // Storing one past the received index makes the next scroll-triggered fetch ask for the
        // following page.
        adapter.strategyList.setPageIndex(result.getPageIndex() + 1);
        adapter.strategyList.setTotalCount(result.getTotalCount());
        adapter.strategyList.setPageSize(result.getPageSize());
    }

    @Override
    public void getStrategyListFailure() {
        // On failure the loading row is dropped and any refresh spinner stopped; the page index is
        // left unchanged, so the next scroll near the end requests the same page again.
        adapter.setLoading(false);
        pullToRefreshLayout.refreshComplete();
        pullToRefreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public String getName() {
        return getString(R.string.strategy_filter_list_page);
    }

    @Override
    public String getPageId() {
        return getString(R.string.strategy_filter_list_page_id);
    }

    @Override
    protected Attachment setObjectInfo(Attachment attachment) {
        attachment.putAction("攻略筛选页");
        return super.setObjectInfo(attachment);
    }

    private void clearAdapter() {
        adapter.strategyList.getStrategies().clear();
        adapter.strategyList.getRecommandStrategies().clear();
    }

    /**
     * Rebuilds the filter labels from a drawer position. Position 0 removes every sub-label and
     * leaves the page label. Any other position puts that sub-label at index 1, replacing an
     * earlier choice; for example, position 3 gives [page label, third sub-label]. Results then
     * restart from page 0.
     */
    private void doFilter(int position) {
        if (position == 0) {//all strategies
            adapter.filterLabels.removeAll(label.getSubLabel());
        } else {
            if (adapter.filterLabels.size() > 1) {
                adapter.filterLabels.remove(1);
            }
            adapter.filterLabels.add(1, filterListAdapter.getItem(position));
        }
        adapter.strategyList.setPageIndex(0);
        presenter.getStrategyList();
    }

    private void changeItemView(AdapterView<?> parent, View view, int position) {
        //take into account that visiblePosition might not start at zero, and it probably won't on orientation change
        int firstVisiblePosition = parent.getFirstVisiblePosition();
        int lastVisiblePosition = parent.getLastVisiblePosition();

        //deselect the previously checked view
        if (filterListAdapter.checkedPosition >= firstVisiblePosition && filterListAdapter.checkedPosition <= lastVisiblePosition) {
            // Only an on-screen row has a child view, found at the checked position minus the
            // first visible position; for example, checked 7 with first visible 5 gives child 2.
            View pre = parent.getChildAt(filterListAdapter.checkedPosition - firstVisiblePosition);
            setItemView(pre, false);
        }
        setItemView(view, true);
        filterListAdapter.checkedPosition = position;
        if (filterLayout.getTabs() != null && filterLayout.getTabs().size() > 0) {
            TrianglesLayout.Tab tab = (TrianglesLayout.Tab) filterLayout.getTabs().get(0);
            tab.setText(((Label) parent.getAdapter().getItem(position)).getName());
        }
        // Uses the same drawer argument that onBackPressed checks and closes.
        drawerLayout.closeDrawer(5);
    }

    private void setItemView(View view, boolean select) {
        // Relies on every drawer row view carrying a StrategyFilterListAdapter.ViewHolder as its
        // tag.
        StrategyFilterListAdapter.ViewHolder holder = (StrategyFilterListAdapter.ViewHolder) view.getTag();
        holder.select.setVisibility(select ? View.VISIBLE : View.GONE);
        holder.name.setSelected(select);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and only leaves the page when the drawer is already
        // closed.
        if (drawerLayout.isDrawerOpen(5)) {
            drawerLayout.closeDrawer(5);
        } else {
            super.onBackPressed();
        }
    }

    private final PtrHandler ptrHandler = new PtrHandler() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // Pull-down is allowed only when the library's default check finds the content
            // scrolled to its top.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // Refresh refetches page 0; setStrategyList then clears the old items and ends the
            // refresh animation.
            adapter.strategyList.setPageIndex(0);
            presenter.getStrategyList();
        }
    };

    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Tapping the entry that is already checked does nothing, so no identical request is
            // sent.
            if (filterListAdapter.checkedPosition == position) {
                return;
            }
            changeItemView(parent, view, position);
            doFilter(position);
        }
    };


    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (recyclerView.getChildCount() == 0 || recyclerView.getLayoutManager() == null
                    || recyclerView.getAdapter() == null) {
                return;
            }
            View view = recyclerView.getChildAt(0);
            int firstPosition = recyclerView.getLayoutManager().getPosition(view);
            int itemCount = recyclerView.getAdapter().getItemCount();
            // Stops paging once the held strategies reach the reported total.
            if (adapter.strategyList.getTotalCount() <= adapter.strategyList.getStrategies().size()) {
                return;
            }
            // Loads ahead when the first visible position plus 4 passes the item count: with 5
            // strategies and first visible position 2, 6 > 5 triggers a fetch. The isLoading check
            // stops a second request while one is pending.
            firstPosition += 4;
            if (firstPosition > itemCount && !adapter.isLoading()) {
                // Inserting the loading row before the request is what makes setStrategyList count
                // it in oldCount.
                adapter.setLoading(true);
                presenter.getStrategyList();
                Log.d("loading more," + adapter.strategyList.getPageIndex() + " " + adapter.strategyList.getPageSize());
            }
        }
    };

    /**
     * Builds the intent shape onCreate expects, with the label under LABEL.
     */
    public static Intent getStartIntent(Context packageContext, Label label) {
        Intent intent = new Intent(packageContext, StrategyFilterActivity.class);
        intent.putExtra(LABEL, label);
        return intent;
    }
}
