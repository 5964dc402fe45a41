/*
 * Adds a price line to the shared product row and sends taps to the product navigation helper with
 * no extra context.
 */
package com.evvalio.jiagallery.mine.collection.viewholder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selsavex.android.data.entity.Product;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.ali.ProductNavigateHelper;
import com.evvalio.jiagallery.mine.collection.viewholder.base.ProductViewHolder;

public class FurnitureViewHolder extends ProductViewHolder {

    TextView price;

    public FurnitureViewHolder(View itemView) {
        super(itemView);
        price = (TextView) itemView.findViewById(R.id.price);
    }

    /**
     * Lets the base class bind the shared fields first, then shows the promotion price through the
     * rmb_format_2 string resource.
     */
    @Override
    public void onBindViewHolder(Product item, int position) {
        super.onBindViewHolder(item, position);
        price.setText(price.getContext().getString(R.string.rmb_format_2, item.getPromotionPrice()));
    }

    /**
     * The context is cast to Activity, so it must be one or the cast throws ClassCastException.
     */
    @Override
    protected void onProductClick(Context context, Product product) {
        ProductNavigateHelper.productNavigate((Activity) context, product, null);

    }
}
