package com.selsavex.android.helper.loadmore;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.selsavex.android.helper.BaseViewHolder;

/**
 * The load-more row at the end of a {@link com.selsavex.android.helper.BaseQuickAdapter}: one
 * layout with a loading view, a failed view and an end view, of which the current status shows
 * one (none in the default status). An end view id of 0 means the list shows no end row.
 */
public abstract class LoadMoreView {

    /**
     * Any other value passed to setLoadMoreStatus shows nothing, like STATUS_DEFAULT.
     */
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int mLoadMoreStatus = STATUS_DEFAULT;
    private boolean mLoadMoreEndGone = false;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.mLoadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return mLoadMoreStatus;
    }

    /**
     * Shows the view that belongs to the current status.
     */
    public void convert(BaseViewHolder holder) {
        switch (mLoadMoreStatus) {
            case STATUS_LOADING:
                show(holder, true, false, false);
                break;
            case STATUS_FAIL:
                show(holder, false, true, false);
                break;
            case STATUS_END:
                show(holder, false, false, true);
                break;
            case STATUS_DEFAULT:
            default:
                show(holder, false, false, false);
                break;
        }
    }

    private void show(BaseViewHolder holder, boolean loading, boolean fail, boolean end) {
        setVisible(holder, getLoadingViewId(), loading);
        setVisible(holder, getLoadFailViewId(), fail);
        setVisible(holder, getLoadEndViewId(), end);
    }

    private static void setVisible(BaseViewHolder holder, int viewId, boolean visible) {
        // An id of 0, or an id missing from the layout, is skipped, so a layout may leave out any
        // of the three views.
        if (viewId != 0 && holder.getView(viewId) != null) {
            // Hidden views are made GONE, so only the shown view takes up space.
            holder.setGone(viewId, visible);
        }
    }

    public final void setLoadMoreEndGone(boolean loadMoreEndGone) {
        this.mLoadMoreEndGone = loadMoreEndGone;
    }

    /**
     * True when the list shows no row once everything is loaded.
     */
    public final boolean isLoadEndMoreGone() {
        // With no end view the end row is always gone, whatever setLoadMoreEndGone was given.
        if (getLoadEndViewId() == 0) {
            return true;
        }
        return mLoadMoreEndGone;
    }

    /**
     * The id of the view a tap on which retries a failed load.
     */
    public @IdRes int getFailViewId() {
        // The retry view is the same view as the fail view.
        return getLoadFailViewId();
    }

    public abstract @LayoutRes int getLayoutId();

    protected abstract @IdRes int getLoadingViewId();

    protected abstract @IdRes int getLoadFailViewId();

    protected abstract @IdRes int getLoadEndViewId();
}
