package com.evvalio.jiagallery.widget;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * GridLayoutManager that survives an adapter changing under it during layout (the framework's
 * "Inconsistency detected" IndexOutOfBoundsException), by skipping that layout pass.
 */
public class GridLayoutManager extends androidx.recyclerview.widget.GridLayoutManager {

    /**
     * Only the span-count constructor is offered.
     */
    public GridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
