/*
 * Connects a freeze view to an interactor. Each request reads the designer id from the view, shows
 * progress and passes the id to the interactor, which reports back through the ApiListener
 * callbacks here. The constructor creates the interactor and registers this presenter as its
 * listener. setView must be called before either request, because both return silently while the
 * view is null. After onViewDestroy the view and interactor are both null, so later requests do
 * nothing and late callbacks are dropped.
 */
package com.selsavex.android.domain.designer.points;

import com.selsavex.android.data.api.designer.points.FreezeStateInteractor;
import com.selsavex.android.data.api.designer.points.IFreezeStateInteractor;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.designcase.ponits.FreezeStateResponse;

public class FreezeStatePresenter implements IFreezeStatePresenter, IFreezeStateInteractor.ApiListener {

    private IFreezeStatePresenter.IFreezeView view;
    private IFreezeStateInteractor interactor;

    public FreezeStatePresenter() {
        this.interactor = new FreezeStateInteractor();
        interactor.setListener(this);
    }

    @Override
    public void setView(IFreezeView view) {
        this.view = view;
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
    public void freezeRequest() {
        // Checking the interactor as well as the view makes calls after onViewDestroy harmless.
        if (interactor == null || view == null) {
            return;
        }
        String designerId = view.getDesignerId();
        // Returning before showProgress means a missing id never leaves a spinner running with no
        // callback to hide it.
        if (designerId == null || designerId.length() == 0) {
            return;
        }
        view.showProgress();
        interactor.freezeRequest(designerId);
    }

    @Override
    public void getFreezeState() {
        if (interactor == null || view == null) {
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
    public void onFreezeFailed() {
        if (view == null) return;
        view.hideProgress();
    }

    @Override
    public void onFreezeSuccess(BaseResult baseResult) {
        if (view == null) return;
        view.hideProgress();
        // Progress is hidden for every reply, but the view is told of success only when the result
        // says so.
        if (baseResult.isSuccess()){
            view.onFreezeSuccess();
        }
    }

    @Override
    public void onGetStateFailed() {
        if (view == null) return;
        view.hideProgress();
    }

    @Override
    public void onGetStateSuccess(FreezeStateResponse response) {
        if (view == null) return;
        view.hideProgress();
        view.onGetFresszeStateSuccess(response);
    }
}
