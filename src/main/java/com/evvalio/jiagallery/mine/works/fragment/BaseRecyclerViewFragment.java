/*
 * Abstract fragment for a paged list with pull-to-refresh that reports to a host activity through
 * DealListener. A pull gesture calls refresh(); scrolling near the end calls onItemLoadMore, which
 * calls loadMore() while hasMoreItems holds. Subclasses own list, pageIndex and totalCount. They
 * must assign list before paging starts and call completeRefresh when a result arrives, or the
 * refresh header keeps spinning.
 */
package com.evvalio.jiagallery.mine.works.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.evvalio.jiagallery.BaseFragment;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.widget.recycler.RecyclerLoadingScrollListener;
import com.evvalio.jiagallery.widget.refresh.PullToRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public abstract class BaseRecyclerViewFragment<T> extends BaseFragment implements RecyclerLoadingScrollListener.OnLoadItems, PtrHandler {

    /**
     * Reading this in hasMoreItems throws if a subclass has not assigned it.
     */
    protected List<T> list;
    protected PullToRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected RecyclerLoadingScrollListener scrollListener;
    protected View emptyView;
    protected DealListener listener;
    protected int pageIndex;
    protected int totalCount;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement DealListener. Otherwise attaching fails with a
            // ClassCastException naming the package.
            listener = (DealListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.getPackageName() + "must implement DealListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, which is why each use of listener checks for null first.
        listener = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_public_recyclerview, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyView = view.findViewById(R.id.empty_layout);
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_layout);
        refreshLayout.setPtrHandler(this);
        scrollListener = new RecyclerLoadingScrollListener(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(scrollListener);
    }

    protected abstract void refresh();

    protected abstract void loadMore();

    protected void completeRefresh() {
        refreshLayout.refreshComplete();
    }

    @Override
    public void onItemLoadMore() {
        loadMore();
    }

    @Override
    public boolean hasMoreItems() {
        // For example, a total of 12 with 10 loaded gives true. Once 12 are loaded, paging stops.
        return totalCount > list.size();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The recycler view is checked instead of the given content view, so a pull starts only
        // when the list is already scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        refresh();
    }

    @Override
    public void showProgress() {
        if (listener != null) {
            listener.showProgressDialog();
        }
    }

    /**
     * Callbacks the fragments make into their host activity. showTabName passes a formatted count
     * label and the index of the tab it belongs to.
     */
    public interface DealListener {
        void showProgressDialog();

        void dismissProgressDialog();

        void hideBottomButton();

        void showBottomButton();

        void showTabName(String name, int tabPos);
    }
}
