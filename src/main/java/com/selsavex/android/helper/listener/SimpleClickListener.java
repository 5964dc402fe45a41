package com.selsavex.android.helper.listener;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;

import java.util.Set;

/**
 * Touch listener for a RecyclerView whose adapter is a {@link BaseQuickAdapter}: a tap on a row
 * reports an item click, a tap on one of the row's views registered with
 * {@link BaseViewHolder#addOnClickListener(int)} reports a child click instead; a long press
 * reports an item long click. Header, footer, empty and load-more rows report nothing. Positions
 * are indexes into the adapter's data.
 */
public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector mGestureDetector;
    private RecyclerView recyclerView;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // The gesture listener reads the recyclerView field, so the detector is rebuilt when this
        // listener serves a different RecyclerView.
        if (recyclerView != rv || mGestureDetector == null) {
            recyclerView = rv;
            mGestureDetector = new GestureDetector(rv.getContext(), new ItemTouchHelperGestureListener());
        }
        mGestureDetector.onTouchEvent(e);
        // Always false: the detector only watches the gesture, so the rows and their own views
        // still get every touch.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (mGestureDetector != null) {
            mGestureDetector.onTouchEvent(e);
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            BaseViewHolder holder = findHolder(e);
            if (holder == null) {
                return false;
            }
            BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
            int position = holder.getLayoutPosition() - adapter.getHeaderLayoutCount();
            Set<Integer> childIds = holder.getChildClickViewIds();
            // The first registered id whose view is shown and lies under the tap wins. A tap
            // anywhere else in the row is an item click.
            for (Integer id : childIds) {
                View child = holder.itemView.findViewById(id);
                // isShown is false if the view or any of its ancestors is hidden, so hidden
                // children never take the tap.
                if (child != null && child.isShown() && inRangeOfView(child, e)) {
                    onItemChildClick(adapter, child, position);
                    return true;
                }
            }
            onItemClick(adapter, holder.itemView, position);
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            BaseViewHolder holder = findHolder(e);
            if (holder == null) {
                return;
            }
            BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
            int position = holder.getLayoutPosition() - adapter.getHeaderLayoutCount();
            onItemLongClick(adapter, holder.itemView, position);
        }
    }

    /**
     * The item row under the event, or null for no row or a header, footer, empty or load-more
     * row.
     */
    private BaseViewHolder findHolder(MotionEvent e) {
        // Returning null here whenever the adapter is not a BaseQuickAdapter keeps the casts in
        // the gesture callbacks valid.
        if (recyclerView == null || !(recyclerView.getAdapter() instanceof BaseQuickAdapter)) {
            return null;
        }
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child == null) {
            return null;
        }
        RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(child);
        if (!(viewHolder instanceof BaseViewHolder)) {
            return null;
        }
        int type = viewHolder.getItemViewType();
        if (type == BaseQuickAdapter.HEADER_VIEW || type == BaseQuickAdapter.FOOTER_VIEW
                || type == BaseQuickAdapter.EMPTY_VIEW || type == BaseQuickAdapter.LOADING_VIEW) {
            return null;
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
        int position = viewHolder.getLayoutPosition() - adapter.getHeaderLayoutCount();
        // Rejects layout positions outside the data. With 1 header and 3 items, layout positions 1
        // to 3 map to data 0 to 2, and anything else is dropped.
        if (position < 0 || position >= adapter.getData().size()) {
            return null;
        }
        return (BaseViewHolder) viewHolder;
    }

    /**
     * Whether the event lies inside the view, both taken in RecyclerView coordinates.
     */
    private boolean inRangeOfView(View view, MotionEvent e) {
        // The rect starts in the child's own coordinates and is moved into RecyclerView
        // coordinates, the same space as the event's x and y.
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        recyclerView.offsetDescendantRectToMyCoords(view, rect);
        return rect.contains((int) e.getX(), (int) e.getY());
    }

    public abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemLongClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
}
