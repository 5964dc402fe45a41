/*
 * Sends each tab switch straight back to the view; setView must run before switchTab.
 */
package com.selsavex.android.domain.mine.works;

public class MyWorksPresenter implements IMyWorksPresenter {

    private IMyWorksPresenter.IMyWorksView view;

    @Override
    public void setView(IMyWorksPresenter.IMyWorksView view) {
        this.view = view;
    }

    @Override
    public void switchTab(int tabId) {
        view.queryCurrentTabFragment(tabId);
    }
}
