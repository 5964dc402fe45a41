/*
 * Adapter for the collection list of Inspiration items. Every item reports one view type, so
 * onCreateViewHolder inflates the inspiration row layout into an InspirationViewHolder, and any
 * other type is handed back to BaseCollectionAdapter to create.
 */
package com.evvalio.jiagallery.mine.collection;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selsavex.android.data.entity.inspiration.Inspiration;
import com.evvalio.jiagallery.R;

class InspirationAdapter extends BaseCollectionAdapter<Inspiration>{

    static final int VIEW_TYPE_INSPIRATION = 1;

    @Override
    public BaseCollectionViewHolder<Inspiration> onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseCollectionViewHolder<Inspiration> holder = null;
        switch (viewType){
            case VIEW_TYPE_INSPIRATION:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_inspiration_list_item, parent, false);
                holder = new InspirationViewHolder(view);
                break;
            default:
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    @Override
    protected int onGetItemViewType(Inspiration inspiration, int position) {
        // Ignores the item and position, so each data row gets the inspiration layout; any other
        // types come from the base class.
        return VIEW_TYPE_INSPIRATION;
    }
}
