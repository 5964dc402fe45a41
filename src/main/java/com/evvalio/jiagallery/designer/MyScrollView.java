/*
 * A NestedScrollView that can take over vertical drags from its children and sizes an inner view
 * to the space below a header. dispatchTouchEvent records where each gesture went down and whether
 * a finger is on the screen; onInterceptTouchEventScroll uses those to decide whether a move
 * belongs to this view or to the inner scrolling list. onMeasure resizes only after setHeader and
 * setScrollingView have been called, and then it also needs setNestView.
 */
package com.evvalio.jiagallery.designer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.core.view.ScrollingView;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import com.evvalio.jiagallery.utils.Log;

public class MyScrollView extends NestedScrollView {

    private final ViewConfiguration configuration;
    private View nestView;
    private ScrollingView scrollingView;
    /**
     * True from a down event until up or cancel; moves are only considered for interception while
     * it is set.
     */
    private boolean isTouch = false;
    private float downEventX;
    private float downEventY;
    private View header;

    public MyScrollView(Context context) {
        super(context);
        configuration = ViewConfiguration.get(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configuration = ViewConfiguration.get(context);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configuration = ViewConfiguration.get(context);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent evt) {
        switch (evt.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downEventX = evt.getX();
                downEventY = evt.getY();
                isTouch = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downEventX = 0;
                downEventY = 0;
                isTouch = false;
                break;
        }
        Log.d(evt);
        return super.dispatchTouchEvent(evt);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The parent's own rule runs first; the extra check only decides when the parent declines.
        return super.onInterceptTouchEvent(ev) || onInterceptTouchEventScroll(ev);
    }

    /**
     * A move is taken when it passes the touch slop and stays within 30° of vertical, i.e.
     * vertical at least √3 times horizontal; e.g. dx 10, dy -30 passes (30 ≥ 17.3) and is taken if
     * this view can still scroll down. A downward drag that this view can still follow is taken
     * only if the scrolling view cannot scroll further up.
     */
    public boolean onInterceptTouchEventScroll(MotionEvent ev) {
        float offsetX;
        float offsetY;
        offsetX = ev.getX() - downEventX;
        offsetY = ev.getY() - downEventY;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (isTouch) {
                    if (Math.abs(offsetY) < configuration.getScaledTouchSlop()) {
                        // 竖直方向未超过最小滑动距离，放弃事件
                        return false;
                    } else if (Math.abs(offsetY) < Math.abs(offsetX) * Math.sqrt(3)) {
                        // 滑动方向与竖直方向夹角超过30°，放弃事件
                        return false;
                    } else if ((offsetY < 0 && ViewCompat.canScrollVertically(this, 1))) {
                        // 手指上滑且ScrollView可继续向下滚动
                        return true;
                    } else if (offsetY > 0 && ViewCompat.canScrollVertically(this, -1)) {
                        // 手指下滑：已滚到底部时，仅在列表不能再向上滚动时拦截
                        return ViewCompat.canScrollVertically(this, 1) ? true : !ViewCompat.canScrollVertically((View) scrollingView, -1);
                    }

                }
                break;
        }
        return false;

    }

    // 屏蔽子View获取焦点时的自动滚动
    @Override
    public void requestChildFocus(final View child, final View focused) {

    }
    public void setNestView(View nestView) {
        this.nestView = nestView;
    }

    public void setScrollingView(ScrollingView scrollingView) {
        this.scrollingView = scrollingView;
    }

    public void setHeader(View header) {
        this.header = header;
    }

    /**
     * Measures once, gives nestView whatever height is left after the header, its vertical margins
     * and this view's padding, then measures again so the new height counts; e.g. 2000 - 600 - 20
     * - 20 = 1360 px with no padding.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (header == null || scrollingView == null) return;
        final int scrollViewMeasuredHeight = getMeasuredHeight();
        final int headerMeasuredHeight = header.getMeasuredHeight();

        nestView.getLayoutParams().height = (scrollViewMeasuredHeight
                - (headerMeasuredHeight)
                - this.getPaddingTop() - this.getPaddingBottom()
                - ((ViewGroup.MarginLayoutParams)header.getLayoutParams()).bottomMargin
                - ((ViewGroup.MarginLayoutParams)header.getLayoutParams()).topMargin);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
