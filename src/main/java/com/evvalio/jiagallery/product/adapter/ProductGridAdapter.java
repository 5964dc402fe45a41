/*
 * Grid variant of ProductListAdapter: furniture and material items both inflate
 * layout_product_item_3. Their holders override getViewCountDrawable to draw the view-count icon
 * in white at text_size_14, where the parent uses icon_999999. Any other view type goes to the
 * parent.
 */
package com.evvalio.jiagallery.product.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.widget.TypefaceDrawable;

public class ProductGridAdapter extends ProductListAdapter {

    public ProductGridAdapter(Context context, String materialTitle, String materialUrl) {
        super(context, materialTitle, materialUrl);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case FURNITURE_VIEW_TYPE:
                // getViewCountDrawable runs from the ProductViewHolder constructor, before this
                // anonymous subclass finishes construction. The override may use only itemView and
                // must not rely on fields of its own.
                return new FurnitureViewHolder(mInflater.inflate(R.layout.layout_product_item_3, parent, false),
                        materialTitle, materialUrl) {
                    @Override
                    public Drawable getViewCountDrawable() {
                        return new TypefaceDrawable(new TypefaceIcon(itemView.getResources()
                                .getColorStateList(R.color.white),
                                "\ue637", itemView.getResources().getDimension(R.dimen.text_size_14)));
                    }
                };
            case MATERIAL_VIEW_TYPE:
                // Material items share the furniture layout but bind as plain ProductViewHolders,
                // so no price is set.
                return new ProductViewHolder(mInflater.inflate(R.layout.layout_product_item_3, parent, false),
                        materialTitle, materialUrl) {
                    @Override
                    public Drawable getViewCountDrawable() {
                        return new TypefaceDrawable(new TypefaceIcon(itemView.getResources()
                                .getColorStateList(R.color.white),
                                "\ue637", itemView.getResources().getDimension(R.dimen.text_size_14)));
                    }
                };
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }
}
