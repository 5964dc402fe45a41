/*
 * Declares the search-screen contract: the presenter runs a search or fetches suggestions, and the
 * view supplies the request JSON and page index, opens the results, stores the query and shows
 * suggestions.
 */
package com.selsavex.android.domain.search;

import com.selsavex.android.data.entity.search.SearchSuggestResult;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface ISearchPresenter extends IPresenter {

    public void doSearch(String query, int pageIndex);
    public void getSearchSuggest(String query);
    public void setView(ISearchView view);

    interface ISearchView extends IUiView {
        public int getPageIndex();

        public void toSearchResult(String query, int pageIndex);

        /**
         * SearchPresenter sends this string, built for the typed query, as the body of the
         * suggestion request.
         */
        public String getSearchJson(String query);

        public void setSearchQuery(String query);

        public void saveSearchQuery(String query);
        
        void setSearchSuggestResult(SearchSuggestResult result);
    }
}
