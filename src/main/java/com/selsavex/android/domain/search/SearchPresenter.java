/*
 * Drives the search screen. doSearch only updates the view and makes no network call.
 * getSearchSuggest sends the view's JSON for a query to the interactor, whose only listener is
 * this presenter. The view must be set before either call or any callback.
 */
package com.selsavex.android.domain.search;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.search.SearchInteractor;
import com.selsavex.android.data.entity.search.SearchSuggestResult;

public class SearchPresenter implements ISearchPresenter, OnApiListener {
    private SearchInteractor interactor;
    private ISearchPresenter.ISearchView view;

    public SearchPresenter() {
        interactor = new SearchInteractor();
        interactor.setListener(this);
    }

    @Override
    public void doSearch(String query, int pageIndex) {
        // Puts the query into the view, then opens the results for that page, then saves the
        // query, all in this order and all on the view.
        view.setSearchQuery(query);
        view.toSearchResult(query, pageIndex);
        view.saveSearchQuery(query);
    }

    @Override
    public void getSearchSuggest(String query) {
        interactor.getSearchSuggest(view.getSearchJson(query));
    }


    @Override
    public void setView(ISearchView view) {
        this.view = view;
    }

    @Override
    public void onApiSuccess(Object result) {

        view.hideProgress();
        // Only a SearchSuggestResult reaches the view; any other result just hides progress.
        if (result != null && result instanceof SearchSuggestResult) {
            view.setSearchSuggestResult((SearchSuggestResult) result);
        }

    }

    @Override
    public void onApiFailed() {
        view.hideProgress();
    }

}
