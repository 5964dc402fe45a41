/*
 * Binds Product items into a RecyclerView adapter with a progress footer, picking a holder per
 * item type. Furniture rows add a price to the image, title, view count and collect toggle that
 * material rows show. Subclasses override onCreateViewHolder to change layouts but keep the
 * view-type mapping and binding here. Each holder builds one row listener and one collect listener
 * at construction and points them at the bound Product on every bind, so recycled rows reuse their
 * listeners.
 */
package com.evvalio.jiagallery.product.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.Product;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.ali.ProductNavigateHelper;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.home.adapter.base.BaseProgressAdapter;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.PromptToast;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

public class ProductListAdapter extends BaseProgressAdapter<Product> {

    /**
     * Custom view type ids; they must stay distinct from 15001, which getItemViewType returns for
     * the progress footer.
     */
    protected static final int FURNITURE_VIEW_TYPE = 15002;
    protected static final int MATERIAL_VIEW_TYPE = 15003;

    /**
     * Passed to every holder and on to ProductClickListener for navigation.
     */
    protected final String materialTitle;
    protected final String materialUrl;


    public ProductListAdapter(Context context, String materialTitle, String materialUrl) {
        super(context);
        this.materialTitle = materialTitle;
        this.materialUrl = materialUrl;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case FURNITURE_VIEW_TYPE:
                return new FurnitureViewHolder(mInflater.inflate(R.layout.layout_product_item_1, parent, false),
                        materialTitle, materialUrl);
            case MATERIAL_VIEW_TYPE:
                return new ProductViewHolder(mInflater.inflate(R.layout.layout_product_item_2, parent, false),
                        materialTitle, materialUrl);
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Data positions are cast to ProductViewHolder, so every item in mList must map to
        // FURNITURE_VIEW_TYPE or MATERIAL_VIEW_TYPE. Positions past the list, or a null holder, go
        // to the base adapter.
        if (position < mList.size() && viewHolder != null) {
            ((ProductViewHolder) viewHolder).onBindViewHolder(mList.get(position), position);
        } else {
            super.onBindViewHolder(viewHolder,position);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Positions at or beyond mList.size() belong to the footer; with 10 items, position 10
        // returns 15001.
        if (position >= mList.size()) {
            // progress footer
            return 15001;
        }
        // Item types other than furniture and material fall back to the base adapter's view type.
        int type = mList.get(position).getItemType();
        switch (type) {
            case Product.FURNITURE_ITEM_TYPE:
                return FURNITURE_VIEW_TYPE;
            case Product.MATERIAL_ITEM_TYPE:
                return MATERIAL_VIEW_TYPE;
            default:
                return super.getItemViewType(position);
        }
    }

    /**
     * Sets the price from the promotion price with rmb_format after the shared binding; its layout
     * must contain a price view.
     */
    static class FurnitureViewHolder extends ProductViewHolder {

        TextView price;

        public FurnitureViewHolder(View itemView, String materialTitle, String materialUrl) {
            super(itemView, materialTitle, materialUrl);
            price = (TextView) itemView.findViewById(R.id.price);
        }

        @Override
        public void onBindViewHolder(Product product, int position) {
            super.onBindViewHolder(product, position);
            price.setText(context.getString(R.string.rmb_format, product.getPromotionPrice()));
        }
    }

    /**
     * Each holder has one of these, and setProduct changes its target on each bind. Before the
     * first bind the product is null and taps are ignored.
     */
    static class ProductClickListener implements View.OnClickListener {

        private Product product;
        private final String materialTitle;
        private final String materialUrl;

        ProductClickListener(String materialTitle, String materialUrl) {
            this.materialTitle = materialTitle;
            this.materialUrl = materialUrl;
        }

        public void setProduct(Product product) {
            this.product = product;
        }

        @Override
        public void onClick(View v) {
            if (this.product == null) {
                return;
            }
            // The view's context is cast to Activity, so rows must be inflated from an Activity
            // context; no ExtraOption is passed.
            ProductNavigateHelper.productNavigate((Activity) v.getContext(), product, null, materialTitle, materialUrl);
        }
    }

    static class OnCollectClickListener implements View.OnClickListener {

        private Product product;

        public void setProduct(Product product) {
            this.product = product;
        }

        @Override
        public void onClick(View v) {
            if (this.product == null) {
                return;
            }
            if (!MainApplication.getInstance().getLoginStatus()) {
                Intent intent = new Intent(v.getContext(), LoginActivity.class);
                v.getContext().startActivity(intent);
                return;
            }

            // The toggle is optimistic: the Product object, which is the same instance held in
            // mList, flips first, so a later rebind shows the new state. The request and toast
            // follow without waiting for a reply.
            product.setCollected(!product.isCollected());
            v.setSelected(product.isCollected());
            RequestUtil.collectProduct(String.valueOf(product.getId()), MainApplication.getInstance()
                    .getUserId_2(), product.getEntityId(), product.isCollected());
            new PromptToast(v.getContext())
                    .setText(product.isCollected() ? R.string.collection_success : R.string.cancle_collection_success);
        }
    }

    static class ProductViewHolder extends RecyclerView.ViewHolder {

        protected Context context;

        private int imageWidth;

        JiaSimpleDraweeView rowImage;
        TextView productName;
        TextView viewCount;
        ImageView collectedIcon;
        OnCollectClickListener collectClickListener;
        ProductClickListener productClickListener;
        private final String materialTitle;
        private final String materialUrl;

        public ProductViewHolder(View itemView, String materialTitle, String materialUrl) {
            super(itemView);
            this.context = itemView.getContext();
            // Images are requested square at 109.33 dp converted to pixels and truncated; at
            // density 3.0 that is 327.99, so 327 px.
            imageWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 109.33f, context
                    .getResources().getDisplayMetrics());
            this.materialTitle = materialTitle;
            this.materialUrl = materialUrl;
            rowImage = (JiaSimpleDraweeView) itemView.findViewById(R.id.cover_image);
            productName = (TextView) itemView.findViewById(R.id.title);
            viewCount = (TextView) itemView.findViewById(R.id.view_count);
            // view_count is null-checked here and at bind, so a layout may omit it. cover_image,
            // title and btn_collect are used without checks and must be present.
            if (viewCount != null) {
                // Calls the overridable getViewCountDrawable, which is how ProductGridAdapter's
                // holders get a white icon.
                viewCount.setCompoundDrawablesWithIntrinsicBounds(getViewCountDrawable(), null, null, null);
            }
            collectedIcon = (ImageView) itemView.findViewById(R.id.btn_collect);
            collectClickListener = new OnCollectClickListener();
            collectedIcon.setOnClickListener(collectClickListener);
            productClickListener = new ProductClickListener(this.materialTitle, this.materialUrl);
            itemView.setOnClickListener(productClickListener);
        }

        public Drawable getViewCountDrawable() {
            return new TypefaceDrawable(new TypefaceIcon(itemView.getResources().getColorStateList(R.color
                    .icon_999999), "\ue637", itemView.getResources()
                    .getDimension(R.dimen.text_size_14)));
        }

        /**
         * Called from ProductListAdapter.onBindViewHolder for each data row. It sets image, title,
         * count and collect state from the new product, then retargets both listeners.
         */
        public void onBindViewHolder(Product product, int position) {
            rowImage.setImageUrl(product.getItemImageUrl(), imageWidth, imageWidth);
            productName.setText(product.getTitle());
            if (viewCount != null) {
                viewCount.setText(Util.getViewCounts(product.getPageView()));
            }
            collectedIcon.setSelected(product.isCollected());

            collectClickListener.setProduct(product);
            productClickListener.setProduct(product);
        }
    }
}
