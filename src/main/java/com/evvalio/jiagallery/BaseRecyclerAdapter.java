/*
 * Base for RecyclerView adapters that holds a context, an inflater made from it and the item list.
 * Every read guards against a null list. setList replaces the whole list, while addList appends
 * and announces only the new range.
 */
package com.evvalio.jiagallery;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 适配器基类：持有 Context、LayoutInflater 和数据列表 mList，
 * 子类写 onCreateViewHolder / onBindViewHolder。
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mList = new ArrayList<>();

    public BaseRecyclerAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public T getItem(int position) {
        // A position out of range gives null instead of throwing, so callers must handle a null
        // item.
        if (mList == null || position < 0 || position >= mList.size()) {
            return null;
        }
        return mList.get(position);
    }

    public List<T> getList() {
        return mList;
    }

    /**
     * 换成新的数据并刷新。
     */
    public void setList(List<T> list) {
        mList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    /**
     * 在末尾追加数据并刷新。
     */
    public void addList(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        if (mList == null) {
            mList = new ArrayList<>();
        }
        int start = mList.size();
        mList.addAll(list);
        // Only the appended range is announced: 10 items plus 5 new gives
        // notifyItemRangeInserted(10, 5), and the existing rows are not rebound.
        notifyItemRangeInserted(start, list.size());
    }
}
