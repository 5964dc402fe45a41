/*
 * Loads a recommendation list through a ReservationInteractor, which reports back to this
 * presenter. Progress is shown for the request and hidden on either callback. A RecmdResult is
 * passed to the view, and any other result is ignored. setView must be called before
 * getRecommendsRequest, because the view is used without a null test.
 */
package com.selsavex.android.domain.reservate;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.reservation.ReservationInteractor;
import com.selsavex.android.data.entity.alipay.RecmdResult;

public class SuccessPresenter implements ISuccessPresenter, OnApiListener {

    private ISuccessView view;
    private ReservationInteractor interactor = new ReservationInteractor();

    public SuccessPresenter() {
        interactor.setApiListener(this);
    }


    @Override
    public void setView(ISuccessView view) {
        this.view = view;
    }

    @Override
    public void getRecommendsRequest() {
        view.showProgress();
        interactor.getRecommendList();
    }

    @Override
    public void onApiSuccess(Object result) {
        view.hideProgress();
        if (result instanceof RecmdResult) {
            view.setRecommends((RecmdResult) result);
        }
    }

    @Override
    public void onApiFailed() {
        view.hideProgress();
    }
}
