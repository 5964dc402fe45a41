/*
 * Product row for furniture items. It adds a promotion price on top of the shared product binding
 * and opens products through the navigation helper with no extra arguments.
 */
package com.evvalio.jiagallery.mine.collection;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selsavex.android.data.entity.Product;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.ali.ProductNavigateHelper;

class FurnitureViewHolder extends ProductViewHolder {
    TextView price;
    public FurnitureViewHolder(View itemView) {
        super(itemView);
        price = (TextView) itemView.findViewById(R.id.price);
    }

    @Override
    public void onBindViewHolder(Product entity, int position) {
        super.onBindViewHolder(entity, position);

        price.setText(
                price.getContext().getString(R.string.rmb_format_2,
                        entity.getPromotionPrice()));
    }


    @Override
    protected void onProductClick(Context context, Product entity) {

        // The cast requires the holder's context to be an Activity; any other Context throws
        // ClassCastException here.
        ProductNavigateHelper.productNavigate((Activity)context, entity, null);

    }
}
