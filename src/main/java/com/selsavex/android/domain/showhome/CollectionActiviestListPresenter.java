/*
 * Loads the collection-activity list for a view given at construction. getCollectionActiviestList
 * passes caller-built JSON to the interactor, which calls back into this presenter. On success it
 * hides progress and passes on a CollectionActivityResult; on failure it hides progress and
 * notifies the view. Both callbacks return early when the view is null.
 */
package com.selsavex.android.domain.showhome;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.showhome.CollectionActiviestInteractor;
import com.selsavex.android.data.entity.showhome.CollectionActivityResult;
import com.selsavex.android.domain.IUiView;

public class CollectionActiviestListPresenter implements OnApiListener {

    private ICollectionActiviestListView mView;
    /**
     * Package-private, unlike the view field; set once in the constructor, with this presenter as
     * its listener.
     */
    CollectionActiviestInteractor mInteractor;

    public CollectionActiviestListPresenter(ICollectionActiviestListView view) {
        this.mView = view;
        mInteractor = new CollectionActiviestInteractor();
        mInteractor.setListener(this);
    }

    public void getCollectionActiviestList(String json){
        if( mInteractor==null ) return;
        mInteractor.getData(json);
    }

    @Override
    public void onApiSuccess(Object result) {
        if( mView == null ) return;
        mView.hideProgress();
        // instanceof is false for null, so a null result only hides progress.
        if( result instanceof CollectionActivityResult ){
            mView.setCollectionActiviestList((CollectionActivityResult)result);
        }
    }

    @Override
    public void onApiFailed() {
        if( mView == null ) return;
        mView.hideProgress();
        // Progress is hidden before the view's own failure handler runs.
        mView.onApiFailed();
    }

    public interface ICollectionActiviestListView extends IUiView{

        void setCollectionActiviestList(CollectionActivityResult result);
        void onApiFailed();

    }

}
