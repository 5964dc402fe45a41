/*
 * Extends the strategy row with a strip of three product thumbnails and prices, filled only when
 * the strategy carries enough products.
 */
package com.evvalio.jiagallery.mine.collection.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsavex.android.data.entity.Product;
import com.selsavex.android.data.entity.strategy.Strategy;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.home.fragment.good.ArticleAdItem;

public class ArticleViewHolder extends StrategyViewHolder {

    ViewGroup productLayout;
    ArticleAdItem[] articleAdItems = new ArticleAdItem[3];
    /**
     * Wraps the first three children of the product_list layout once, so every bind reuses the
     * same ArticleAdItem views.
     */
    public ArticleViewHolder(View itemView) {
        super(itemView);
        productLayout = (ViewGroup) itemView.findViewById(R.id.product_list);
        for (int i = 0; i < 3; i++) {
            articleAdItems[i] = new ArticleAdItem(productLayout.getChildAt(i));
        }
    }


    @Override
    public void onBindViewHolder(Strategy item, int position) {
        super.onBindViewHolder(item, position);
        // The strip needs at least three products. With two or fewer it is hidden, and with more
        // than three only the first three are shown. Each price is formatted through the
        // rmb_format string resource.
        if (item.getProducts().size() > 2) {
            productLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < 3; i++) {
                Product product = item.getProducts().get(i);
                articleAdItems[i].draweeView.setImageUrl(product.getItemImageUrl());
                TextView textview = articleAdItems[i].price;
                textview.setText(textview.getContext().getString(R.string.rmb_format, product.getPromotionPrice()));
            }
        } else {
            productLayout.setVisibility(View.GONE);
        }
    }

}
