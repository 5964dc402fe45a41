/*
 * Favourites tab for diaries, listing CollectionDiary entries vertically as loaded by the diary
 * presenter and titled "日记". Its layout manager, adapter and presenter are built on first request
 * and the same instances are returned afterwards, so the base class always works with one adapter
 * and one presenter.
 */
package com.evvalio.jiagallery.mine.collection;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.diary.CollectionDiary;
import com.selsavex.android.domain.mine.collection.CollectionPresenterFactory;
import com.selsavex.android.domain.mine.collection.IBaseCollectionPresenter;

/**
 * 日记
 */
public class DiaryFragment extends CollectionBaseFragment<CollectionDiary>{
    private BaseCollectionAdapter.DiaryAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private IBaseCollectionPresenter<CollectionDiary> presenter;

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        if(layoutManager == null){
            layoutManager = new LinearLayoutManager(null);
        }
        return layoutManager;
    }

    @Override
    protected BaseCollectionAdapter<CollectionDiary> getAdapter() {
        if(adapter == null){
            adapter = new BaseCollectionAdapter.DiaryAdapter();
        }
        return adapter;
    }

    /**
     * Built on first use; onActivityCreated in the base class attaches this fragment to it as the
     * view.
     */
    @Override
    protected IBaseCollectionPresenter<CollectionDiary> getPresenter() {
        if(presenter == null){
            presenter = CollectionPresenterFactory.createDiaryCollectionPresenterInstance();
        }
        return presenter;
    }

    @Override
    public String onGetTitle() {
        return "日记";
    }

}
