package com.evvalio.jiagallery.feedback;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over one item layout: rows keep a {@link ViewHolder} as their tag, and subclasses
 * fill a row in {@link #convert}.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected final Context mContext;
    /**
     * The list is kept as given, not copied. Changes to it show after notifyDataSetChanged(). A
     * null list shows as an empty adapter.
     */
    protected final List<T> mDatas;
    protected final int mLayoutId;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        this.mContext = context;
        this.mDatas = datas;
        this.mLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an item's id changes when items before it are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = ViewHolder.create(mContext, parent, mLayoutId);
            onConvertViewCreate(holder);
        } else {
            // A recycled row carries as its tag the holder it was built with, so
            // onConvertViewCreate is not run again for it.
            holder = (ViewHolder) convertView.getTag();
        }
        convert(holder, position);
        return holder.getConvertView();
    }

    /** Called once for each new row view, before its first {@link #convert}. */
    public void onConvertViewCreate(ViewHolder holder) {
    }

    public abstract void convert(ViewHolder holder, int position);
}
