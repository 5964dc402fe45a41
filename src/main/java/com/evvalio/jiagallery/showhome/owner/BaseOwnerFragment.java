/*
 * Base for the paged two-column grids of a user's own show-home posts. onCreate builds the
 * presenter and the adapter over the inherited list and registers on the EventBus. onViewCreated
 * configures the grid and calls the subclass's firstRequest (header totals) and OwnerListRequest
 * (a page of items). Subclasses turn each page response into OwnerItem rows and hand them to
 * addListData, which replaces or appends depending on pageIndex and then advances it. Load-more, a
 * PostEvent and a detail page returning resultType 1 each request again, and onDestroy detaches
 * the listeners and unregisters from the bus.
 */
package com.evvalio.jiagallery.showhome.owner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.selsavex.android.data.entity.showhome.OwnerItem;
import com.selsavex.android.data.entity.showhome.OwnerListResult;
import com.selsavex.android.domain.showhome.IShowHomePresenter;
import com.selsavex.android.domain.showhome.ShowHomePresenter;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.listener.OnItemClickListener;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.AbsActivity;
import com.evvalio.jiagallery.mine.works.fragment.BaseRecyclerViewFragment;
import com.evvalio.jiagallery.showhome.MyShowHomeDetailActivity;
import com.evvalio.jiagallery.showhome.events.PostEvent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseOwnerFragment extends BaseRecyclerViewFragment<OwnerItem> implements IShowHomePresenter.IShowHomeView, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Fullness threshold in addListData: a page that returns fewer rows than this ends load-more.
     */
    protected static final int PAGE_SIZE = 10;
    /**
     * The grid's column count; section title rows use it as their span so they fill a whole row.
     */
    protected static final int TOTAL_SPAN_LOOK_UP = 2;

    protected OwnerShowHomeAdapter adapter;
    protected ShowHomePresenter presenter;

    /**
     * Zero-based index of the next page to request; 0 means the next response replaces the list
     * instead of appending. addListData advances it, and refresh in subclasses and PostEvent reset
     * it.
     */
    protected int pageIndex;
    private int itemSelected;

    private boolean hasMore;
    /**
     * Parses section keys as year-and-month in sortShowHomes; a key in any other format makes
     * parse throw.
     */
    protected SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");

    @Override
    public void showProgress() {
        // Shows progress only when the host is an AbsActivity; otherwise nothing is shown.
        if (getActivity() != null && getActivity() instanceof AbsActivity) {
            ((AbsActivity) getActivity()).showProgress();
        }
    }

    @Override
    public void hideProgress() {
        if (getActivity() != null && getActivity() instanceof AbsActivity) {
            ((AbsActivity) getActivity()).hideProgress();
        }
    }

    @Override
    public void showFailedToast() {
        // Shows no toast; it only stops a running pull-to-refresh and marks a pending load-more as
        // failed.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.refreshComplete();
        }
        if (adapter.isLoading()) {
            adapter.loadMoreFail();
        }
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is attached here, before onViewCreated sends the first requests.
        presenter = new ShowHomePresenter();
        presenter.setView(this);
        // This list is the adapter's initial data, and the span lookup reads it by position.
        list = new ArrayList<>();
        adapter = new OwnerShowHomeAdapter(list);
        // Registration here is paired with unregister in onDestroy; dropping either half leaves
        // the bus holding a stale subscriber or throws on unregister.
        EventBus.getDefault().register(this);
    }

    @Override
    public String getUserId_2() {
        return MainApplication.getInstance().getUserId_2();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), TOTAL_SPAN_LOOK_UP));
        recyclerView.addOnItemTouchListener(onItemClickListener);
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return list.get(position).getSpanSizeLookup();
            }
        });
        // Load-more stays off until the first page arrives; addListData turns it on.
        adapter.setEnableLoadMore(false);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
        // Fetches the header totals, then page pageIndex (0 on first creation).
        firstRequest();
        OwnerListRequest();
    }

    @Subscribe()
    public void onEventMainThread(PostEvent event) {
        // Restarts the list from page 0 without reloading the header totals; the event's type and
        // entity are ignored.
        pageIndex = 0;
        OwnerListRequest();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the presenter and detaches the load-more and click listeners attached in
        // onViewCreated.
        if (presenter != null) {
            presenter = null;
        }
        if (adapter != null) {
            adapter.setOnLoadMoreListener(null, recyclerView);
        }
        if (recyclerView != null) {
            recyclerView.removeOnItemTouchListener(onItemClickListener);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * A null result changes nothing: no data, no load-more state, no page advance. The first
     * argument is only checked for null.
     */
    public void addListData(ArrayList simpleShowHomeList, ArrayList<OwnerItem> result) {
        if (result == null) return;
        adapter.setEnableLoadMore(true);
        if (pageIndex == 0) {
            list.clear();
            list.addAll(result);
            adapter.setNewData(list);
        } else {
            adapter.addData(result);
        }

        // The count includes section title rows, so 8 cards plus 2 titles counts as a full page of
        // 10 and keeps load-more on, while 7 rows, or a null group list, ends it.
        hasMore = simpleShowHomeList != null && result.size() >= PAGE_SIZE;
        if (hasMore) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
        // Advances even on the last page, so a later load-more asks for the page after it.
        pageIndex++;
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests page pageIndex, which addListData has already advanced past the last page
        // received.
        OwnerListRequest();
    }

    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            OwnerItem item = (OwnerItem) adapter.getData().get(position);
            itemSelected = position;
            // only data items (type 1) open the detail page; section titles do nothing
            if (item.getItemType() == 1) {
                // Request code 10002 is matched in onActivityResult below.
                Intent intent = MyShowHomeDetailActivity.getStartIntent(context, "" + item.getId());
                intent.putExtra("source_key", "mine");
                startActivityForResult(intent, 10002);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10002:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Only resultType 1 reloads; a missing extra (-1) or any other value leaves
                    // the list as it is.
                    int type = data.getIntExtra("resultType", -1);
                    if (type == 1) {
                        refresh();
                    }
                }
                break;
        }
    }

    /**
     * Subclasses request the header totals here.
     */
    protected abstract void firstRequest();

    /**
     * Subclasses request page pageIndex here; the response must reach addListData so paging
     * advances.
     */
    protected abstract void OwnerListRequest();

    /**
     * Sorts in place with the newest year-month key first. Null entries compare equal, a key that
     * fails to parse compares equal, and a null left key sorts after a non-empty right key; other
     * cases with one empty key compare equal.
     */
    public void sortShowHomes(ArrayList<OwnerListResult.ShowHome> showHomes) {
        Collections.sort(showHomes, new Comparator<OwnerListResult.ShowHome>() {
            @Override
            public int compare(OwnerListResult.ShowHome lhs, OwnerListResult.ShowHome rhs) {
                if (lhs == null || rhs == null) {
                    return 0;
                }
                String lhsKey = lhs.getKey();
                String rhsKey = rhs.getKey();
                if (!TextUtils.isEmpty(lhsKey) && !TextUtils.isEmpty(rhsKey)) {
                    try {
                        Date lhsDate = sdf.parse(lhsKey);
                        Date rhsDate = sdf.parse(rhsKey);
                        if (lhsDate.after(rhsDate)) {
                            return -1;
                        } else if (lhsDate.before(rhsDate)) {
                            return 1;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else if (lhsKey == null) {
                    return 1;
                }
                return 0;
            }
        });
    }
}
