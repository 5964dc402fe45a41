/*
 * Recycler adapter over design-case tags that shows each tag's product in a furniture row.
 * onCreateViewHolder returns FurnitureViewHolder instances under the base ProductViewHolder type,
 * and binding hands the product to the holder.
 */
package com.evvalio.jiagallery.designcase;

import android.content.Context;
import android.view.ViewGroup;

import com.selsavex.android.data.entity.Product;
import com.selsavex.android.data.entity.designcase.detail.Tag;
import com.evvalio.jiagallery.BaseRecyclerAdapter;
import com.evvalio.jiagallery.R;

public class FurnitureAdapter extends BaseRecyclerAdapter<Tag, ProductViewHolder> {

    public FurnitureAdapter(Context context) {
        super(context);
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FurnitureViewHolder(mInflater.inflate(R.layout.layout_product_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        Product product = mList.get(position).getProduct();
        holder.onBindViewHolder(product);
    }
}
