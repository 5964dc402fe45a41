/*
 * Stacks a header TextView above a scrollable child that a subclass supplies, and turns a downward
 * drag that starts at the child's top into a refresh request. The constructor builds the header at
 * zero height, asks createRefreshableView for the child, then lets addHeader place the header
 * before adding the child. onInterceptTouchEvent takes the gesture once it passes the touch slop.
 * onTouchEvent grows the header to half the finger's travel, and a release past 60dp calls
 * onRefresh and keeps the header open until onRefreshComplete. Subclasses call onReachEnd to ask
 * for more, and only one refresh or load can run at a time.
 */
package com.evvalio.jiagallery.widget.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps a scrollable view T under a pull header. Pulling down from the top past the header's
 * height and letting go calls OnRefreshListener.onRefresh; reaching the end (where the subclass
 * reports it) calls onLoadMore. onRefreshComplete ends either state.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Divides the finger's travel so the header grows at half speed: a 240px drag gives a 120px
     * header.
     */
    private static final float FRICTION = 2.0f;

    protected T mRefreshableView;
    private TextView mHeaderView;
    private OnRefreshListener mOnRefreshListener;
    private boolean mRefreshEnable = true;
    private boolean mLoadMoreEnable = false;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private boolean mBeingDragged;
    private float mInitialY;
    private final int mTouchSlop;
    /**
     * Header height in pixels that a release must reach to start a refresh; 60dp, e.g. 180px at
     * density 3.
     */
    private final int mRefreshHeight;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
        mHeaderView = new TextView(context);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderView.setText("下拉刷新");
        // Height 0 keeps the header hidden until a drag stretches it.
        mHeaderView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // This runs inside the base constructor, before any subclass field initialisers, so an
        // override must not depend on its own class's fields.
        mRefreshableView = createRefreshableView(context, attrs);
        // The child is created first because subclass overrides of addHeader put the header inside
        // it through getRefreshableView.
        addHeader(mHeaderView);
        addView(mRefreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * Places the pull header; by default above the refreshable view.
     */
    protected void addHeader(View header) {
        addView(header);
    }

    /**
     * True when the refreshable view shows its first row at the top, so a pull may start.
     */
    protected boolean isReadyForPullDown() {
        return !mRefreshableView.canScrollVertically(-1);
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setRefreshEnable(boolean enable) {
        mRefreshEnable = enable;
    }

    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
    }

    /**
     * True while either a pull refresh or a load-more is running.
     */
    public boolean isRefreshing() {
        return mRefreshing || mLoadingMore;
    }

    /**
     * Clears both flags, so it ends whichever state is running, and collapses the header.
     */
    public void onRefreshComplete() {
        mRefreshing = false;
        mLoadingMore = false;
        mHeaderView.setText("下拉刷新");
        setHeaderHeight(0);
    }

    /**
     * Called by subclasses when the refreshable view has reached its end.
     */
    protected void onReachEnd() {
        // A load is refused while a refresh or an earlier load runs, so repeated end-of-list
        // callbacks make one onLoadMore call until onRefreshComplete.
        if (mLoadMoreEnable && !mRefreshing && !mLoadingMore && mOnRefreshListener != null) {
            mLoadingMore = true;
            mOnRefreshListener.onLoadMore();
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = mHeaderView.getLayoutParams();
        // Negative heights from an upward drag are clamped to 0.
        params.height = Math.max(0, height);
        mHeaderView.setLayoutParams(params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refresh is disabled or a refresh is running, touches go to the child untouched.
        if (!mRefreshEnable || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move larger than the touch slop, made while the child is at its
                // top, takes the gesture. Upward moves, and moves on a scrolled child, stay with
                // the child.
                if (ev.getY() - mInitialY > mTouchSlop && isReadyForPullDown()) {
                    mBeingDragged = true;
                }
                break;
            default:
                // UP, CANCEL and any other action end a pending drag.
                mBeingDragged = false;
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mRefreshEnable || mRefreshing) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                // Claims the stream only when the child is at its top, so later moves arrive here.
                return isReadyForPullDown();
            case MotionEvent.ACTION_MOVE: {
                // Example: a finger 300px below its down point gives a 150px header, and the label
                // switches to release-to-refresh at mRefreshHeight.
                int height = (int) ((event.getY() - mInitialY) / FRICTION);
                mBeingDragged = true;
                setHeaderHeight(height);
                mHeaderView.setText(height >= mRefreshHeight ? "松开刷新" : "下拉刷新");
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // A tap with no move arrives here undragged and is not consumed.
                if (!mBeingDragged) {
                    return false;
                }
                mBeingDragged = false;
                int height = (int) ((event.getY() - mInitialY) / FRICTION);
                // A CANCEL never refreshes, even past the threshold; it collapses the header
                // instead.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && height >= mRefreshHeight) {
                    mRefreshing = true;
                    mHeaderView.setText("正在刷新...");
                    // While refreshing, the header stays open at exactly the threshold height.
                    setHeaderHeight(mRefreshHeight);
                    if (mOnRefreshListener != null) {
                        mOnRefreshListener.onRefresh();
                    }
                } else {
                    setHeaderHeight(0);
                }
                return true;
            }
            default:
                return super.onTouchEvent(event);
        }
    }
}
