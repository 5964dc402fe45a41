/*
 * Favourites tab for design cases, listing AnliItem entries vertically as loaded by the
 * design-case presenter and titled "方案". It fills the base class hooks and reports its tab index
 * as object id with page id "page_my_collection".
 */
package com.evvalio.jiagallery.mine.collection;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.home.AnliItem;
import com.selsavex.android.domain.mine.collection.CollectionPresenterFactory;
import com.selsavex.android.domain.mine.collection.IBaseCollectionPresenter;

public class DesignCaseFragment extends CollectionBaseFragment<AnliItem>{
    private BaseCollectionAdapter.DesignCaseAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private IBaseCollectionPresenter<AnliItem> presenter;

    /**
     * Each getter builds its object once and then returns the cached one, which the base class
     * relies on since it calls getAdapter from onAttach, onViewCreated and every load callback.
     */
    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        if(layoutManager == null){
            layoutManager = new LinearLayoutManager(null);
        }
        return layoutManager;
    }

    @Override
    protected BaseCollectionAdapter<AnliItem> getAdapter() {
        if(adapter == null){
            adapter = new BaseCollectionAdapter.DesignCaseAdapter();
        }
        return adapter;
    }

    @Override
    protected IBaseCollectionPresenter<AnliItem> getPresenter() {
        if(presenter == null){
            presenter = CollectionPresenterFactory.createDesignCaseCollectionPresenterInstance();
        }
        return presenter;
    }

    @Override
    public String onGetTitle() {
        return "方案";
    }

    /**
     * setIndex(2) makes this "2".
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
