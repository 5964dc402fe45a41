/*
 * Fills a grid of product cells from a list of tags, one cell per tag showing that tag's product
 * picture, title and price. A tapped cell's product is handed to ProductNavigateHelper. Items, the
 * inflater and the context come from BaseRecyclerAdapter; this class only creates and binds the
 * cells.
 */
package com.evvalio.jiagallery.designcase.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.Product;
import com.selsavex.android.data.entity.designcase.detail.Tag;
import com.evvalio.jiagallery.BaseRecyclerAdapter;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.ali.ProductNavigateHelper;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

/**
 * 案例图片下方的商品格子：每个标签对应一件商品（图、名称、价格），点击进入商品。
 */
public class DesignCaseProductItemAdapter extends BaseRecyclerAdapter<Tag, DesignCaseProductItemAdapter.ProductItemHolder> {

    public DesignCaseProductItemAdapter(Context context) {
        super(context);
    }

    @Override
    public ProductItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductItemHolder(mInflater.inflate(R.layout.item_design_case_product, parent, false));
    }

    @Override
    public void onBindViewHolder(ProductItemHolder holder, int position) {
        final Product product = getItem(position).getProduct();
        // A tag without a product keeps its cell's space, because INVISIBLE is used rather than
        // GONE, so the grid does not shift. The listener is cleared so a recycled cell can't open
        // the product it showed before.
        if (product == null) {
            holder.itemView.setVisibility(View.INVISIBLE);
            holder.itemView.setOnClickListener(null);
            return;
        }
        // A recycled holder may have been hidden by a tag without a product, so visibility is
        // restored on every bind.
        holder.itemView.setVisibility(View.VISIBLE);
        holder.image.setImageUrl(product.getItemImageUrl());
        holder.title.setText(product.getTitle());
        // The promotion price wins when present. For example, promotion "99" with price "129"
        // shows ¥99, and an empty promotion shows ¥129. When both are empty the text is left blank
        // instead of showing a bare ¥.
        String price = TextUtils.isEmpty(product.getPromotionPrice()) ? product.getPrice() : product.getPromotionPrice();
        holder.price.setText(TextUtils.isEmpty(price) ? "" : "¥" + price);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation needs an Activity, so taps do nothing when the adapter was built with
                // another kind of context.
                if (mContext instanceof Activity) {
                    ProductNavigateHelper.productNavigate((Activity) mContext, product, null);
                }
            }
        });
    }

    static class ProductItemHolder extends RecyclerView.ViewHolder {
        JiaSimpleDraweeView image;
        TextView title;
        TextView price;

        ProductItemHolder(View itemView) {
            super(itemView);
            image = (JiaSimpleDraweeView) itemView.findViewById(R.id.product_image);
            title = (TextView) itemView.findViewById(R.id.product_title);
            price = (TextView) itemView.findViewById(R.id.product_price);
        }
    }
}
