/*
 * Adapter for collected products. It picks the furniture or material row layout and holder from
 * each product's item type, and leaves other view types to the base adapter.
 */
package com.evvalio.jiagallery.mine.collection;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.selsavex.android.data.entity.Product;
import com.evvalio.jiagallery.R;

class ProductAdapter extends BaseCollectionAdapter<Product> {
    static final int VIEW_TYPE_PRODUCT_FURNITURE = 1;
    static final int VIEW_TYPE_PRODUCT_MATERIAL = 2;

    @Override
    public BaseCollectionViewHolder<Product> onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseCollectionViewHolder<Product> holder;
        switch (viewType){
            case VIEW_TYPE_PRODUCT_FURNITURE:

                // Furniture rows use the first product layout, which must contain the price view
                // that FurnitureViewHolder looks up. Material rows use the second layout.
                holder = new FurnitureViewHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.layout_collection_product_item_1, parent, false));
                break;

            case VIEW_TYPE_PRODUCT_MATERIAL:

                holder = new MaterialViewHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.layout_collection_product_item_2, parent, false));
                break;

            default:
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    @Override
    protected int onGetItemViewType(Product entity, int position) {
        int viewType;
        // Item type 1 gives the furniture view type and type 2 the material view type. Any other
        // value throws IllegalArgumentException instead of falling back to a generic row.
        switch (entity.getItemType()){
            case 1:
                viewType = VIEW_TYPE_PRODUCT_FURNITURE;
                break;

            case 2:
                viewType = VIEW_TYPE_PRODUCT_MATERIAL;
                break;
            default:
                throw new IllegalArgumentException("unknown product type!");
        }
        return viewType;
    }
}
