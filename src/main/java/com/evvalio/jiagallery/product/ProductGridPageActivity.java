/*
 * Lists all products of one entity in a two-column grid. It relies on BaseProductListPageActivity
 * and supplies only the request URL, a ProductGridAdapter, a fixed title and the layout manager.
 */
package com.evvalio.jiagallery.product;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.domain.product.IPlpPresenter;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.product.adapter.ProductGridAdapter;

public class ProductGridPageActivity extends BaseProductListPageActivity implements IPlpPresenter.IPlpView ,
        View.OnClickListener{

    /**
     * Extras use literal keys; materialTitle and materialUrl match the key strings that
     * ProductDetailPageActivity uses for the same values.
     */
    public static Intent getStartPageIntent(
            Context context,
            int entityId, String materialTitle, String materialUrl) {
        Intent intent = new Intent(context, ProductGridPageActivity.class);
        intent.putExtra("entity_id", entityId);
        intent.putExtra("materialTitle", materialTitle);
        intent.putExtra("materialUrl", materialUrl);

        return intent;
    }

    @Override
    public String getProductUrl() {
        // userId is appended only when getUserId_2() is non-empty. Entity 42 gives
        // hybrid/design-case/all-product/42, and with user u1 it gives
        // hybrid/design-case/all-product/42?userId=u1.
        if(TextUtils.isEmpty(getUserId_2())){
            return String.format("hybrid/design-case/all-product/%d", getEntityId());
        }
        return String.format("hybrid/design-case/all-product/%d?userId=%s",
                getEntityId(),getUserId_2());
    }

    @Override
    protected void initAdapter(String materialTitle, String materialUrl) {
        adapter = new ProductGridAdapter(this, materialTitle, materialUrl);
    }

    /**
     * total is not used; the title is always the total_product string.
     */
    @Override
    protected CharSequence getShowTitle(int total) {
        return getString(R.string.total_product );
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(this, 2);
    }

}
