/*
 * Reuses the shared product row unchanged and changes only the tap, which navigates with the
 * product's package title and link URL as extra arguments.
 */
package com.evvalio.jiagallery.mine.collection.viewholder;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.selsavex.android.data.entity.Product;
import com.evvalio.jiagallery.ali.ProductNavigateHelper;
import com.evvalio.jiagallery.mine.collection.viewholder.base.ProductViewHolder;

public class MaterialViewHolder extends ProductViewHolder {

    public MaterialViewHolder(View itemView) {
        super(itemView);
    }


    /**
     * The given context must be an Activity for the cast to succeed.
     */
    @Override
    protected void onProductClick(Context context, Product product) {
        ProductNavigateHelper.productNavigate((Activity) context, product, null,  product.getPackageTitle(), product.getLinkUrl());

    }
}
