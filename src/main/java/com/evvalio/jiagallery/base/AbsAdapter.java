/*
 * Base for ListView-style adapters that holds the Context and the one List behind getCount and
 * getItem.
 */
package com.evvalio.jiagallery.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：持有 Context 和数据列表，子类只写 getView。
 */
public abstract class AbsAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> list;

    public AbsAdapter(Context context) {
        this(context, null);
    }

    public AbsAdapter(Context context, List<T> list) {
        this.context = context;
        // A null list becomes a new empty ArrayList, so getCount never meets null. A non-null list
        // is kept by reference, not copied.
        this.list = list == null ? new ArrayList<T>() : list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        // There is no range check here; an out-of-range position fails inside List.get.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes when it moves.
        return position;
    }

    /**
     * 返回适配器正在使用的列表本身，对它的修改在 notifyDataSetChanged 之后显示。
     */
    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        // Uses the same null rule as the constructor. The caller still has to call
        // notifyDataSetChanged.
        this.list = list == null ? new ArrayList<T>() : list;
    }
}
