/*
 * Abstract list adapter that adds one optional title row, counted on top of the base adapter's
 * items and progress row. The title row is built when the view type equals HEADER_VIEW_TYPE;
 * mapping positions to that type is left to subclasses. When the list is empty, nothing is shown
 * at all, not even the title.
 */
package com.evvalio.jiagallery.mine.works.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.home.adapter.base.BaseProgressAdapter;

/**
 * 我作品列表的header头
 */

public abstract class MyWorksHeaderAdapter<T> extends BaseProgressAdapter<T> {

    protected static final int HEADER_VIEW_TYPE = 15002;
    private boolean isHideTitle;

    public MyWorksHeaderAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // With 4 items and the title shown, the count is the base count plus 1. With 0 items, it
        // is 0 regardless of the title flag.
        if (mList.size() != 0) {
            return super.getItemCount() + getExtraTitleCount();
        }
        return 0;
    }

    protected int getExtraTitleCount() {
        return isHideTitle ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER_VIEW_TYPE) {
            return new HeaderViewHolder(mInflater.inflate(R.layout.header_visit_via_computer, parent, false), parent);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The parent is cast to RecyclerView, so this constructor requires one. In a staggered
         * grid, full-span parameters stretch the title across every column instead of leaving it
         * in a single cell.
         */
        public HeaderViewHolder(View itemView, ViewGroup parent) {
            this(itemView);
            RecyclerView recyclerView = (RecyclerView) parent;
            if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setFullSpan(true);
                itemView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * No notify call is made here, so the changed item count only takes effect on the adapter's
     * next refresh.
     */
    public void setIsHideTitle(boolean isHideTitle) {
        this.isHideTitle = isHideTitle;
    }

    public boolean isHideTitle() {
        return isHideTitle;
    }
}
