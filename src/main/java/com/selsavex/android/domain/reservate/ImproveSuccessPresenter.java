/*
 * Loads a recommendation list and a gift through an ImproveSucessInteractor, which calls back into
 * this presenter. Each result is passed to the view according to its runtime type. Both requests
 * show progress first, and both callbacks hide it. The view is used without null tests, so setView
 * must be called before any request.
 */
package com.selsavex.android.domain.reservate;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.reservation.ImproveSucessInteractor;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.alipay.GiftResult;
import com.selsavex.android.data.entity.alipay.RecmdResult;

public class ImproveSuccessPresenter implements IImproveSuccessPresenter, OnApiListener {

    private IImproveSuccessView view;
    private ImproveSucessInteractor interactor = new ImproveSucessInteractor();

    public ImproveSuccessPresenter() {
        interactor.setApiListener(this);
    }

    @Override
    public void setView(IImproveSuccessView view) {
        this.view = view;
    }

    @Override
    public void getRecommendsRequest() {
        view.showProgress();
        interactor.getRecommendList();
    }

    @Override
    public void getFutureHouseGift() {
        view.showProgress();
        interactor.getFutureHouseGift(view.getGiftParams());
    }

    @Override
    public void onApiSuccess(Object result) {
        view.hideProgress();

        // RecmdResult is tested first, so it reaches setRecommends even if it is also a
        // BaseResult; any other BaseResult is cast to GiftResult and passed to setGift.
        if (result instanceof RecmdResult) {
            view.setRecommends((RecmdResult) result);
        } else if (result instanceof BaseResult) {
            view.setGift((GiftResult) result);
        }
    }

    @Override
    public void onApiFailed() {
        view.hideProgress();
    }
}
