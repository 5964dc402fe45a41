package com.selsavex.android.helper.listener;

import android.view.View;

import com.selsavex.android.helper.BaseQuickAdapter;

/**
 * Touch listener that reports taps on item rows to {@link #onSimpleItemClick}; child clicks and
 * long clicks may be overridden.
 */
public abstract class OnItemClickListener extends SimpleClickListener {

    /**
     * Only item clicks reach onSimpleItemClick. The long click and child click below do nothing
     * unless overridden.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        onSimpleItemClick(adapter, view, position);
    }

    @Override
    public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);
}
