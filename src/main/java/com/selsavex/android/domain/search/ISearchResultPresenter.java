/*
 * Declares the search-results contract: the presenter fetches results, and the view supplies the
 * request JSON and page index and displays the NewSearchResult returned.
 */
package com.selsavex.android.domain.search;

import com.selsavex.android.data.entity.home.NewSearchResult;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface ISearchResultPresenter extends IPresenter{

    public void doSearchReal(String query);

    public void setView(ISearchResultView view);

    interface ISearchResultView extends IUiView {

        public int getPageIndex();

        public String getSearchJson();

        public void setSearchResult(NewSearchResult result);
    }
}
