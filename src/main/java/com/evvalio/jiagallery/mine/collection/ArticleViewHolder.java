/*
 * Binds a strategy entry as a StrategyViewHolder and adds a row of three product thumbnails with
 * promotion prices beneath it. The row is hidden unless the entry has at least three products.
 */
package com.evvalio.jiagallery.mine.collection;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsavex.android.data.entity.Product;
import com.selsavex.android.data.entity.strategy.Strategy;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.home.fragment.good.ArticleAdItem;

class ArticleViewHolder extends StrategyViewHolder {

    ViewGroup productLayout;
    /**
     * Fixed at three slots. The constructor wraps the first three children of the product_list
     * layout, so that layout must have at least three children.
     */
    ArticleAdItem[] articleAdItems = new ArticleAdItem[3];

    public ArticleViewHolder(View itemView) {
        super(itemView);

        productLayout = (ViewGroup) itemView.findViewById(R.id.product_list);

        for (int i = 0; i < articleAdItems.length; i++) {
            articleAdItems[i] = new ArticleAdItem(productLayout.getChildAt(i));
        }
    }

    @Override
    public void onBindViewHolder(Strategy entity, int position) {
        super.onBindViewHolder(entity, position);

        // More than two products means at least three, so indices 0 to 2 below stay in range. With
        // two products the row is hidden, and products past the third are never shown.
        if (entity.getProducts().size() > 2) {
            productLayout.setVisibility(View.VISIBLE);

            for (int i = 0; i < 3; i++) {
                Product product = entity.getProducts().get(i);
                articleAdItems[i].draweeView.setImageUrl(product.getItemImageUrl());
                articleAdItems[i].price.setText(
                        articleAdItems[i].price
                                .getContext()
                                .getString(R.string.rmb_format,
                                        product.getPromotionPrice()));
            }
        } else {
            productLayout.setVisibility(View.GONE);
        }

    }
}
