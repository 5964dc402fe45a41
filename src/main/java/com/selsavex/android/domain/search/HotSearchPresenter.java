/*
 * Loads the hot-search list for a view. getHotSearchList shows progress and sends the view's app
 * version to the interactor, whose listener is this presenter. The callbacks hide progress and
 * pass a HotSearchResult to the view. setView must run before getHotSearchList or any callback,
 * because they use the view directly.
 */
package com.selsavex.android.domain.search;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.search.HotSearchInteractor;
import com.selsavex.android.data.entity.search.HotSearchResult;

public class HotSearchPresenter implements IHotSearchPresenter, OnApiListener {

    private HotSearchInteractor interactor;
    private IHotSearchView view;

    public HotSearchPresenter(){
        interactor=new HotSearchInteractor();
        interactor.setApiListener(this);
    }

    @Override
    public void setView(IHotSearchView view) {
        this.view=view;
    }

    @Override
    public void getHotSearchList() {
        view.showProgress();
        interactor.getHotSearchRequest(view.getAppVersion());
    }

    @Override
    public void onApiSuccess(Object result) {
        view.hideProgress();
        // A null result or any other result type is dropped after progress is hidden.
        if(result==null||!(result instanceof HotSearchResult))
            return;
        view.setHotSearchResult((HotSearchResult)result);
    }

    @Override
    public void onApiFailed() {
        view.hideProgress();
    }
}
