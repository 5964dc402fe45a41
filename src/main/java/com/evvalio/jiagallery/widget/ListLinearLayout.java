/*
 * Non-scrolling list: a LinearLayout that holds one freshly built child view per adapter item and
 * reports taps on a child as that item's position. setAdapter registers a MyDataSetObserver and
 * builds the rows at once. Later data-change notifications rebuild every row through the observer.
 * The click listener can be set before or after the adapter, because setting it triggers a rebuild
 * that attaches the handlers.
 */
package com.evvalio.jiagallery.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.AbsAdapter;

public class ListLinearLayout extends LinearLayout {

    /** 选项适配器 */
    private AbsAdapter mAdapter;
    /** 选项点击监听器 */
    private ChildItemClickListener mChildItemClickListener;

    public ListLinearLayout(Context context) {
        super(context);
    }

    public ListLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public ListLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    /**
     * 设置adapter 加载数据
     */
    public void setAdapter(AbsAdapter adapter) {
        this.mAdapter = adapter;
        //适配器数据监听器
        MyDataSetObserver myDataSetObserver = new MyDataSetObserver();
        // A new observer is registered on each setAdapter call.
        mAdapter.registerDataSetObserver(myDataSetObserver);

        // 为 ListLinearLayout 设置子 View

        // 清除原 View
        if (getChildCount() > 0) {
            // Old rows are dropped so the children match the adapter's items one to one.
            removeAllViews();
        }

        // 设置子 View
        for (int i = 0; i < mAdapter.getCount(); ++i) {
            // 获取 View
            View view = adapter.getView(i, null, ListLinearLayout.this);
            // 设置标识
            view.setTag(i);

            // 绑定监听器
            if (mChildItemClickListener != null) {
                // Handlers are attached here only if a listener was set before setAdapter; a
                // listener set afterwards reaches the rows through the rebuild in
                // setOnChildItemClickListener.
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read back from the view's plain tag, set to i just
                        // above.
                        mChildItemClickListener.OnChildItemClick((Integer)v.getTag());
                    }
                });
            }

            // 添加 View
            addView(view);
        }
    }

    public void setOnChildItemClickListener(ChildItemClickListener onChildItemClickListener) {
        this.mChildItemClickListener = onChildItemClickListener;
        if (mAdapter != null) {
            // Asks the adapter to notify its observers, so MyDataSetObserver rebuilds the rows
            // with the new listener attached.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds every row from scratch on each change, passing null as convertView so that no old
     * view is reused.
     */
    class MyDataSetObserver extends DataSetObserver {

        @Override
        public void onChanged() {
            // 清除原 View
            if (getChildCount() > 0) {
                removeAllViews();
            }

            // 设置子 View
            for (int i = 0; i < mAdapter.getCount(); ++i) {
                // 获取 View
                View view = mAdapter.getView(i, null, ListLinearLayout.this);

                // 绑定监听器
                if (mChildItemClickListener != null) {
                    // Here the position is stored under the R.id.view_tag key rather than the
                    // plain tag, and only when a listener exists.
                    view.setTag(R.id.view_tag, i);
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mChildItemClickListener.OnChildItemClick((Integer)v.getTag(R.id.view_tag));
                        }
                    });
                }

                // 添加 View
                addView(view);
            }
            // Redraw after the children are replaced; the superclass onChanged of DataSetObserver
            // does nothing by itself.
            invalidate();
            super.onChanged();
        }
    }

    /**
     * Receives the zero-based adapter position of the tapped row.
     */
    public interface ChildItemClickListener {
        public void OnChildItemClick(int position);
    }
}
