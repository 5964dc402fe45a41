/*
 * Loads home page data through an interactor that reports back through this presenter's
 * OnApiListener callbacks, which the constructor registers. setView must be called before a
 * response arrives, since both callbacks call the view.
 */
package com.selsavex.android.domain.home.homepage;

import com.selsavex.android.data.api.home.homepage.HomePageInteractor;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.home.bean.HomeBean;

public class HomePagePresenter implements IHomePagePresenter, OnApiListener {

    private IHomePageView view;
    private HomePageInteractor interactor = new HomePageInteractor();

    public HomePagePresenter() {
        // Registering here routes every response from this presenter's interactor to onApiSuccess
        // or onApiFailed.
        interactor.setApiListener(this);
    }

    @Override
    public void getHomeData() {
        interactor.getHomeData("");
    }

    @Override
    public void setView(IHomePageView view) {
        this.view = view;
    }

    @Override
    public void onApiSuccess(Object result) {
        // Results of any other type are ignored, which leaves the progress indicator as it was.
        if (result instanceof HomeBean) {
            view.hideProgress();
            view.setHomeData((HomeBean) result, false);
        }
    }

    @Override
    public void onApiFailed() {
        view.showFailedToast();
        view.setHomeDataFailure();
    }
}
