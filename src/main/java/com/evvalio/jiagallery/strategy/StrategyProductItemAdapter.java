/*
 * Shows products as rows with an image, a title and a promotion price formatted through
 * rmb_format, and opens a product when its image is tapped. The adapter's onBindViewHolder passes
 * the item at the position to the holder's own onBindViewHolder. That method stores the product,
 * so the click listener, attached once in the constructor, always acts on the product most
 * recently bound to that recycled row.
 */
package com.evvalio.jiagallery.strategy;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.Product;
import com.evvalio.jiagallery.BaseRecyclerAdapter;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.ali.ProductNavigateHelper;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

public class StrategyProductItemAdapter extends BaseRecyclerAdapter<Product, StrategyProductItemAdapter.StreateProductViewHolder> {

    public StrategyProductItemAdapter(Context context) {
        super(context);
    }

    @Override
    public StreateProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with a null root, so the layout_* attributes on the XML root are
        // not resolved against the parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.strategy_produt_item,null,false);
        return new StreateProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StreateProductViewHolder holder, int position) {
        holder.onBindViewHolder(mList.get(position),position);
    }

    public static class StreateProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private JiaSimpleDraweeView draweeView;

        private TextView productNameView;

        private TextView productPriceView;

        private Product product;

        public StreateProductViewHolder(View itemView) {
            super(itemView);
            draweeView = (JiaSimpleDraweeView)itemView.findViewById(R.id.image_view_2);
            productNameView = (TextView)itemView.findViewById(R.id.text_view_6);
            productPriceView = (TextView)itemView.findViewById(R.id.text_view_7);

            draweeView.setOnClickListener(this);
        }

        public void onBindViewHolder(Product product, int position) {
            this.product = product;
            // The image is requested as a square sized from the layout height: a height of 200 px
            // asks for 200 x 200.
            draweeView.setImageUrl(product.getItemImageUrl(),draweeView.getLayoutParams().height,draweeView.getLayoutParams().height);
            productNameView.setText(product.getTitle());
            productPriceView.setText(productPriceView.getContext().
                    getString(R.string.rmb_format,product.getPromotionPrice()));
        }

        @Override
        public void onClick(View v) {
            // This guard covers a click that arrives before any product has been bound.
            if (null == product) {
                return;
            }
            // The cast requires the row's context to be an Activity; ProductNavigateHelper
            // receives no extra argument.
            ProductNavigateHelper.productNavigate((Activity) v.getContext(), product, null);
        }
    }
}
