/*
 * Draws one dot per real page of the banner, spaced four radii apart and centred, with the current
 * page's dot white and the others half-transparent. It reads the pager's adapter count and current
 * item at draw time, so setViewPager must be called before any dot is drawn, and it redraws
 * whenever a page is selected.
 */
package com.evvalio.jiagallery.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Page dots for a looping banner whose adapter wraps the real pages with a copy of the last page
 * at the front and of the first page at the end (n real pages give n + 2 items). Item 1 is the
 * first dot.
 */
public class CycleCirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private ViewPager mViewPager;
    private int mCurrentPage;

    public CycleCirclePageIndicator(Context context) {
        this(context, null);
    }

    public CycleCirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Dot radius is 3dp converted to pixels.
        mRadius = 3 * getResources().getDisplayMetrics().density;
        mFillPaint.setColor(Color.WHITE);
        mPagePaint.setColor(Color.argb(0x80, 0xff, 0xff, 0xff));
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaches from a previous pager so its page changes no longer redraw this view.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        invalidate();
    }

    private int realCount() {
        if (mViewPager == null) {
            return 0;
        }
        PagerAdapter adapter = mViewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // Example: an adapter of 5 items holds 3 real pages; counts of 0 or 1 are taken as
        // unwrapped and used as they are.
        return count > 1 ? count - 2 : count;
    }

    private int realPosition(int position) {
        int count = realCount();
        // With one page or none there is nothing to wrap, so the position is clamped into
        // 0..count-1.
        if (count <= 1 || mViewPager.getAdapter().getCount() == count) {
            return Math.max(0, Math.min(position, count - 1));
        }
        // With 3 real pages: item 0, the copy of the last page, gives dot 2; item 4, the copy of
        // the first, gives dot 0; item 2 gives dot 1.
        if (position == 0) {
            return count - 1;
        }
        if (position == count + 1) {
            return 0;
        }
        return position - 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = realCount();
        if (count <= 0) {
            return;
        }
        mCurrentPage = realPosition(mViewPager.getCurrentItem());
        float gap = mRadius * 4;
        // Example: width 200 px and radius 6 px give a 24 px gap; for 3 dots startX is (200 - 48)
        // / 2 = 76, so the dots sit at 76, 100 and 124.
        float startX = (getWidth() - (count - 1) * gap) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * gap, cy, mRadius, i == mCurrentPage ? mFillPaint : mPagePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
