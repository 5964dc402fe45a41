/*
 * Loads a reservation's detail and cancels or confirms its bid through a
 * ReservationDetailInteractor, which reports back to this presenter. The designer actions, finding
 * a new designer and calling, are passed straight to the view. After a cancel or confirm succeeds,
 * the presenter requests the detail again and only then tells the view through setResult. setView
 * must be called before any request, because the view is not null-checked.
 */
package com.selsavex.android.domain.reservate;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.reservation.ReservationDetailInteractor;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.reservation.ReservationDetailResult;

public class ReservationDetailPresenter implements IReservationDetailPresenter, OnApiListener {

    private IReservationDetailPresenter.ReservationDetailView view;
    private ReservationDetailInteractor interactor = new ReservationDetailInteractor();

    public ReservationDetailPresenter() {
        interactor.setApiListener(this);
    }

    @Override
    public void setView(IReservationDetailPresenter.ReservationDetailView view) {
        this.view = view;
    }

    @Override
    public void getReservationDetail() {
        view.showProgress();
        interactor.getReservationDetail(view.getJson());
    }

    @Override
    public void findNewDesigner() {
        view.findNewDesigner();
    }

    @Override
    public void callDesigner() {
        view.call();
    }

    @Override
    public void onApiSuccess(Object result) {
        view.hideProgress();
        // A detail result fills the screen. Any other BaseResult starts a new detail request,
        // which shows progress again right after it was hidden, and then calls setResult.
        if (result instanceof ReservationDetailResult) {
            view.setReservationDetail((ReservationDetailResult) result);
        } else if (result instanceof BaseResult) {
            getReservationDetail();
            view.setResult();
        }
    }

    @Override
    public void CancelBid() {
        // Cancel and confirm send the same order JSON and differ only in which interactor method
        // they call.
        view.showProgress();
        interactor.cancelBid(view.getOrderJson());
    }

    @Override
    public void ConfirmBid() {
        view.showProgress();
        interactor.confirmBid(view.getOrderJson());
    }

    @Override
    public void onApiFailed() {
        view.hideProgress();
    }
}
