/*
 * A two-column grid version of the product list. It uses GrayProductGridAdapter, which also
 * receives the material title and URL, shows a fixed "relevant product" title whatever the count,
 * and pads the grid horizontally. Its factory methods fill the extras the base class reads in
 * onCreate.
 */
package com.evvalio.jiagallery.product;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.product.adapter.GrayProductGridAdapter;

public class GrayProductGridPageActivity extends BaseProductListPageActivity
{
    public static Intent getStartPageIntent(Context context, KeyType keyType, int entityId, int infoKey)
    {
        // Empty material strings hide the bottom button in the base class.
        return getStartPageIntent(context, keyType, entityId, infoKey, "", "");
    }

    public static Intent getStartPageIntent(Context context, KeyType keyType, int entityId, int infoKey, String materialTitle, String materialUrl)
    {
        Intent intent = new Intent(context, GrayProductGridPageActivity.class);
        intent.putExtra(KEY_TYPE, keyType);
        intent.putExtra(ENTITY_ID, entityId);
        intent.putExtra(INFO_KEY, infoKey);
        intent.putExtra(MATERIAL_TITLE_KEY, materialTitle);
        intent.putExtra(MATERIAL_URL_KEY, materialUrl);
        return intent;
    }

    @Override
    protected void initAdapter(String materialTitle, String materialUrl)
    {
        adapter = new GrayProductGridAdapter(this, materialTitle, materialUrl);
    }

    @Override
    protected CharSequence getShowTitle(int count)
    {
        return getString(R.string.relevant_product);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager()
    {
        return new GridLayoutManager(this, 2);
    }

    @Override
    public String getProductUrl()
    {
        // For example, Case with entityId 12, infoKey 3 and user id u1 gives
        // "hybrid/product/search/case/12?infoKey=3&ownerId=u1".
        return String.format("hybrid/product/search/%s/%d?infoKey=%d&ownerId=%s", getEntityType(), getEntityId(), getInfoKey(), getUserId_2());
    }

    @Override
    protected void setRecyclerViewPadding(RecyclerView recyclerView)
    {
        // Pads only the left and right edges, keeping the top and bottom at zero.
        recyclerView.setPadding(getResources().getDimensionPixelSize(R.dimen.padding_9), 0, getResources().getDimensionPixelSize(R.dimen.padding_9), 0);
    }
}
