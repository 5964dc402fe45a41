/*
 * Lets each row pick its layout from its item's type. getDefItemViewType reads the type, and
 * onCreateDefViewHolder looks that type up in a type-to-layout map filled by addItemType. The base
 * class then inflates that layout and builds the holder.
 */
package com.selsavex.android.helper;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.selsavex.android.helper.entity.MultiItemEntity;

import java.util.List;

/**
 * A {@link BaseQuickAdapter} whose items choose their row layout: each item's
 * {@link MultiItemEntity#getItemType()} is its view type, mapped to a layout by
 * {@link #addItemType(int, int)}.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    /**
     * The view type used for a null item; setDefaultViewTypeLayout gives it a layout.
     */
    private static final int DEFAULT_VIEW_TYPE = -0xff;
    /**
     * Returned by getLayoutId when no layout was registered for a view type, and then passed on to
     * inflation as the layout id.
     */
    public static final int TYPE_NOT_FOUND = -404;

    private SparseIntArray layouts;

    public BaseMultiItemQuickAdapter(@Nullable List<T> data) {
        super(data);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // The position here is a data index, because BaseQuickAdapter subtracts the header row
        // before calling.
        T item = mData.get(position);
        if (item != null) {
            return item.getItemType();
        }
        return DEFAULT_VIEW_TYPE;
    }

    protected void setDefaultViewTypeLayout(@LayoutRes int layoutResId) {
        addItemType(DEFAULT_VIEW_TYPE, layoutResId);
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, getLayoutId(viewType));
    }

    private int getLayoutId(int viewType) {
        return layouts.get(viewType, TYPE_NOT_FOUND);
    }

    /**
     * A later call with the same type replaces the earlier layout; the map is created on first
     * use.
     */
    protected void addItemType(int type, @LayoutRes int layoutResId) {
        if (layouts == null) {
            layouts = new SparseIntArray();
        }
        layouts.put(type, layoutResId);
    }
}
