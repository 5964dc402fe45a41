/*
 * Picks the snap target from the first visible item and the fling direction alone, so one fling
 * moves at most one item. Layout managers other than LinearLayoutManager keep the parent's choice.
 */
package com.evvalio.jiagallery.widget.snap;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * GravitySnapHelper that moves at most one item per fling, like a pager.
 */
public class GravityPagerSnapHelper extends GravitySnapHelper {

    public GravityPagerSnapHelper(int gravity, boolean snapLastItem, SnapListener listener) {
        super(gravity, snapLastItem, listener);
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
        }
        int current = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        if (current == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }
        int velocity = layoutManager.canScrollHorizontally() ? velocityX : velocityY;
        // A forward fling goes to the next item and any other fling to the first visible one,
        // clamped to the list. With item 4 first visible in a 5-item list, a forward fling gives
        // 5, which is clamped to 4.
        int target = velocity > 0 ? current + 1 : current;
        return Math.max(0, Math.min(target, layoutManager.getItemCount() - 1));
    }
}
