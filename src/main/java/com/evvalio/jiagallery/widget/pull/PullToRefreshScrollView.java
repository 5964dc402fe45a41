package com.evvalio.jiagallery.widget.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * ScrollView with pull-to-refresh. Children declared inside it in a layout go into the inner
 * ScrollView.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView scrollView = new ScrollView(context);
        // Stretches short content to the ScrollView's full height, so the whole area can be
        // pulled.
        scrollView.setFillViewport(true);
        return scrollView;
    }

    /**
     * Until mRefreshableView is set, and for the first child, views go into this layout itself.
     * Later layout children go into the ScrollView.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The header and the ScrollView itself belong here; anything else is the scrolled content.
        if (mRefreshableView == null || child == mRefreshableView || getChildCount() < 1) {
            super.addView(child, index, params);
        } else {
            // The index is dropped here. ScrollView accepts only one direct child, so a layout may
            // declare only one.
            mRefreshableView.addView(child, params);
        }
    }
}
