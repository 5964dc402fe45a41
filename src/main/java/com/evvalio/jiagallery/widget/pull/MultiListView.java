package com.evvalio.jiagallery.widget.pull;

import android.content.Context;
import android.util.AttributeSet;

import com.huewu.pla.lib.MultiColumnListView;

/**
 * MultiColumnListView (staggered picture columns) with pull-to-refresh; paging at the bottom is
 * left to the list's own load-more listener.
 */
public class MultiListView extends PullToRefreshBase<MultiColumnListView> {

    public MultiListView(Context context) {
        super(context);
    }

    public MultiListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected MultiColumnListView createRefreshableView(Context context, AttributeSet attrs) {
        // This runs inside the base constructor, before this subclass's fields exist; attrs are
        // not passed on.
        return new MultiColumnListView(context);
    }
}
