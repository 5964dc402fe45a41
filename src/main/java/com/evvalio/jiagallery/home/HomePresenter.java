/*
 * Connects the home screen view to a home interactor. Requests triggered by the view are forwarded
 * to the interactor, which reports back through the ApiListener callbacks implemented here, and
 * those callbacks push data into the view. The presenter builds its own interactor with itself as
 * listener, so every result arrives on this same object. Like and unlike results are received but
 * not acted on.
 */
package com.evvalio.jiagallery.home;

import com.selsavex.android.data.entity.LoginVerifyResult;
import com.selsavex.android.data.entity.collect.CollectModel;
import com.selsavex.android.data.entity.home.CityListResult;
import com.selsavex.android.data.entity.home.NavigationResult;
import com.evvalio.jiagallery.base.AbsPresenter;

public class HomePresenter extends AbsPresenter implements IHomePresenter, IHomeInteractor.ApiListener {
    private final IHomeView view;
    private final IHomeInteractor interactor;

    public HomePresenter(IHomeView view) {
        super();
        this.view = view;
        // Passing this makes the presenter the callback target for every request this interactor
        // sends.
        this.interactor = new HomeInteractor(this);
    }

    @Override
    public void onCityListSuccess(CityListResult result) {
        view.setCityList(result.getCityList());
    }

    @Override
    public void onVerifySuccess(LoginVerifyResult result) {
        String code = result.getCode();
        // Only the code "302" triggers loginExpired; any other code is ignored. Putting the
        // constant first means a null code is also ignored instead of throwing.
        if("302".equals(code)) {
            view.loginExpired();
        }
    }

    @Override
    public void onNavigationSuccess(NavigationResult entity) {
        view.setTabNavigation(entity);
    }

    @Override
    public void getCityList() {
        interactor.cityListRequest();
    }

    @Override
    public void loginVerify() {
        // The verification JSON is read from the view at call time, so it reflects the view's
        // state when loginVerify is called.
        interactor.loginVerifyRequest(view.getVerifyJson());
    }

    @Override
    public void getTabNavigation() {
        interactor.tabNavigationRequest();
    }

    @Override
    public void onLikeChange(int exampleId, boolean isLike,String sourceKey) {
        // A true isLike sends a like request and a false one sends an unlike request, each
        // carrying the same id and source key.
        if (isLike) {
            interactor.likeDiary(exampleId,sourceKey);
        } else {
            interactor.unLikeDiary(exampleId,sourceKey);
        }
    }

    @Override
    public void onlikeDiarySuccess(CollectModel model) {

    }

    @Override
    public void onLikeDiaryFailure() {

    }

    @Override
    public void onUnlikeDiarySuccess(CollectModel model) {

    }

    @Override
    public void onUnLikeDiaryFailure() {

    }
}
