/*
 * Shows the user's collected show-home items in a two-column grid inside the shared collection
 * screen. The base class calls the get* hooks for its layout manager, adapter and presenter. Each
 * creates its object on the first call and returns the same instance afterwards, and the presenter
 * comes from CollectionPresenterFactory. After the base view setup, it adds top padding and a
 * decoration that insets the outer side of each column.
 */
package com.evvalio.jiagallery.showhome;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.showhome.OwnerItem;
import com.selsavex.android.domain.mine.collection.CollectionPresenterFactory;
import com.selsavex.android.domain.mine.collection.IBaseCollectionPresenter;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.mine.collection.BaseCollectionAdapter;
import com.evvalio.jiagallery.mine.collection.CollectionBaseFragment;
import com.evvalio.jiagallery.showhome.adapter.ShowHomeCollectsAdapter;

public class ShowHomeCollectsFragment extends CollectionBaseFragment<OwnerItem> {
    private IBaseCollectionPresenter<OwnerItem> presenter;
    private ShowHomeCollectsAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getDimension returns pixels as a float; the cast drops the fraction.
        int padding10 = (int)getResources().getDimension(R.dimen.padding_10);
        recyclerView.setPadding(0, padding10, 0, 0);
        recyclerView.addItemDecoration(new GridItemDecoration());
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        if (layoutManager == null) {
            // Two spans give the two columns that GridItemDecoration assumes.
            layoutManager = new GridLayoutManager(context, 2);
        }
        return layoutManager;
    }

    @Override
    protected BaseCollectionAdapter<OwnerItem> getAdapter() {
        if (adapter == null) {
            adapter = new ShowHomeCollectsAdapter();
        }
        return adapter;
    }

    @Override
    protected IBaseCollectionPresenter<OwnerItem> getPresenter() {
        if (presenter == null) {
            presenter = CollectionPresenterFactory.createShowHomeCollectionPresenterInstance();
        }
        return presenter;
    }

    @Override
    protected String getObjectId() {
        return String.valueOf(index);
    }

    @Override
    protected String getPageId() {
        return "page_my_collection";
    }

    @Override
    public String onGetTitle() {
        return "晒家";
    }


    public class GridItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // getResources throws if the fragment is detached; the catch logs it and leaves the
            // offsets unchanged.
            try {
                int itemPosition = parent.getChildLayoutPosition(view);
                // With one span per item, even positions sit in the left column and get a left
                // inset, odd ones a right inset, e.g. position 3 gets only a right inset.
                if (itemPosition % 2 == 0) {
                    outRect.left = (int) getResources().getDimension(R.dimen.padding_12);
                } else {
                    outRect.right = (int) getResources().getDimension(R.dimen.padding_12);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
