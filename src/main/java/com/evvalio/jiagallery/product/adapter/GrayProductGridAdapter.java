/*
 * A ProductListAdapter that uses layout_product_item_4 for furniture rows and keeps
 * layout_product_item_2 for material rows. Every other view type, such as the progress footer,
 * falls through to the parent.
 */
package com.evvalio.jiagallery.product.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalio.jiagallery.R;

public class GrayProductGridAdapter extends ProductListAdapter {

    public GrayProductGridAdapter(Context context, String materialTitle, String materialUrl) {
        super(context,materialTitle,materialUrl);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only layouts change here; binding, click handling and view-type mapping all come from
        // ProductListAdapter.
        switch (viewType) {
            case FURNITURE_VIEW_TYPE:
                return new FurnitureViewHolder(mInflater.inflate(R.layout.layout_product_item_4, parent, false),
                        materialTitle, materialUrl);
            case MATERIAL_VIEW_TYPE:
                return new ProductViewHolder(mInflater.inflate(R.layout.layout_product_item_2, parent, false),
                        materialTitle, materialUrl);
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }
}
