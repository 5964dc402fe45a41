/*
 * Row holder for any entity type whose binding does nothing, so the row shows only what its layout
 * inflates.
 */
package com.evvalio.jiagallery.mine.collection;

import android.view.View;

class LoadMoreViewHolder<T> extends BaseCollectionViewHolder<T> {

    public LoadMoreViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindViewHolder(T entity, int position) {

    }
}
