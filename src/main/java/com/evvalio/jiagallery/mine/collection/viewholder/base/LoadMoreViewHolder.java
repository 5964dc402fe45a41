/*
 * Holder for the load-more footer row; binding does nothing, so the inflated view stays as is.
 */
package com.evvalio.jiagallery.mine.collection.viewholder.base;

import android.view.View;

public class LoadMoreViewHolder<T> extends BaseCollectionViewHolder<T> {

    public LoadMoreViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindViewHolder(T o, int pos) {

    }
}
