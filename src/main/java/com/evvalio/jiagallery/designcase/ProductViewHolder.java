/*
 * Binds a Product to a card with a cover image, title, view count and a collect toggle. The
 * constructor looks up the views once and attaches a collect listener. Each bind writes the
 * product into both that listener and the subclass's row listener, so both act on the last bound
 * product. Tapping collect requires a login, flips the product's collected flag, updates the
 * button, sends the change with RequestUtil and shows a toast.
 */
package com.evvalio.jiagallery.designcase;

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

/**
 * Subclasses must return a non-null listener from getProdcutProductClickListener, because
 * onBindViewHolder writes the product into it.
 */
abstract class ProductViewHolder extends ViewHolder<Product>{

    private JiaSimpleDraweeView imageView;
    private TextView title;
    private TextView viewCount;
    private ImageView collect;
    private OnCollectClickListener collectClickListener;

    public ProductViewHolder(View itemView) {
        super(itemView);
        imageView=itemView.findViewById(R.id.cover_image);
        title=itemView.findViewById(R.id.title);
        viewCount=itemView.findViewById(R.id.view_count);
        // A font-icon glyph is drawn to the left of the view-count text. It is tinted from a color
        // state list and sized from the 14 text-size dimension.
        viewCount.setCompoundDrawablesWithIntrinsicBounds(new TypefaceDrawable(new TypefaceIcon(itemView.getResources()
                .getColorStateList(R.color.icon_999999), "\ue637", itemView.getResources()
                .getDimension(R.dimen.text_size_14))),null,null,null);
        collectClickListener=new OnCollectClickListener();
        collect=itemView.findViewById(R.id.btn_collect);
        collect.setOnClickListener(collectClickListener);
    }

    @Override
    public void onBindViewHolder(Product product) {
        // A null product leaves every view showing what it held before, because nothing is
        // cleared.
        if(product==null){
            return;
        }
        getProdcutProductClickListener().product=product;
        collectClickListener.product=product;
        collect.setSelected(product.isCollected());
        // With an empty image URL the image view keeps its previous content, which in a recycled
        // row comes from an earlier product.
        if (!TextUtils.isEmpty(product.getItemImageUrl())) {
            imageView.setImageUrl(product.getItemImageUrl());
        }
        title.setText(product.getTitle());
        viewCount.setText(Util.getViewCounts(product.getPageView()));
    }

    protected abstract ProductClickListener getProdcutProductClickListener();

    protected static abstract class ProductClickListener implements View.OnClickListener{
        protected Product product;

        @Override
        public void onClick(View v) {
            // This return only ends the base method. Subclasses that call super must repeat the
            // null check themselves.
            if(product==null){
                return;
            }
        }
    }


    protected static class OnCollectClickListener implements View.OnClickListener {
        Product product;

        @Override
        public void onClick(View v) {
            // Login is checked before the product, so a logged-out user is sent to LoginActivity
            // even when no product is bound.
            if(!MainApplication.getInstance().getLoginStatus()){
                v.getContext().startActivity(new Intent(v.getContext(), LoginActivity.class));
                return;
            }
            if(product==null){
                return;
            }
            // The local flag flips first, and the request then carries the new value. For example,
            // an uncollected product is sent as true, and the toast shows the collection-success
            // text.
            product.setCollected(!product.isCollected());
            v.setSelected(product.isCollected());
            RequestUtil.collectProduct(String.valueOf(product.getId()),MainApplication.getInstance()
                    .getUserId_2(),product.getEntityId(),product.isCollected());
            new PromptToast(v.getContext()).setText(product.isCollected()?R.string.collection_success
                    :R.string.cancle_collection_success);
        }
    }
}
