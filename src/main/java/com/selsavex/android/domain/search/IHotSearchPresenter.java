/*
 * Declares the hot-search contract: the presenter loads the list into a view, and the view
 * supplies the app version sent with the request and receives the result, the history and the
 * no-result state.
 */
package com.selsavex.android.domain.search;

import com.selsavex.android.data.entity.search.HotSearchResult;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface IHotSearchPresenter extends IPresenter{

    void getHotSearchList();

    public void setView(IHotSearchView view);

    interface IHotSearchView extends IUiView {
        void setNoResultVisible(boolean isVisible);
        String getAppVersion();
        void setHotSearchResult(HotSearchResult result);
        void displayHistory(String history);
        void getSearchHistory();
    }
 }
