/*
 * Lists products for an entity in a single column. It relies on BaseProductListPageActivity and
 * supplies the search URL, a ProductListAdapter, a count title and a LinearLayoutManager. Callers
 * pick the search through keyType, entityId and infoKey, which travel as intent extras.
 */
package com.evvalio.jiagallery.product;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.domain.product.IPlpPresenter;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.product.adapter.ProductListAdapter;

public class ProductListPageActivity extends BaseProductListPageActivity implements IPlpPresenter.IPlpView,
        View.OnClickListener{

    /**
     * The short form passes empty material strings, so those extras are always present.
     */
    public static Intent getStartPageIntent(Context context,
                                            KeyType keyType, int entityId, int infoKey) {

        return getStartPageIntent(context, keyType, entityId, infoKey, "", "");
    }

    public static Intent getStartPageIntent(Context context,
                                            KeyType keyType, int entityId, int infoKey,
                                            String materialTitle, String materialUrl) {
        Intent intent = new Intent(context, ProductListPageActivity.class);
        intent.putExtra("key_type", keyType);
        intent.putExtra("entity_id", entityId);
        intent.putExtra("info_key", infoKey);
        intent.putExtra("materialTitle", materialTitle);
        intent.putExtra("materialUrl", materialUrl);

        return intent;
    }

    @Override
    public String getProductUrl() {
        // Builds a search path from the entity type and id, with infoKey and ownerId as query
        // parameters. For entity 42, info key 7 and user u1 it ends in 42?infoKey=7&ownerId=u1.
        // Unlike the grid page, ownerId is appended even when getUserId_2() is empty.
        return String.format("hybrid/product/search/%s/%d?infoKey=%d&ownerId=%s", getEntityType(),
                getEntityId(), getInfoKey(), getUserId_2());
    }

    @Override
    protected void initAdapter(String materialTitle, String materialUrl) {
        adapter = new ProductListAdapter(this, materialTitle, materialUrl);
    }

    @Override
    protected CharSequence getShowTitle(int total) {
        // total is formatted into the product_count string.
        return getString(R.string.product_count, total);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }
}
