/*
 * Shared base for collected-product rows: it binds the cover, title, view count and a collect
 * toggle, and leaves the effect of a row tap to subclasses through onProductClick. The bound
 * product lives in a field read by both click listeners, so they act on the row's current product.
 * Toggling collect flips the product's flag locally, updates the button, sends the request and
 * builds a prompt.
 */
package com.evvalio.jiagallery.mine.collection;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsavex.android.data.entity.Product;
import com.segment.analytics.ObjectInfo;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.PromptToast;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

abstract class ProductViewHolder extends BaseCollectionViewHolder<Product> {
    private JiaSimpleDraweeView imageView;
    private TextView title;
    private TextView viewCount;

    private ImageView collect;

    /**
     * Set only when binding a non-null entity, so a null bind leaves the previous product in place
     * and the listeners keep acting on it.
     */
    private Product product;


    public ProductViewHolder(View itemView) {
        super(itemView);

        imageView = (JiaSimpleDraweeView) itemView.findViewById(R.id.cover_image);
        title = (TextView) itemView.findViewById(R.id.title);
        viewCount = (TextView) itemView.findViewById(R.id.view_count);

        Drawable eyeDrawable = new TypefaceDrawable(
                new TypefaceIcon(
                        itemView.getResources().getColorStateList(R.color.icon_999999),
                        "\ue637",
                        itemView.getResources().getDimension(R.dimen.text_size_14)));

        // Unlike setCompoundDrawables, this sizes the icon from its intrinsic dimensions.
        viewCount.setCompoundDrawablesWithIntrinsicBounds(eyeDrawable, null, null, null);

        collect = (ImageView) itemView.findViewById(R.id.btn_collect);
        // Both listener fields are initialized before this constructor body runs, so they are
        // non-null here.
        collect.setOnClickListener(collectClickListener);

        itemView.setOnClickListener(productClickListener);
    }

    @Override
    public void onBindViewHolder(Product entity, int position) {
        if (entity != null) {
            product = entity;

            collect.setSelected(entity.isCollected());

            // An empty image URL leaves the image view untouched.
            if (!TextUtils.isEmpty(entity.getItemImageUrl())) {
                imageView.setImageUrl(entity.getItemImageUrl());
            }
            title.setText(entity.getTitle());
            viewCount.setText(Util.getViewCounts(entity.getPageView()));
        }
    }

    private View.OnClickListener collectClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A signed-out user is sent to the login screen, and the collected state is left
            // unchanged.
            if (!JiaApplication.getInstance().getLoginStatus()) {
                Intent intent = new Intent(v.getContext(), LoginActivity.class);
                v.getContext().startActivity(intent);
            } else {
                if (product != null) {
                    // The local flag flips before the request is sent, so the button and prompt
                    // show the new state at once. For example, an uncollected product becomes
                    // collected, its button is selected, and collectProduct is sent with true.
                    product.setCollected(!product.isCollected());
                    v.setSelected(product.isCollected());
                    RequestUtil.collectProduct(String.valueOf(product.getId()),
                            JiaApplication.getInstance().getUserId_2(),
                            product.getEntityId(),
                            product.isCollected());
                    PromptToast promptToast = new PromptToast(v.getContext());
                    promptToast.setText(product.isCollected() ? R.string.collection_success :
                            R.string.cancle_collection_success);
                }
            }
        }
    };

    private View.OnClickListener productClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (product != null) {
                // Records a Product_Detail action with the product id before handing navigation to
                // the subclass.
                JiaApplication.getInstance()
                        .getTrack()
                        .trackUserAction("Product_Detail", new ObjectInfo().putObjectId(String
                                .valueOf(product.getId())));

                onProductClick(v.getContext(), product);
            }
        }

    };

    /**
     * Subclasses decide where a product tap leads. It is called only once a product has been
     * bound.
     */
    protected abstract void onProductClick(Context context, Product entity);
}
