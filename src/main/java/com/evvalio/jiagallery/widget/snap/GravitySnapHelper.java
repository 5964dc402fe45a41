/*
 * Extends LinearSnapHelper so that the snapped item lines up with a start or end edge instead of
 * the centre, and tells a SnapListener which adapter position it settled on. findSnapView picks
 * the item at the chosen edge, or none near the end of the list. calculateDistanceToFinalSnap
 * turns that choice into the scroll needed. A scroll listener added in attachToRecyclerView
 * reports the result once a settling scroll goes idle. Layout direction is read once at attach
 * time, and the orientation helpers are created lazily and then reused.
 */
package com.evvalio.jiagallery.widget.snap;

import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps a linear RecyclerView so that an item lines up with the start (or end) edge instead of
 * the centre, and reports the snapped position to a SnapListener when scrolling settles.
 * With snapLastItem false the last items may rest short of the edge at the end of the list.
 */
public class GravitySnapHelper extends LinearSnapHelper {

    public interface SnapListener {
        void onSnap(int position);
    }

    /**
     * Only START, END and BOTTOM are compared below; the constructor has already mapped LEFT and
     * RIGHT to START and END.
     */
    private final int mGravity;
    private final boolean mSnapLastItem;
    private final SnapListener mListener;
    private boolean mIsRtlHorizontal;
    private OrientationHelper mHorizontalHelper;
    private OrientationHelper mVerticalHelper;
    /**
     * True from the moment a scroll starts settling until the next idle state, so onSnap fires
     * once per settling phase, at its end, not on every idle state.
     */
    private boolean mSnapping;

    public GravitySnapHelper(int gravity, boolean snapLastItem, SnapListener listener) {
        // Mapping LEFT and RIGHT to their relative forms lets the rest of the class compare
        // against START and END only.
        if (gravity == Gravity.LEFT) {
            gravity = Gravity.START;
        } else if (gravity == Gravity.RIGHT) {
            gravity = Gravity.END;
        }
        mGravity = gravity;
        mSnapLastItem = snapLastItem;
        mListener = listener;
    }

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                mSnapping = true;
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE && mSnapping && mListener != null) {
                mSnapping = false;
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                // The view is looked up again at idle, so the reported position is where the list
                // came to rest; NO_POSITION is not reported.
                View snapView = manager == null ? null : findSnapView(manager);
                if (snapView != null) {
                    int position = recyclerView.getChildAdapterPosition(snapView);
                    if (position != RecyclerView.NO_POSITION) {
                        mListener.onSnap(position);
                    }
                }
            }
        }
    };

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        if (recyclerView != null) {
            // RTL is sampled only here; a later change of layout direction is not seen until the
            // helper is attached again.
            mIsRtlHorizontal = recyclerView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            // Removing the listener first keeps a second attach to the same RecyclerView from
            // registering it twice.
            recyclerView.removeOnScrollListener(mScrollListener);
            recyclerView.addOnScrollListener(mScrollListener);
        }
        super.attachToRecyclerView(recyclerView);
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            // In RTL the start edge is on the right, so START with RTL, or END without it,
            // measures to the end edge. For LTR and START, a target whose decorated start is 40
            // with 16 padding gives a scroll of 24.
            boolean toStart = (mGravity == Gravity.START) != mIsRtlHorizontal;
            OrientationHelper helper = getHorizontalHelper(layoutManager);
            out[0] = toStart ? distanceToStart(targetView, helper) : distanceToEnd(targetView, helper);
        }
        if (layoutManager.canScrollVertically()) {
            OrientationHelper helper = getVerticalHelper(layoutManager);
            // Vertically, only BOTTOM aligns to the end edge; every other gravity aligns item tops
            // with the top padding.
            out[1] = mGravity == Gravity.BOTTOM ? distanceToEnd(targetView, helper) : distanceToStart(targetView, helper);
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return super.findSnapView(layoutManager);
        }
        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
        // Only one axis is used: horizontal when the manager scrolls horizontally, otherwise
        // vertical.
        OrientationHelper helper = manager.canScrollHorizontally() ? getHorizontalHelper(manager) : getVerticalHelper(manager);
        boolean toEnd = mGravity == Gravity.END || mGravity == Gravity.BOTTOM;
        if (toEnd) {
            return findEdgeView(manager, helper, false);
        }
        return findEdgeView(manager, helper, true);
    }

    /**
     * The item nearest the chosen edge: the first one that shows at least half of itself, else
     * the next one. At the list's end, with snapLastItem false, nothing is snapped.
     */
    private View findEdgeView(LinearLayoutManager manager, OrientationHelper helper, boolean start) {
        // first is the visible position nearest the chosen edge, counted from the start or from
        // the end of the visible items.
        int first = start ? manager.findFirstVisibleItemPosition() : manager.findLastVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            return null;
        }
        // atListEnd means the far end of the list is already fully shown: the last item for start
        // gravity, item 0 for end gravity. In that case, without mSnapLastItem, no view is
        // returned and the list stays where it is.
        boolean atListEnd = start ? manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1
                : manager.findFirstCompletelyVisibleItemPosition() == 0;
        if (atListEnd && !mSnapLastItem) {
            return null;
        }
        View child = manager.findViewByPosition(first);
        if (child == null) {
            return null;
        }
        // leftEdge tells on which screen side the edge item is cut off; RTL flips it only for
        // horizontal scrolling.
        boolean leftEdge = start != (mIsRtlHorizontal && manager.canScrollHorizontally());
        // visible is how much of the edge item is still on screen: its decorated end on the near
        // side, or total space minus its decorated start on the far side.
        float visible = leftEdge ? helper.getDecoratedEnd(child) : helper.getTotalSpace() - helper.getDecoratedStart(child);
        // Example: an item 200 px long with 120 px still visible is chosen, but with 80 px visible
        // the next item inward is returned. visible > 0 rules out an item wholly off screen.
        if (visible >= helper.getDecoratedMeasurement(child) / 2f && visible > 0) {
            return child;
        }
        // Moves one position inward; findViewByPosition gives null if that position is not laid
        // out.
        return manager.findViewByPosition(start ? first + 1 : first - 1);
    }

    private int distanceToStart(View targetView, OrientationHelper helper) {
        // Positive when the target sits after the start padding, so the list scrolls forward by
        // that much.
        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
    }

    private int distanceToEnd(View targetView, OrientationHelper helper) {
        // Negative when the target ends before the end padding, so the list scrolls back by that
        // much.
        return helper.getDecoratedEnd(targetView) - helper.getEndAfterPadding();
    }

    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        // Created from the first layout manager passed and reused afterwards.
        if (mVerticalHelper == null) {
            mVerticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return mVerticalHelper;
    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (mHorizontalHelper == null) {
            mHorizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return mHorizontalHelper;
    }
}
