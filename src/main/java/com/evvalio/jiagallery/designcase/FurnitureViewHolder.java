/*
 * Product row holder that adds a promotion price and opens the product when the row is tapped.
 * Each holder creates one click listener, attaches it to the row and returns it to the base class
 * through getProdcutProductClickListener.
 */
package com.evvalio.jiagallery.designcase;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.selsavex.android.data.entity.Product;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.ali.ProductNavigateHelper;

class FurnitureViewHolder extends ProductViewHolder {

    TextView price;
    private FurnitureProductClickListener productClickListener;

    public FurnitureViewHolder(View itemView) {
        super(itemView);
        price = (TextView) itemView.findViewById(R.id.price);
        productClickListener = new FurnitureProductClickListener();
        itemView.setOnClickListener(productClickListener);
    }

    @Override
    public void onBindViewHolder(Product product) {
        super.onBindViewHolder(product);
        // Formats the product's promotion price with the rmb_format string resource.
        price.setText(price.getContext().getString(R.string.rmb_format, product.getPromotionPrice()));
    }

    @Override
    protected ProductViewHolder.ProductClickListener getProdcutProductClickListener() {
        return productClickListener;
    }

    private static class FurnitureProductClickListener extends ProductViewHolder.ProductClickListener {

        @Override
        public void onClick(View v) {
            // Runs the base handler first, then navigates using the listener's product field. The
            // view's context is cast to Activity, which throws if the row was inflated with a
            // non-activity context.
            super.onClick(v);
            ProductNavigateHelper.productNavigate((Activity) v.getContext(), product, null);
        }
    }

}
