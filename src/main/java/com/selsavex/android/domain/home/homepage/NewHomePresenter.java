/*
 * Runs the reduced home screen flow. Four request methods forward to one interactor, passing JSON
 * strings read from the view where needed. The presenter is registered as the interactor's
 * listener and dispatches each response by runtime type to the view. setView must come before any
 * request, because both the request methods and the callbacks use the view.
 */
package com.selsavex.android.domain.home.homepage;

import com.selsavex.android.data.api.home.homepage.HomePageInteractor;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.city.GeocodeResultBean;
import com.selsavex.android.data.entity.city.ProvinceCityResultBean;
import com.selsavex.android.data.entity.home.HomeDataResult;
import com.selsavex.android.data.entity.home.RecommendListResult;

public class NewHomePresenter implements INewHomePresenter, OnApiListener {

    private INewHomeView view;
    private HomePageInteractor interactor = new HomePageInteractor();

    public NewHomePresenter() {
        // Registration makes this presenter the receiver of every response from its own interactor
        // instance.
        interactor.setApiListener(this);
    }


    @Override
    public void getHomeData() {
        interactor.getHomeData(view.getHomeParamJson());
    }

    @Override
    public void getRecommendList() {
        interactor.getRecommendList(view.getCommendListJson());
    }

    @Override
    public void setView(INewHomeView view) {
        this.view = view;
    }

    @Override
    public void getProvinceCityList() {
        interactor.getProvinceCityList();
    }

    @Override
    public void getGeocode() {
        interactor.getGeocode(view.getGeocodeJson());
    }

    /**
     * The type checks are independent ifs, and a result of any type not listed is ignored without
     * touching the progress indicator.
     */
    @Override
    public void onApiSuccess(Object result) {
        if (result instanceof HomeDataResult) {
            view.setHomeData((HomeDataResult) result, false);
        }
        if (result instanceof RecommendListResult) {
            view.setRecommendListResult((RecommendListResult) result);
        }
        if (result instanceof ProvinceCityResultBean) {
            view.saveProvinceCityList((ProvinceCityResultBean) result);
        }
        if (result instanceof GeocodeResultBean) {
            view.saveGeocode((GeocodeResultBean) result);
        }
    }

    @Override
    public void onApiFailed() {
        // Every request kind shares this path, so the view hides progress and shows the home data
        // failure even when the failed call was a geocode or province lookup.
        view.hideProgress();
        view.setHomeDataFailure();
    }
}
