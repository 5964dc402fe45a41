/*
 * Supplies a PinnedSectionListView as the refreshable child and places the pull header inside it.
 * It never calls onReachEnd, so no load-more is triggered from this view.
 */
package com.evvalio.jiagallery.widget.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * PinnedSectionListView with pull-to-refresh; the pull header is the list's first header view.
 */
public class PullToRefreshPinnedSectionListView extends PullToRefreshBase<PinnedSectionListView> {

    public PullToRefreshPinnedSectionListView(Context context) {
        super(context);
    }

    public PullToRefreshPinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected PinnedSectionListView createRefreshableView(Context context, AttributeSet attrs) {
        return new PinnedSectionListView(context);
    }

    @Override
    protected void addHeader(View header) {
        // The header is a non-selectable list header, so it scrolls with the rows.
        getRefreshableView().addHeaderView(header, null, false);
    }
}
