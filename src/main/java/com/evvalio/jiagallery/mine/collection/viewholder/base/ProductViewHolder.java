/*
 * Shows one collected product in a list row and handles two kinds of tap. onBindViewHolder stores
 * the product that both listeners read. A null entity is ignored, which leaves the previous
 * product and views in place. Tapping the collect button flips the collected flag locally, updates
 * the button's selected state, sends the change to the server and shows a toast. A tap on the row
 * is passed to the subclass through onProductClick.
 */
package com.evvalio.jiagallery.mine.collection.viewholder.base;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsavex.android.data.entity.Product;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.PromptToast;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

public abstract class ProductViewHolder extends BaseCollectionViewHolder<Product> {

    private Product product;
    private ImageView collect;
    private JiaSimpleDraweeView imageView;
    private TextView title;
    private TextView viewCount;

    public ProductViewHolder(View itemView) {
        super(itemView);
        imageView = (JiaSimpleDraweeView) itemView.findViewById(R.id.cover_image);
        title = (TextView) itemView.findViewById(R.id.title);
        viewCount = (TextView) itemView.findViewById(R.id.view_count);
        // The view count icon uses icon_999999 and the unthemed color call on every API level.
        viewCount.setCompoundDrawablesWithIntrinsicBounds(new TypefaceDrawable(
                new TypefaceIcon(itemView.getResources().getColorStateList(R.color.icon_999999),
                        "\ue637", itemView.getResources().getDimension(R.dimen.text_size_14))), null, null, null);
        collect = (ImageView) itemView.findViewById(R.id.btn_collect);
        // Field initializers run right after super() and before the rest of the constructor, so
        // both listener fields are already set here.
        collect.setOnClickListener(collectClickListener);
        itemView.setOnClickListener(productClickListener);
    }

    @Override
    public void onBindViewHolder(Product entity, int pos) {
        if ( entity == null) {
            return;
        }
        product = entity;
        collect.setSelected(entity.isCollected());
        // An empty URL leaves the image view unchanged.
        if ( !TextUtils.isEmpty(entity.getItemImageUrl()) ) {
            imageView.setImageUrl(entity.getItemImageUrl());
        }
        title.setText(product.getTitle());
        viewCount.setText(Util.getViewCounts(entity.getPageView()));
    }

    private View.OnClickListener collectClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A user who is not logged in is sent to login, and nothing is toggled.
            if ( !MainApplication.getInstance().getLoginStatus() ) {
                v.getContext().startActivity(new Intent(v.getContext(), LoginActivity.class));
                return;
            }
            if ( product == null ) {
                return;
            }
            // The flag and the button change before the request is sent, and the request carries
            // the new state. For example, a product with collected true becomes false, the request
            // is sent with false, and the cancel message is shown.
            product.setCollected(!product.isCollected());
            v.setSelected(product.isCollected());
            RequestUtil.collectProduct(String.valueOf(product.getId()),MainApplication.getInstance().getUserId_2(),
                    product.getEntityId(), product.isCollected());
            new PromptToast(v.getContext()).setText(product.isCollected() ? R.string.collection_success : R.string.cancle_collection_success);
        }
    };

    private View.OnClickListener productClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if ( product == null ) {
                return;
            }
            onProductClick(v.getContext(), product);
        }
    };

    /**
     * Called only after a product has been bound; the subclass decides where a row tap leads.
     */
    protected abstract void onProductClick(Context context, Product product);

}
