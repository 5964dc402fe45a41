/*
 * Checks on every downward scroll how close the last visible item is to the end, using
 * LinearLayoutManager or StaggeredGridLayoutManager positions; other managers are ignored. After a
 * request, mLoading blocks further requests until setDoneLoading.
 */
package com.evvalio.jiagallery.widget.recycler;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Asks its OnLoadItems for the next page when the list scrolls down to within thresholdCount
 * items of its end; no further request is made until setDoneLoading is called.
 */
public class RecyclerLoadingScrollListener extends RecyclerView.OnScrollListener {

    public interface OnLoadItems {
        void onItemLoadMore();

        boolean hasMoreItems();
    }

    private final OnLoadItems mOnLoadItems;
    /**
     * How many items may remain below the last visible one before a load starts.
     */
    private int mThresholdCount = 2;
    private boolean mLoading;

    public RecyclerLoadingScrollListener(OnLoadItems onLoadItems) {
        mOnLoadItems = onLoadItems;
    }

    public void setThresholdCount(int thresholdCount) {
        mThresholdCount = thresholdCount;
    }

    public void setDoneLoading() {
        mLoading = false;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // Upward or horizontal-only scrolls, a pending load, or a missing callback skip the check.
        if (dy <= 0 || mLoading || mOnLoadItems == null) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager == null) {
            return;
        }
        int lastVisible;
        if (manager instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null);
            // Across staggered columns the furthest last-visible position wins; e.g. [7, 9] gives
            // 9.
            lastVisible = 0;
            for (int position : positions) {
                lastVisible = Math.max(lastVisible, position);
            }
        } else {
            return;
        }
        int total = manager.getItemCount();
        // With 20 items and threshold 2, loading starts once position 17 is visible (20 - 1 - 2).
        // hasMoreItems is asked only after the position test passes.
        if (lastVisible >= total - 1 - mThresholdCount && mOnLoadItems.hasMoreItems()) {
            mLoading = true;
            mOnLoadItems.onItemLoadMore();
        }
    }
}
