/*
 * Fetches search results. doSearchReal shows progress and sends the view's search JSON to the
 * interactor, and this presenter, as the interactor's listener, hides progress in its callbacks
 * and passes a NewSearchResult to the view. setView must run before any request or callback.
 */
package com.selsavex.android.domain.search;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.search.SearchInteractor;
import com.selsavex.android.data.entity.home.NewSearchResult;

public class SearchResultPresenter implements ISearchResultPresenter, OnApiListener {

    private SearchInteractor interactor;
    private ISearchResultPresenter.ISearchResultView view;

    public SearchResultPresenter() {
        interactor = new SearchInteractor();
        interactor.setListener(this);
    }

    @Override
    public void doSearchReal(String query) {
        view.showProgress();
        interactor.getSearchResult(view.getSearchJson());
    }

    @Override
    public void setView(ISearchResultView view) {
        this.view = view;
    }

    @Override
    public void onApiSuccess(Object result) {

        view.hideProgress();
        // A null result or any other type is ignored after progress is hidden.
        if (result != null && result instanceof NewSearchResult) {

            view.setSearchResult((NewSearchResult) result);
        }

    }

    @Override
    public void onApiFailed() {
        view.hideProgress();
    }


}
