/*
 * Base adapter that can append one loading row after its items. startProgress records the row's
 * position and inserts it, stopProgress removes it, and the item count includes the row only while
 * isLoading is set. Only PROGRESS_TYPE holders are built here, and other types return null for
 * subclasses to handle. A span lookup lets the loading row take two grid spans.
 */
package com.evvalio.jiagallery.home.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvalio.jiagallery.BaseRecyclerAdapter;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.widget.JiaProgressBar;

public abstract class BaseProgressAdapter<T> extends BaseRecyclerAdapter<T, RecyclerView.ViewHolder> {

    protected static final int PROGRESS_TYPE = 15001;
    protected boolean isLoading = false;
    /**
     * The loading row's position, set in startProgress and meaningful only while isLoading is
     * true.
     */
    protected int mPosition;

    public BaseProgressAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + (isLoading ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case PROGRESS_TYPE:
                View progressView = mInflater.inflate(R.layout.progress, parent, false);
                return new ProgressViewHolder(progressView);
            default:
                // A null result tells subclasses such as LoadMoreAdapter that they must create the
                // holder themselves.
                return null;
        }
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The bar is made visible only for a progress holder at the recorded position, and only
        // while loading.
        if (isLoading && position == mPosition && holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    public void startProgress() {
        // Calls made while already loading do nothing, so at most one loading row exists.
        if (!isLoading) {
            // getItemCount is read before isLoading is set, so it excludes the new row. For
            // example, 8 items place the loading row at position 8.
            mPosition = getItemCount();
            isLoading = true;
            notifyItemInserted(mPosition);
        }
    }

    public void stopProgress() {
        // This is a no-op when not loading, so no removal is announced for a row that was never
        // inserted.
        if (isLoading) {
            isLoading = false;
            notifyItemRemoved(mPosition);
        }
    }

    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return new ProgressSpanSizeLookup();
    }

    public final class ProgressSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {
            // The loading row takes 2 spans and every other row takes 1, so in a two-span grid the
            // loading row fills a whole line.
            return getItemViewType(position) != PROGRESS_TYPE ? 1 : 2;
        }
    }

    final static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public JiaProgressBar mProgressBar;

        public ProgressViewHolder(View v) {
            super(v);
            mProgressBar = (JiaProgressBar) v.findViewById(android.R.id.progress);
        }
    }
}
