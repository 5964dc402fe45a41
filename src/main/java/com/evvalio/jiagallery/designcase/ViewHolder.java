/*
 * Generic base joining RecyclerView.ViewHolder with IRecyclerViewViewHolder; it is
 * package-private, so only rows in this package extend it.
 */
package com.evvalio.jiagallery.designcase;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 案例详情里商品/主材列表的行：一行绑定一个 T。
 */
abstract class ViewHolder<T> extends RecyclerView.ViewHolder implements IRecyclerViewViewHolder<T> {

    ViewHolder(View itemView) {
        super(itemView);
    }
}
