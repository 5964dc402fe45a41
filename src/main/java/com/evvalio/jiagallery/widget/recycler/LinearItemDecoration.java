/*
 * When told a footer exists, gives zero offsets to the adapter's last position; every other item
 * keeps the spacing of the helper library's LinearItemDecoration.
 */
package com.evvalio.jiagallery.widget.recycler;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Solid-colour dividers between the items of a linear list; with a foot view (a load-more row)
 * the last item gets no gap.
 */
public class LinearItemDecoration extends com.selsavex.android.helper.LinearItemDecoration {

    private boolean mHasFootView;

    public LinearItemDecoration(Resources resource, @ColorRes int dividerColor, @DimenRes int dividerSize, int orientation) {
        super(resource, dividerColor, dividerSize, orientation);
    }

    public void setHasFootView(boolean hasFootView) {
        mHasFootView = hasFootView;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // The footer is the last adapter position, e.g. position 10 with 11 items. A zero rect
        // there leaves no divider gap around the load-more row.
        if (mHasFootView && adapter != null && parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        super.getItemOffsets(outRect, view, parent, state);
    }
}
