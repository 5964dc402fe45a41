/*
 * Supplies LoadMoreView with the default row: the layout quick_view_load_more and the ids of its
 * loading, failed and end views, which LoadMoreView shows or hides by status. Resource ids are
 * never 0, so the end row is hidden only after setLoadMoreEndGone(true).
 */
package com.selsavex.android.helper.loadmore;

import com.selsavex.android.helper.R;

/**
 * The default load-more row: layout quick_view_load_more.
 */
public final class SimpleLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.quick_view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
