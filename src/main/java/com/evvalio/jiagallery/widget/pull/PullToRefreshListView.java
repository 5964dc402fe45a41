/*
 * Supplies a ListView as the refreshable child, reports the last row coming into view to the base
 * load-more check, and puts the pull header inside the list.
 */
package com.evvalio.jiagallery.widget.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListView with pull-to-refresh; the pull header is the list's first header view, and reaching
 * the last row asks for more.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The last row is visible when firstVisibleItem + visibleItemCount reaches
                // totalItemCount, e.g. 15 + 5 >= 20. An empty list, or one with no visible rows,
                // never asks. The header view counts in these totals.
                if (totalItemCount > 0 && visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    onReachEnd();
                }
            }
        });
        return listView;
    }

    @Override
    protected void addHeader(View header) {
        // As a non-selectable header view, the pull header scrolls with the rows and cannot be
        // clicked.
        getRefreshableView().addHeaderView(header, null, false);
    }
}
