package com.selsavex.android.helper.listener;

import android.view.View;

import com.selsavex.android.helper.BaseQuickAdapter;

/**
 * Touch listener that reports taps on registered child views of item rows to
 * {@link #onSimpleItemChildClick}.
 */
public abstract class OnItemChildClickListener extends SimpleClickListener {

    /**
     * Item clicks and long clicks are ignored. Only child clicks reach onSimpleItemChildClick.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        onSimpleItemChildClick(adapter, view, position);
    }

    public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);
}
