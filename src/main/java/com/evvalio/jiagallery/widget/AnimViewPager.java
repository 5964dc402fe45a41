/*
 * Gives a ViewPager a depth-style page transition driven by its scroll callbacks. Callers register
 * each page's fragment by position with putChildView. On every scroll step, depthPageTransformer
 * picks the outgoing and incoming page views, shrinks and pins the left one, resets the right one
 * on top, and hides every other registered page. onMeasure supplies the width and scale range the
 * transform uses, and lastPosition, updated only when a scroll settles, lets later steps tell the
 * scroll direction.
 */
package com.evvalio.jiagallery.widget;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class AnimViewPager extends ViewPager {
    /**
     * Smallest scale the left page reaches, at a full page of offset.
     */
    private static final float SCALE_MAX = 0.75f;
    private int lastPosition = 0;
    private int width;
    private float scale;
    private HashMap<Integer, Fragment> mChildrenViews = new LinkedHashMap();


    public AnimViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        depthPageTransformer(position, positionOffset, positionOffsetPixels);
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    public void putChildView(Fragment f, int position) {
        mChildrenViews.put(position, f);
    }

    public Fragment getChildView(int position) {
        return mChildrenViews.get(position);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = this.getMeasuredWidth();
        // 0.25, the amount the left page shrinks over one page of scroll.
        scale = (1 - SCALE_MAX);
    }

    protected void depthPageTransformer(int position, float positionOffset,
                                        int positionOffsetPixels) {
        View left = null; // 左侧页面
        View right = null; // 右侧页面
        // determine slide direction
        if (lastPosition > getCurrentItem()) {// to right
            // The current item is below the last settled page, so the pager is moving back and the
            // current page is the left one.
            left = getChildView(getCurrentItem()).getView();
            right = getChildView(lastPosition).getView();
        } else if (lastPosition < getCurrentItem()) {// to left
            left = getChildView(lastPosition).getView();
            right = getChildView(getCurrentItem()).getView();
        } else { // need初始化
            // No settled change yet, so the pair is the scrolled position and the page after it;
            // that next page may not be registered, hence the null check.
            left = getChildView(position).getView();
            right = getChildView(position + 1) == null ? null : getChildView(position + 1).getView();
        }
        if (left != null) {
            left.setAlpha(1);
            // Example: offset 0.5 gives 0.75 + 0.25 * 0.5 = 0.875; offset 0 keeps full size and
            // offsets near 1 approach 0.75.
            float factor = SCALE_MAX + scale * (1 - Math.abs(positionOffset));
            // Shifting right by the scrolled distance cancels the pager's own scroll, so the left
            // page stays in place while it shrinks and the right page slides over it.
            left.setTranslationX(width * positionOffset);
            left.setScaleX(factor);
            left.setScaleY(factor);
        }
        if (right != null) {
            // Drawn above the left page so it covers it while sliding in.
            right.bringToFront();
            right.setAlpha(1);
            right.setTranslationX(0);
            right.setScaleX(1);
            right.setScaleY(1);
        }
        for (Fragment f : mChildrenViews.values()) {
            View view = f.getView();
            // A fragment whose view is null is skipped.
            if (view == null) {
                continue;
            }
            if (view.equals(left) || view.equals(right)) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
        // An offset of 0 means the pager rests on a page; the direction checks above compare
        // against the value recorded here.
        if (positionOffset == 0) {
            lastPosition = position;
        }
    }

}
