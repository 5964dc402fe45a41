/*
 * Fetches refuse reasons and submits an order refusal through one interactor that reports back to
 * this presenter. Requests read all their inputs from the view, show progress, and are skipped
 * once onViewDestroy has cleared the interactor and view. Each callback hides progress and
 * forwards success data to the view.
 */
package com.selsavex.android.domain.mine.order;

import com.selsavex.android.data.api.mine.order.IRefuseReasonInteractor;
import com.selsavex.android.data.api.mine.order.RefuseReasonInteractor;
import com.selsavex.android.data.api.order.DesignerOrder;
import com.selsavex.android.data.api.order.RefuseListResponse;

public class RefuseReasonPresenter implements IRefuseReasonPresenter, IRefuseReasonInteractor.ApiListener {
    /**
     * Created once with the presenter. Since nothing recreates it, the presenter stays inert after
     * onViewDestroy even if setView is called again.
     */
    private IRefuseReasonInteractor interactor = new RefuseReasonInteractor();

    public RefuseReasonPresenter() {
        interactor.setListener(this);
    }

    private IRefuseReasonView view;

    @Override
    public void setView(IRefuseReasonView view) {
        this.view = view;
    }

    @Override
    public void onViewDestroy() {
        interactor = null;
        view = null;
    }

    @Override
    public void getRefuseReasonList() {
        if (interactor == null || view == null) {
            return;
        }
        // A negative status skips the request without showing progress. A status of 0 or more is
        // read again and sent.
        if (view.getOrderStatue() >= 0) {
            view.showProgress();
            interactor.getRefuseReasonList(view.getOrderStatue());
        }
    }

    @Override
    public void refuseOder() {
        if (interactor == null || view == null) {
            return;
        }
        // Unlike getRefuseReasonList, no input is checked here, so whatever the view returns is
        // sent.
        view.showProgress();
        interactor.refuseOrder(view.getOrderStatue(), view.getDesingerId(), view.getOrderId(), view.getRefuseReasonId(), view.getRefuseReason());
    }

    @Override
    public void onGetRefuseReasonListFail() {
        if (view == null) {
            return;
        }
        view.hideProgress();
    }

    @Override
    public void onGetRefuseReasonListSuccess(RefuseListResponse response) {
        if (view == null) {
            return;
        }
        view.hideProgress();
        view.onGetRefuseReasonListSuccess(response);
    }

    @Override
    public void onRefuseOrderFail() {
        if (view == null) {
            return;
        }
        view.hideProgress();
    }

    @Override
    public void onRefuseOrderSuccess(DesignerOrder order) {
        if (view == null) {
            return;
        }
        view.hideProgress();
        view.onRefuseOrderSuccess(order);
    }

}
