// Stand-in for huewu's PinterestLikeAdapterView MultiColumnListView: a ListView that lays the
// adapter's items out in two columns (two items to a row, left then right), and asks its
// OnLoadMoreListener for more once the last row shows, again only after onLoadMoreComplete().
package com.huewu.pla.lib;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class MultiColumnListView extends ListView {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private static final int COLUMNS = 2;

    private OnLoadMoreListener onLoadMoreListener;
    private boolean loadingMore;

    public MultiColumnListView(Context context) {
        super(context);
    }

    public MultiColumnListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiColumnListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void onLoadMoreComplete() {
        loadingMore = false;
    }

    /** The items are shown two to a row. */
    @Override
    public void setAdapter(ListAdapter adapter) {
        // The stub sets items in rows of two equal-width cells, so a row is as tall as its taller
        // cell. The library instead stacks items in columns of their own heights.
        super.setAdapter(adapter == null ? null : new ColumnRowsAdapter(adapter));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onLoadMoreListener != null && !loadingMore && getCount() > 0
                && getLastVisiblePosition() >= getCount() - 1) {
            loadingMore = true;
            onLoadMoreListener.onLoadMore();
        }
    }

    /** Rows of COLUMNS items of the wrapped adapter, side by side with equal widths. */
    private static class ColumnRowsAdapter extends BaseAdapter {

        private final ListAdapter items;

        ColumnRowsAdapter(ListAdapter items) {
            this.items = items;
            items.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return (items.getCount() + COLUMNS - 1) / COLUMNS;
        }

        @Override
        public Object getItem(int row) {
            return items.getItem(row * COLUMNS);
        }

        @Override
        public long getItemId(int row) {
            return row;
        }

        @Override
        public View getView(int row, View convertView, ViewGroup parent) {
            LinearLayout rowLayout;
            if (convertView instanceof LinearLayout && ((LinearLayout) convertView).getChildCount() == COLUMNS) {
                rowLayout = (LinearLayout) convertView;
            } else {
                rowLayout = new LinearLayout(parent.getContext());
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            }
            View[] old = new View[COLUMNS];
            for (int c = 0; c < rowLayout.getChildCount() && c < COLUMNS; c++) {
                old[c] = rowLayout.getChildAt(c);
            }
            rowLayout.removeAllViews();
            for (int c = 0; c < COLUMNS; c++) {
                int index = row * COLUMNS + c;
                View cell;
                if (index < items.getCount()) {
                    // The empty placeholder of a half row is not handed back to the wrapped adapter.
                    View reuse = old[c] != null && !(old[c].getTag() instanceof EmptyCell) ? old[c] : null;
                    cell = items.getView(index, reuse, rowLayout);
                } else {
                    cell = new View(parent.getContext());
                    cell.setTag(new EmptyCell());
                }
                rowLayout.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            }
            return rowLayout;
        }

        private static final class EmptyCell {
        }
    }
}
