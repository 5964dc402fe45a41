/*
 * Product row for materials. It keeps the shared product binding and, on tap, opens the product
 * through the navigation helper with the product's package title and link URL.
 */
package com.evvalio.jiagallery.mine.collection;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.selsavex.android.data.entity.Product;
import com.evvalio.jiagallery.ali.ProductNavigateHelper;

class MaterialViewHolder extends ProductViewHolder {

    public MaterialViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onProductClick(Context context, Product entity) {
            ProductNavigateHelper.productNavigate((Activity)context, entity, null, entity.getPackageTitle(), entity.getLinkUrl());
    }
}
