/*
 * Adds endless-scroll loading to the progress adapter. Binding a row near the end posts this
 * adapter as a Runnable, and run() asks the OnLoadItems callback for more items. Positions past
 * the data list report PROGRESS_TYPE, and subclasses supply view types and holders for data rows
 * through the Wrap methods. The RecyclerView reference is kept only between attach and detach.
 */
package com.evvalio.jiagallery.home.adapter.base;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class LoadMoreAdapter<T> extends BaseProgressAdapter<T> implements Runnable {
    /** 距离底部的阈值 */
    private static final int THRESHOLD = 4;

    public interface OnLoadItems {
        void onItemLoadMore();
        boolean hasMoreItems();
    }
    private OnLoadItems onLoadItems;
    private RecyclerView recyclerView;
    private int threshold = THRESHOLD;

    public LoadMoreAdapter(Context context,OnLoadItems onLoadItems) {
        super(context);
        this.onLoadItems = onLoadItems;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // A load fires when the bound row is within THRESHOLD of the end, nothing is loading and
        // the callback reports more items. For example, with 20 rows, binding position 16 triggers
        // because 16 + 4 >= 20.
        if (position + THRESHOLD >= getItemCount() && !isLoading && onLoadItems.hasMoreItems()) {
            // The load is posted only while attached and only when removeCallbacks returns true.
            // Posting through the item view runs the load request after the current bind pass, not
            // inside it.
            if (recyclerView != null && recyclerView.removeCallbacks(this)) {
                holder.itemView.post(this);
            }
        }
    }

    public abstract int getItemViewTypeWrap(int position);

    @Override
    public int getItemViewType(int position) {
        // Positions at or beyond the data size belong to the loading row added by startProgress.
        return position >= mList.size() ? PROGRESS_TYPE : getItemViewTypeWrap(position);
    }

    public abstract RecyclerView.ViewHolder onCreateViewHolderWrap(ViewGroup parent, int viewType);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);
        // The base class creates progress holders, and every other view type falls through to the
        // subclass.
        return  viewHolder == null ? onCreateViewHolderWrap(parent, viewType) : viewHolder;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Clearing the reference stops onBindViewHolder from posting load requests after detach.
        this.recyclerView = null;
    }

    @Override
    public void run() {
        onLoadItems.onItemLoadMore();
    }
}
