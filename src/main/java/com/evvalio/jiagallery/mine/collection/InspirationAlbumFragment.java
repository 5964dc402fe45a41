/*
 * Favourites tab for inspiration pictures, listing InspirationPictureBean entries vertically as
 * loaded by the inspiration presenter under the title "灵感图". From view creation until onDestroy it
 * is subscribed to AlbumEvent on the default EventBus, and each event reloads the list from page 0
 * and scrolls to the top. Unlike the sibling tabs it keeps the empty-state stub hidden.
 */
package com.evvalio.jiagallery.mine.collection;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.inspiration.album.InspirationPictureBean;
import com.selsavex.android.domain.mine.collection.CollectionPresenterFactory;
import com.selsavex.android.domain.mine.collection.IBaseCollectionPresenter;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.event.AlbumEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 灵感图
 */
public class InspirationAlbumFragment extends CollectionBaseFragment<InspirationPictureBean>{

    private BaseCollectionAdapter.InspirationAlbumAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private IBaseCollectionPresenter<InspirationPictureBean> presenter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers here for AlbumEvent, and onDestroy unregisters. If the view is created again
        // without a destroy, the existing registration is kept.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        if(layoutManager == null){
            layoutManager = new LinearLayoutManager(null);
        }
        return layoutManager;
    }

    @Override
    protected BaseCollectionAdapter<InspirationPictureBean> getAdapter() {
        if(adapter == null){
            // The base onAttach already asks for the adapter, so the child fragment manager is
            // handed over during attach, once per adapter.
            adapter = new BaseCollectionAdapter.InspirationAlbumAdapter();
            adapter.setFragmentManager(getChildFragmentManager());
        }
        return adapter;
    }

    @Override
    protected IBaseCollectionPresenter<InspirationPictureBean> getPresenter() {
        if(presenter == null){
            presenter = CollectionPresenterFactory.createInspirationCollectionPresenterInstance();
        }
        return presenter;
    }

    /**
     * Runs when an AlbumEvent is posted and calls fresh(), which relies on refreshLayout and
     * recyclerView set in onViewCreated.
     */
    @Subscribe
    public void onEvent(AlbumEvent event){
        fresh();
    }

    @Override
    public String onGetTitle() {
        return "灵感图";
    }

    /**
     * Pairs with the registration made in onViewCreated.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Hides the stub instead of inflating it, so emptyView stays null and setTotalCount never
     * shows an empty message for this tab.
     */
    @Override
    protected void initEmptyView(View view) {
        ViewStub viewStub = (ViewStub) view.findViewById(R.id.view_stub_1);
        viewStub.setVisibility(View.GONE);
    }

    /**
     * setIndex(1) gives "1"; same page id as the other tabs.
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
