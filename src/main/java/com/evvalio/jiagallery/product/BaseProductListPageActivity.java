/*
 * Shared base for product list screens. onCreate reads the entity type, entity id, info key and an
 * optional material title and URL from the launch intent, builds the views, then creates a
 * PlpPresenter and requests the product list. Subclasses supply the adapter, layout manager, title
 * text and optional padding; initAdapter runs inside initViews before adapter is used, so
 * subclasses must assign adapter there. The IPlpView getters expose the intent values, and
 * setPlpResult appends each non-empty result to the list the adapter holds. When both material
 * fields are present, a bottom button opens them in OutLinkActivity.
 */
package com.evvalio.jiagallery.product;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.Product;
import com.selsavex.android.data.entity.product.ProductListResult;
import com.selsavex.android.domain.product.IPlpPresenter;
import com.selsavex.android.domain.product.PlpPresenter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.outlink.OutLinkActivity;
import com.evvalio.jiagallery.product.adapter.ProductListAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseProductListPageActivity extends BaseActivity implements IPlpPresenter.IPlpView, View.OnClickListener
{
    protected static final String KEY_TYPE = "key_type";
    protected static final String ENTITY_ID = "entity_id";
    protected static final String INFO_KEY = "info_key";
    /**
     * Package-private keys, shared with subclasses' factory methods such as
     * GrayProductGridPageActivity's.
     */
    static final String MATERIAL_TITLE_KEY = "materialTitle";
    static final String MATERIAL_URL_KEY = "materialUrl";

    private PlpPresenter presenter;
    private TextView title;
    private int entityId;
    private KeyType entityType;
    private int infoKey;
    protected ProductListAdapter adapter;
    /**
     * This same instance is handed to the adapter in initViews, and results are added into it in
     * place. Replacing it would leave the adapter showing the old list.
     */
    private List<Product> productList;
    private String materialTitle;
    private String materialUrl;

    @NonNull
    @Override
    public String getPageId()
    {
        return getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list_page);
        // The launch intent must carry a KeyType, because getEntityType dereferences it.
        entityType = (KeyType) getIntent().getSerializableExtra(KEY_TYPE);
        // Both ids default to -1 when the extra is absent.
        entityId = getIntent().getIntExtra(ENTITY_ID, -1);
        infoKey = getIntent().getIntExtra(INFO_KEY, -1);
        materialTitle = getIntent().getStringExtra(BaseProductListPageActivity.MATERIAL_TITLE_KEY);
        materialUrl = getIntent().getStringExtra(BaseProductListPageActivity.MATERIAL_URL_KEY);
        initViews();
        presenter = new PlpPresenter();
        presenter.setView(this);
        // Runs after initViews, so the title, list and adapter are ready before any result
        // arrives.
        presenter.getProductList();
    }

    private void initViews()
    {
        title = (TextView) findViewById(R.id.title);
        findViewById(R.id.back).setOnClickListener(this);
        productList = new ArrayList<>();
        // Relies on onCreate having read materialTitle and materialUrl before calling initViews.
        initAdapter(materialTitle,materialUrl);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        setRecyclerViewPadding(recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(getLayoutManager());
        recyclerView.setAdapter(adapter);
        adapter.setList(productList);
        Button bottomButton = (Button) findViewById(R.id.bottom_button);
        // Both values must be non-empty. The short GrayProductGridPageActivity factory passes ""
        // for each, which hides the button.
        if(TextUtils.isEmpty(materialTitle) || TextUtils.isEmpty(materialUrl)){
            bottomButton.setVisibility(View.GONE);
        }else{
            bottomButton.setVisibility(View.VISIBLE);
            bottomButton.setText(materialTitle);
            bottomButton.setOnClickListener(productPackageClickListener);

        }
    }

    /**
     * No padding by default; subclasses override this to add it.
     */
    protected void setRecyclerViewPadding(RecyclerView recyclerView)
    {

    }

    protected abstract void initAdapter(String materialTitle, String materialUrl);

    /**
     * count is the number of products in the latest result.
     */
    protected abstract CharSequence getShowTitle(int count);

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public int getEntityId()
    {
        return entityId;
    }

    @Override
    public String getEntityType()
    {
        // Returns the string sent in requests rather than the constant's name; for example,
        // Inspiration gives "picture".
        return entityType.toString();
    }

    @Override
    public int getInfoKey()
    {
        return infoKey;
    }

    @Override
    public String getUserId_2()
    {
        return app.getUserId_2();
    }

    @Override
    public void showFailedToast()
    {

    }

    @Override
    public void setPlpResult(ProductListResult result)
    {
        // A null or empty product list leaves the title and list untouched. Non-empty results are
        // appended, never replace what is already shown.
        if (result.getProductList() != null && result.getProductList().size() > 0)
        {
            title.setText(getShowTitle(result.getProductList().size()));
            productList.addAll(result.getProductList());
            adapter.notifyDataSetChanged();
        }
    }

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    /**
     * Enum constants are Serializable, which lets a KeyType travel as an intent extra. toString
     * returns the wire string.
     */
    public enum KeyType
    {
        Article("article"), Case("case"), Inspiration("picture");

        private final String type;

        KeyType(String type)
        {
            this.type = type;
        }

        @Override
        public String toString()
        {
            return type;
        }
    }
    /**
     * Opens the material link in OutLinkActivity, with the material title as the page title.
     */
    private View.OnClickListener productPackageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = OutLinkActivity.getStartIntent(v.getContext(), materialTitle, materialUrl);
            startActivity(intent);
        }
    };
}
