/*
 * Supplies a RecyclerView as the refreshable child, and on each downward scroll checks whether the
 * list can scroll further. The pull header stays above the list through the base addHeader.
 */
package com.evvalio.jiagallery.widget.pull;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView with pull-to-refresh; scrolling down to the end asks for more.
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // dy > 0 limits the check to downward scrolls, and a false canScrollVertically(1)
                // means the bottom is reached. The base class then decides whether a load may
                // start.
                if (dy > 0 && !view.canScrollVertically(1)) {
                    onReachEnd();
                }
            }
        });
        return recyclerView;
    }
}
