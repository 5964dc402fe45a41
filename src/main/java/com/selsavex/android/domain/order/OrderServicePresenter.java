/*
 * Implements the service-reminder contract by reading the cid from the view, sending requests
 * through a ServiceReminderInteractor it listens to, and passing typed results back. The view is
 * fixed at construction; only getRemindInfo shows progress, while every success hides it.
 */
package com.selsavex.android.domain.order;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.order.service.ServiceReminderInteractor;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.order.ServiceRemindResult;

public class OrderServicePresenter implements IOrderServicePresenter, OnApiListener {
    private IServiceReminderView view;
    private ServiceReminderInteractor interactor;

    public OrderServicePresenter(IServiceReminderView view) {
        this.view = view;
        interactor = new ServiceReminderInteractor();
        interactor.setApiListener(this);
    }

    @Override
    public void onApiSuccess(Object result) {
        view.hideProgress();
        // ServiceRemindResult is checked before BaseResult, so the reminder info never lands in
        // onCallResultResponse; the remaining BaseResult values are the call-again reply.
        if (result instanceof ServiceRemindResult) {
            view.onServiceInfoResponse(((ServiceRemindResult) result));
        } else if (result instanceof BaseResult) {
            view.onCallResultResponse(((BaseResult) result));
        }
    }

    @Override
    public void onApiFailed() {

    }

    @Override
    public void getRemindInfo() {
        view.showProgress();
        interactor.getRemindInfo(view.getCid());
    }

    @Override
    public void sendCallAgain() {
        interactor.sendCall(view.getCid());
    }
}
