/*
 * Base for ListView adapters that keeps a context and a list of items. Subclasses write only
 * getView; the count and item lookup come from the list, and each item's id is its position.
 * setList and addList change the data and redraw at once.
 */
package com.evvalio.jiagallery;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView 适配器基类：持有 Context 和数据列表，子类只写 getView。
 * setList/addList 换上或追加数据后立即刷新。
 */
public abstract class AdapterBase<T> extends BaseAdapter {

    protected Context context;
    /**
     * Starts as an empty list, so getCount returns 0 before any setList call, and setList never
     * leaves it null.
     */
    protected List<T> list = new ArrayList<T>();

    protected AdapterBase(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 返回正在显示的列表本身；改动后调用 notifyDataSetChanged 才会显示。
     */
    public List<T> getList() {
        return list;
    }

    /**
     * 用传入的列表对象本身替换数据（不复制），null 当作空列表。
     */
    public void setList(List<T> list) {
        this.list = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    /**
     * 追加到列表末尾，null 不做改动。
     */
    public void addList(List<T> more) {
        if (more != null) {
            list.addAll(more);
            notifyDataSetChanged();
        }
    }
}
