/*
 * Turns ScrollView's protected scroll callback into a public hook: each scroll position change
 * first runs the normal ScrollView handling and is then passed, with the new and old offsets, to
 * the one listener set through setScrollViewListener.
 */
package com.evvalio.jiagallery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 监听ScrollView的滚动
 */

public class MineScrollView extends ScrollView {
    private ScrollViewListener scrollViewListener = null;

    public MineScrollView(Context context) {
        // Shorter constructors chain down to the three-argument one with null attributes and style
        // 0.
        this(context, null);
    }

    public MineScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 监听
     */
    public interface ScrollViewListener {

        void onScrollChanged(MineScrollView scrollView, int x, int y, int oldx, int oldy);

    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(MineScrollView.this, x, y, oldx, oldy);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

}
