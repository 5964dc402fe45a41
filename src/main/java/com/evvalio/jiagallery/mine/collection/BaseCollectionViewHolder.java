/*
 * Common base for collection list rows: adapters create subclasses and hand each one its typed
 * entity and position to bind.
 */
package com.evvalio.jiagallery.mine.collection;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public abstract class BaseCollectionViewHolder<Entity> extends RecyclerView.ViewHolder {

    public BaseCollectionViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onBindViewHolder(Entity entity, int position);
}
