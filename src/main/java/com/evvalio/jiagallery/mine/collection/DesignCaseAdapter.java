/*
 * Adapter for collected design cases. Every item reports the single design-case view type, so each
 * row is inflated from the case item layout and bound by DesignCaseViewHolder.
 */
package com.evvalio.jiagallery.mine.collection;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.selsavex.android.data.entity.home.AnliItem;
import com.evvalio.jiagallery.R;

class DesignCaseAdapter  extends BaseCollectionAdapter<AnliItem>{
    static final int VIEW_TYPE_DESIGN_CASE = 1;

    @Override
    public BaseCollectionViewHolder<AnliItem> onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseCollectionViewHolder<AnliItem> holder ;
        switch (viewType){
            case VIEW_TYPE_DESIGN_CASE:

                holder = new DesignCaseViewHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.layout_collection_case_item, parent, false));
                break;
            default:
                // View types not handled here are left to the base adapter to build.
                holder = super.onCreateViewHolder(parent, viewType);
                break;

        }
        return holder;
    }

    @Override
    protected int onGetItemViewType(AnliItem entity, int position) {
        return VIEW_TYPE_DESIGN_CASE;
    }
}
