/*
 * Shows the user's collected inspirations in a two-column vertical staggered grid. The base
 * collection fragment asks for a layout manager, an adapter and a presenter. Each is created on
 * its first request and kept in a field, so later calls return the same instance. After the base
 * view setup, the recycler view gets horizontal padding.
 */
package com.evvalio.jiagallery.mine.collection;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.selsavex.android.data.entity.inspiration.Inspiration;
import com.selsavex.android.domain.mine.collection.CollectionPresenterFactory;
import com.selsavex.android.domain.mine.collection.IBaseCollectionPresenter;
import com.evvalio.jiagallery.R;

public class InspirationFragment extends CollectionBaseFragment<Inspiration>{

    private StaggeredGridLayoutManager layoutManager;
    private InspirationAdapter adapter;
    private IBaseCollectionPresenter<Inspiration> presenter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getDimension returns a float, and the cast drops any fraction. The same value goes on
        // the left and right, while top and bottom stay 0.
        int padding = (int) getResources().getDimension(R.dimen.padding_3_5);
        view.findViewById(R.id.recyclerview).setPadding(padding, 0, padding, 0);
    }

    @Override
    public String onGetTitle() {
        return "灵感";
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        if(layoutManager == null){
            // Two spans in vertical orientation. Row heights differ because InspirationViewHolder
            // scales each image to its own aspect ratio.
            layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        }
        return layoutManager;
    }

    @Override
    protected BaseCollectionAdapter<Inspiration> getAdapter() {
        if(adapter == null){
            adapter = new InspirationAdapter();
        }
        return adapter;
    }

    @Override
    protected IBaseCollectionPresenter<Inspiration> getPresenter() {
        if(presenter == null){
            // Created by the factory only once per fragment instance. The base fragment reuses
            // this presenter on every call.
            presenter = CollectionPresenterFactory.createInspirationCollectionPresenterInstance();
        }
        return presenter;
    }
}
