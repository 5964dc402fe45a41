/*
 * Base holder for collection lists; each subclass fills its views from one entity through
 * onBindViewHolder.
 */
package com.evvalio.jiagallery.mine.collection.viewholder.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseCollectionViewHolder<Entity> extends RecyclerView.ViewHolder{

    public BaseCollectionViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onBindViewHolder(Entity entity, int pos);

}
