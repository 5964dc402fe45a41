/*
 * Favourites tab for strategies, listing Strategy entries vertically as loaded by the strategy
 * presenter and titled "攻略". It fills the base class hooks and reports its tab index as object id
 * with page id "page_my_collection".
 */
package com.evvalio.jiagallery.mine.collection;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.strategy.Strategy;
import com.selsavex.android.domain.mine.collection.CollectionPresenterFactory;
import com.selsavex.android.domain.mine.collection.IBaseCollectionPresenter;

public class StrategyFragment extends CollectionBaseFragment<Strategy>{
    private BaseCollectionAdapter.StrategyAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private IBaseCollectionPresenter<Strategy> presenter;

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        if(layoutManager == null){
            layoutManager = new LinearLayoutManager(null);
        }
        return layoutManager;
    }

    /**
     * Cached after the first call; the base class reaches it from onAttach, onViewCreated and
     * every load callback, so a new adapter per call would split the list.
     */
    @Override
    protected BaseCollectionAdapter<Strategy> getAdapter() {
        if(adapter == null){
            adapter = new BaseCollectionAdapter.StrategyAdapter();
        }
        return adapter;
    }

    @Override
    protected IBaseCollectionPresenter<Strategy> getPresenter() {
        if(presenter == null){
            presenter = CollectionPresenterFactory.createStrategyCollectionPresenterInstance();
        }
        return presenter;
    }

    @Override
    public String onGetTitle() {
        return "攻略";
    }

    /**
     * setIndex(4) makes this "4".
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
