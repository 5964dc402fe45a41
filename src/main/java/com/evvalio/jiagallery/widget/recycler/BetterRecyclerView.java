/*
 * Decides when the RecyclerView may take a drag away from its children. It records where the
 * tracked pointer went down. On each move before dragging starts, it intercepts only if the layout
 * manager can scroll along the main direction of travel past the touch slop, and otherwise defers
 * to the base logic. A horizontal-only list therefore leaves mostly vertical moves to its parent.
 */
package com.evvalio.jiagallery.widget.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that, when it scrolls one way only, takes a drag only when the finger moves
 * mostly along that way, so a horizontal list inside a vertical one does not catch vertical
 * swipes.
 */
public class BetterRecyclerView extends RecyclerView {

    /**
     * Id of the pointer whose start point is tracked; -1 until the first down.
     */
    private int mScrollPointerId = -1;
    private int mInitialTouchX;
    private int mInitialTouchY;
    private final int mTouchSlop;

    public BetterRecyclerView(Context context) {
        this(context, null);
    }

    public BetterRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BetterRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        final int action = e.getActionMasked();
        final int actionIndex = e.getActionIndex();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mScrollPointerId = e.getPointerId(0);
                // Start points are rounded the same way as move points, so the deltas compare like
                // with like.
                mInitialTouchX = Math.round(e.getX() + 0.5f);
                mInitialTouchY = Math.round(e.getY() + 0.5f);
                return super.onInterceptTouchEvent(e);
            case MotionEvent.ACTION_POINTER_DOWN:
                // A new finger becomes the tracked pointer and resets the start point.
                mScrollPointerId = e.getPointerId(actionIndex);
                mInitialTouchX = Math.round(e.getX(actionIndex) + 0.5f);
                mInitialTouchY = Math.round(e.getY(actionIndex) + 0.5f);
                return super.onInterceptTouchEvent(e);
            case MotionEvent.ACTION_MOVE: {
                final int index = e.findPointerIndex(mScrollPointerId);
                // If the tracked pointer is not in this event, nothing is intercepted.
                if (index < 0) {
                    return false;
                }
                final int x = Math.round(e.getX(index) + 0.5f);
                final int y = Math.round(e.getY(index) + 0.5f);
                if (getScrollState() != SCROLL_STATE_DRAGGING && getLayoutManager() != null) {
                    final int dx = x - mInitialTouchX;
                    final int dy = y - mInitialTouchY;
                    final boolean canScrollHorizontally = getLayoutManager().canScrollHorizontally();
                    final boolean canScrollVertically = getLayoutManager().canScrollVertically();
                    boolean startScroll = false;
                    // Example for a horizontal-only list with slop 8: dx 20, dy 30 fails because
                    // the horizontal move is smaller and the list cannot scroll vertically, so no
                    // scroll starts; dx 30, dy 20 passes. When both axes can scroll, passing the
                    // slop on either one is enough.
                    if (canScrollHorizontally && Math.abs(dx) > mTouchSlop && (Math.abs(dx) >= Math.abs(dy) || canScrollVertically)) {
                        startScroll = true;
                    }
                    if (canScrollVertically && Math.abs(dy) > mTouchSlop && (Math.abs(dy) >= Math.abs(dx) || canScrollHorizontally)) {
                        startScroll = true;
                    }
                    // Even when the direction test passes, the base class still has the final say.
                    return startScroll && super.onInterceptTouchEvent(e);
                }
                // Once the list is already dragging, interception is left entirely to the base
                // class.
                return super.onInterceptTouchEvent(e);
            }
            default:
                return super.onInterceptTouchEvent(e);
        }
    }
}
