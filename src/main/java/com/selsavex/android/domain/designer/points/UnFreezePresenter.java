/*
 * Connects an unfreeze view to an interactor that handles two calls: loading the freeze state and
 * sending an unfreeze request. The constructor creates the interactor and registers this presenter
 * as its listener. onApiSuccess and onApiFailed answer the state query, and the onUnFreezeRequest
 * callbacks answer the unfreeze request. Every reply hides progress first. After onViewDestroy the
 * view is null, so every callback returns without doing anything.
 */
package com.selsavex.android.domain.designer.points;

import com.selsavex.android.data.api.designer.points.IUnFreezeInteractor;
import com.selsavex.android.data.api.designer.points.UnFreezeInteractor;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.designcase.ponits.FreezeStateResponse;

public class UnFreezePresenter implements IUnFreezePresenter, IUnFreezeInteractor.ApiListener {

    private IUnFreezeInteractor interactor;
    private IUnFreezeView view;

    @Override
    public void setView(IUnFreezePresenter.IUnFreezeView view) {
        this.view = view;
    }

    public UnFreezePresenter() {
        this.interactor = new UnFreezeInteractor();
        interactor.setListener(this);
    }

    @Override
    public void onViewDestroy() {
        this.view = null;
        if (this.interactor != null) {
            this.interactor.onViewDestroy();
            this.interactor = null;
        }
    }

    @Override
    public void getFreezeState() {
        // Only the view is checked. onViewDestroy clears the view together with the interactor, so
        // this check also stops requests after destroy.
        if (view == null) {
            return;
        }
        String designerId = view.getDesignerId();
        if (designerId == null || designerId.length() == 0) {
            return;
        }
        view.showProgress();
        interactor.getFreezeState(designerId);
    }

    @Override
    public void unFreezeRequest(String designerId, int id) {
        if (view == null) {
            return;
        }
        // The designer id comes from the caller here, not from the view. Returning before
        // showProgress leaves no spinner running when nothing is sent.
        if (designerId == null || designerId.length() == 0) {
            return;
        }
        view.showProgress();
        interactor.unFreezeRequest(designerId, id);
    }

    @Override
    public void onApiFailed() {
        // The field is read once into a local variable, so the null check and the calls that
        // follow use the same reference.
        IUnFreezeView unFreezeView = this.view;
        if (unFreezeView != null) {
            unFreezeView.hideProgress();
        }
    }

    @Override
    public void onApiSuccess(FreezeStateResponse response) {
        IUnFreezeView unFreezeView = this.view;
        if (unFreezeView != null) {
            unFreezeView.hideProgress();
            unFreezeView.onGetFresszeStateSuccess(response);
        }
    }

    @Override
    public void onUnFreezeRequestFail() {
        IUnFreezePresenter.IUnFreezeView unFreezeView = this.view;
        if (unFreezeView != null) {
            unFreezeView.hideProgress();
        }
    }

    @Override
    public void onUnFreezeRequestSuccess(BaseResult result) {
        IUnFreezePresenter.IUnFreezeView unFreezeView = this.view;
        if (unFreezeView != null) {
            unFreezeView.hideProgress();
            // A reply that is not a success only hides progress. The view's success method is
            // called only for a successful result.
            if (result.isSuccess()) {
                unFreezeView.onUnFreezeRequestSuccess(result);
            }
        }
    }
}
