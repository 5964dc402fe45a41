/*
 * Base for a pull-to-refresh list screen: it inflates the shared layout, routes the list's refresh
 * and load-more events back to itself, and prepares an empty view and a "no more" footer. Each
 * event first drops that footer, then calls the matching subclass hook, so subclasses only fetch
 * data and keep the paging fields.
 */
package com.evvalio.jiagallery.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvalio.jiagallery.BaseFragment;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.widget.pull.PullToRefreshBase;
import com.evvalio.jiagallery.widget.pull.PullToRefreshListView;

public abstract class BaseHomeFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener{


    protected PullToRefreshListView mPullToRefreshListView;
    /**
     * Paging state shared with subclasses; this class declares these fields but never reads or
     * changes them.
     */
    protected int currentPageIndex = 0;
    protected boolean loadingMore = false;
    protected boolean refreshing = false;

    protected boolean isNoMore = false;

    protected View emptyView;
    protected View noMoreView;
    protected View progressbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pull_to_fresh_layout, container, false);
    }

    @Override
     public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_to_refresh_listView);

        mPullToRefreshListView.setOnRefreshListener(this);

        // Both views are inflated with no parent, so they stay detached until a subclass sets the
        // empty view or adds the footer.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_search_empty, null);
        noMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.pull_to_refresh_foot, null);
        ((TextView)noMoreView.findViewById(R.id.pull_to_refresh_text)).setText(R.string.pull_to_refresh_no_more);
        // The footer layout is reused as a static notice: its text is swapped and its spinner
        // hidden.
        noMoreView.findViewById(R.id.pull_to_refresh_progress).setVisibility(View.GONE);

        progressbar = view.findViewById(R.id.progressbar);
    }

    @Override
    public void onRefresh() {
        if(mPullToRefreshListView!=null){
            // Removing the footer before every refresh or load keeps it off fresh results until a
            // later load adds it again.
            mPullToRefreshListView.getRefreshableView().removeFooterView(noMoreView);
        }
        onListRefresh();
    }

    @Override
    public void onLoadMore() {
        if(mPullToRefreshListView!=null){
            mPullToRefreshListView.getRefreshableView().removeFooterView(noMoreView);
        }
        onListLoadMore();
    }

    protected abstract void onListRefresh();

    protected abstract void onListLoadMore();
}
