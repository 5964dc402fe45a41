/*
 * Coordinates the main home screen. Each get method forwards a request to one shared interactor,
 * often with a JSON parameter string taken from the view. Every response comes back through
 * onApiSuccess or onApiFailed, and onApiSuccess routes each result by its runtime type to the
 * matching view setter. This lets requests of different kinds share one listener. setView must
 * come first, since both the request methods and the callbacks use the view.
 */
package com.selsavex.android.domain.home.homepage;

import com.selsavex.android.data.api.home.homepage.HomePageInteractor;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.DailyRecmdResult;
import com.selsavex.android.data.entity.Label;
import com.selsavex.android.data.entity.city.GeocodeResultBean;
import com.selsavex.android.data.entity.city.ProvinceCityResultBean;
import com.selsavex.android.data.entity.designcase.SpaceLabelListResult;
import com.selsavex.android.data.entity.home.HomeDataResult;
import com.selsavex.android.data.entity.home.RecommendListResult;
import com.selsavex.android.data.entity.home.StyleResult;

import java.util.List;

public class HomePresenter implements IHomePresenter, OnApiListener {

    private IHomeView view;
    private HomePageInteractor interactor = new HomePageInteractor();

    public HomePresenter() {
        // The presenter is the interactor's only listener, so all request kinds share the two
        // callbacks below.
        interactor.setApiListener(this);
    }

    @Override
    public void getSpaceLabels() {
        interactor.getSpaceLableList();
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
    public void setView(IHomeView view) {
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

    @Override
    public void getStyle(String ids) {
        interactor.getStyle(ids);
    }

    @Override
    public void getDailyRecmd() {
        interactor.getDailyRecmd();
    }

    /**
     * The checks are separate ifs rather than else-if, so a result matching more than one type
     * reaches every matching setter. A result of an unmatched type is ignored. None of these
     * branches hides the progress indicator.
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
        if(result instanceof SpaceLabelListResult){
            // Only the records list of the label result is passed on, not the wrapper object.
            List<Label> labelList = ((SpaceLabelListResult) result).getRecords();
            this.view.setSpaceLabels(labelList);
        }
        if(result instanceof  StyleResult){
            view.setStyle((StyleResult)result);
        }
        if(result instanceof  DailyRecmdResult){
            view.setDailyRecmd((DailyRecmdResult)result);
        }
    }

    /**
     * One failure path serves every request kind, so a failed style, geocode or label request is
     * also reported to the view as a home data failure.
     */
    @Override
    public void onApiFailed() {
        view.hideProgress();
        view.setHomeDataFailure();
    }
}
