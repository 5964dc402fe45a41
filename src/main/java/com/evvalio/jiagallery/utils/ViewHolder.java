/*
 * Looks up a child of a list row by id once and keeps it in a SparseArray stored as the row view's
 * tag, so later calls for the same row and id skip findViewById.
 */
package com.evvalio.jiagallery.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表行的控件缓存：第一次按 id 查找后存在行视图的 tag 里。
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<>();
            view.setTag(viewHolder);
        }
        // A missing id is cached as null and so is searched again on the next call.
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
