/*
 * Supplies a list of items and a set of preselected positions to a FlowLayout, which builds one
 * View per position through the subclass's getView. The layout registers itself through the
 * package-private listener setter. setTipDatas and setSelectedList then call notifyDataChanged so
 * it can rebuild.
 */
package com.evvalio.jiagallery.widget.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public abstract class TipAdapter<T> {
    private List<T> mTipDatas;

    private HashSet<Integer> mCheckedPosList = new HashSet<Integer>();

    private OnDataChangedListener mOnDataChangedListener;

    public TipAdapter()
    {
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show through getCount
     * and getItem.
     */
    public TipAdapter(List<T> datas)
    {
        mTipDatas = datas;
    }

    public TipAdapter(T[] datas)
    {
        // Arrays.asList only wraps the array, so copying into an ArrayList keeps later writes to
        // the array out of the adapter's list.
        mTipDatas = new ArrayList<T>(Arrays.asList(datas));
    }


    void setOnDataChangedListener(OnDataChangedListener listener)
    {
        mOnDataChangedListener = listener;
    }

    public void setTipDatas(List<T> Datas) {
        mTipDatas = Datas;
        notifyDataChanged();
    }

    public void notifyDataChanged()
    {
        // Does nothing if no listener has been set yet.
        if (mOnDataChangedListener != null)
        {
            mOnDataChangedListener.onChanged();
        }
    }

    /**
     * Replaces the whole previous selection. Duplicate positions collapse in the set, and a call
     * with no arguments leaves it empty.
     */
    public void setSelectedList(int... poses)
    {
        if (mCheckedPosList.size() > 0)
        {
            mCheckedPosList.clear();
        }
        for (int pos: poses)
        {
            mCheckedPosList.add(pos);
        }
        notifyDataChanged();
    }

    HashSet<Integer> getPreCheckedList()
    {
        return mCheckedPosList;
    }


    public int getCount()
    {
        return mTipDatas == null ? 0 : mTipDatas.size();
    }

    public T getItem(int position)
    {
        return mTipDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);


    protected interface OnDataChangedListener
    {
        void onChanged();
    }
}
