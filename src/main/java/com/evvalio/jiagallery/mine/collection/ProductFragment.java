/*
 * Favourites tab for products, listing Product entries vertically as loaded by the product
 * presenter and titled "商品". It fills the base class hooks and reports its tab index as object id
 * with page id "page_my_collection".
 */
package com.evvalio.jiagallery.mine.collection;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.Product;
import com.selsavex.android.domain.mine.collection.CollectionPresenterFactory;
import com.selsavex.android.domain.mine.collection.IBaseCollectionPresenter;

public class ProductFragment extends CollectionBaseFragment<Product>{
    private BaseCollectionAdapter.ProductAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private IBaseCollectionPresenter<Product> presenter;

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        if(layoutManager == null){
            layoutManager = new LinearLayoutManager(null);
        }
        return layoutManager;
    }

    /**
     * Cached after the first call; the base class reaches it from onAttach, onViewCreated and
     * every load callback, so a fresh adapter per call would split the list.
     */
    @Override
    protected BaseCollectionAdapter<Product> getAdapter() {
        if(adapter == null){
            adapter = new BaseCollectionAdapter.ProductAdapter();
        }
        return adapter;
    }

    @Override
    protected IBaseCollectionPresenter<Product> getPresenter() {
        if(presenter == null){
            presenter = CollectionPresenterFactory.createProductCollectionPresenterInstance();
        }
        return presenter;
    }

    @Override
    public String onGetTitle() {
        return "商品";
    }

    /**
     * setIndex(3) makes this "3".
     */
    @Override
    protected String getObjectId() {
        return String.valueOf(index);
    }

    @Override
    protected String getPageId() {
        return "page_my_collection";
    }
}
