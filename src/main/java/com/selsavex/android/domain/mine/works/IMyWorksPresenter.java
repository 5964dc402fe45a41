/*
 * Contract in which the presenter passes a tab id back to the view, which looks up the fragment
 * for that tab.
 */
package com.selsavex.android.domain.mine.works;

import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface IMyWorksPresenter extends IPresenter {

    void setView(IMyWorksView view);
    void switchTab(int tabId);

    interface IMyWorksView extends IUiView {
         void queryCurrentTabFragment(int tabId);
    }
}
