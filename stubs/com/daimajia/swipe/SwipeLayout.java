// Stand-in for daimajia's SwipeLayout: a FrameLayout whose last child (the surface) slides left
// by a horizontal drag to show the first child (the bottom view, laid out at the right edge);
// it stays open past half the bottom view's width, and close() slides it back.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {

    private final int touchSlop;
    private float downX;
    private float downY;
    private float startTranslation;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The last child, or null when there is none. */
    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    public void close() {
        View surface = getSurfaceView();
        if (surface != null) {
            surface.setTranslationX(0);
        }
    }

    private int getDragDistance() {
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View surface = getSurfaceView();
        if (surface == null || getDragDistance() == 0) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startTranslation = surface.getTranslationX();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View surface = getSurfaceView();
        int distance = getDragDistance();
        if (surface == null || distance == 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startTranslation = surface.getTranslationX();
                return true;
            case MotionEvent.ACTION_MOVE:
                float translation = startTranslation + ev.getX() - downX;
                surface.setTranslationX(Math.max(-distance, Math.min(0, translation)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (surface.getTranslationX() < -distance / 2f) {
                    surface.setTranslationX(-distance);
                } else {
                    close();
                }
                return true;
            default:
                return true;
        }
    }
}
