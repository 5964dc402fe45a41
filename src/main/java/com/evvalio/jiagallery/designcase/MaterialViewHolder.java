/*
 * A product row whose tap opens the bound product with the material title and URL attached. The
 * base class's bind writes the product into the listener returned by
 * getProdcutProductClickListener, and this class returns the same listener it attached to the row.
 * A tap therefore navigates to whichever product was bound last.
 */
package com.evvalio.jiagallery.designcase;

import android.app.Activity;
import android.view.View;

import com.evvalio.jiagallery.ali.ProductNavigateHelper;

class MaterialViewHolder extends ProductViewHolder {
    private final MaterialProductClickListener productClickListener;

    public MaterialViewHolder(View itemView, String materialTitle, String materialUrl) {
        super(itemView);
        productClickListener=new MaterialProductClickListener(materialTitle,materialUrl);
        // The whole row is the tap target. Because this is the same instance returned below, each
        // bind updates the product this listener opens.
        itemView.setOnClickListener(productClickListener);
    }

    @Override
    protected ProductClickListener getProdcutProductClickListener() {
        return productClickListener;
    }
    private static class MaterialProductClickListener extends ProductClickListener{
        private final String materialTitle;
        private final String materialUrl;

        private MaterialProductClickListener(String materialTitle, String materialUrl) {
            this.materialTitle=materialTitle;
            this.materialUrl=materialUrl;
        }

        @Override
        public void onClick(View v) {
            // The base call returns early on a null product but cannot stop this method, so
            // the product is checked again here before navigating.
            super.onClick(v);
            if (product == null) {
                return;
            }
            // The cast requires the row's context to be an Activity. Any other context throws
            // ClassCastException here.
            ProductNavigateHelper.productNavigate((Activity) v.getContext(),
                    product,null,materialTitle,materialUrl);
        }
    }
}
