package com.evvalio.jiagallery.widget.recycler;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Tells its listener to hide a bar when the list has scrolled down by more than a small distance,
 * and to show it again when it scrolls back up. Every scroll step is passed on as well.
 */
public class HidingViewScrollListener extends RecyclerView.OnScrollListener {

    public interface OnHindAndShowLister {
        void onHide();

        void onShow();

        void onScroll(RecyclerView recyclerView, int dx, int dy);
    }

    /**
     * Pixels of scroll in one direction needed before the bar state flips.
     */
    private static final int HIDE_THRESHOLD = 20;

    private final OnHindAndShowLister mListener;
    private int mScrolledDistance;
    private boolean mControlsVisible = true;

    public HidingViewScrollListener(OnHindAndShowLister listener) {
        mListener = listener;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        mListener.onScroll(recyclerView, dx, dy);
        // The check uses distance gathered from earlier events, because this event's dy is added
        // below. Downward steps of 15, 10 and 5 hide the bar on the third call.
        if (mControlsVisible && mScrolledDistance > HIDE_THRESHOLD) {
            mListener.onHide();
            mControlsVisible = false;
            mScrolledDistance = 0;
        } else if (!mControlsVisible && mScrolledDistance < -HIDE_THRESHOLD) {
            mListener.onShow();
            mControlsVisible = true;
            mScrolledDistance = 0;
        }
        // Only scrolling toward the other state accumulates, and moving back does not subtract.
        // Visible, down 15, up 10, down 10 gives 25. Each flip resets the distance to 0.
        if ((mControlsVisible && dy > 0) || (!mControlsVisible && dy < 0)) {
            mScrolledDistance += dy;
        }
    }
}
