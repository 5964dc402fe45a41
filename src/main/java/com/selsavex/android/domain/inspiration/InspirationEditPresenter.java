/*
 * Runs the inspiration edit screen: each request shows progress on the view and forwards to an
 * InspirationEditInteractor, and each interactor callback hides progress and hands over its
 * result. The interactor is created with the field and the constructor registers this presenter as
 * its listener. onViewDestroy sets both references to null; request methods check both and
 * callbacks check the view, so anything arriving after teardown does nothing.
 */
package com.selsavex.android.domain.inspiration;

import com.selsavex.android.data.api.inspiration.IInspirationEditInteractor;
import com.selsavex.android.data.api.inspiration.InspirationEditInteractor;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.home.FilterResult;
import com.selsavex.android.data.entity.inspiration.InspirationDetail;

public class InspirationEditPresenter implements IInspirationEditPresenter, IInspirationEditInteractor.ApiListener {
    private IInspirationEditPresenter.IInspirationEditView view;
    /**
     * Field initializers run before the constructor body, so the interactor already exists when
     * setListener is called on it.
     */
    private IInspirationEditInteractor interactor = new InspirationEditInteractor();

    @Override
    public void onViewDestroy() {
        // Clearing the view makes any late callback a no-op; clearing the interactor stops new
        // requests from being sent.
        setInteractor(null);
        setView(null);
    }

    @Override
    public void getFilterData() {
        if (view != null) view.showProgress();
        if (interactor != null) interactor.getFilterData();
    }

    @Override
    public void getInspiration(int inspirationId) {
        if (view != null) view.showProgress();
        if (interactor != null) interactor.getInspiration(inspirationId);
    }

    @Override
    public void submit(String json, boolean isUpdate) {
        if (view != null) view.showProgress();
        if (interactor != null) {
            // isUpdate picks update over create; both success callbacks end in onSubmitSuccess, so
            // the view is not told which one ran.
            if (isUpdate) interactor.update(json);
            else interactor.create(json);
        }
    }

    @Override
    public void delete(String json, int type) {
        if (view != null) view.showProgress();
        if (interactor != null) interactor.deleteInspiration(json, type);

    }

    @Override
    public void setView(IInspirationEditView view) {
        this.view = view;
    }

    public InspirationEditPresenter() {
        interactor.setListener(this);
    }

    /**
     * This method does not register the presenter as listener on the interactor it is given.
     */
    public void setInteractor(IInspirationEditInteractor interactor) {
        this.interactor = interactor;
    }

    /**
     * Each failure callback in this class only hides progress; no error detail reaches the view.
     */
    @Override
    public void onFilterDataFailed() {
        if (view != null) view.hideProgress();
    }

    @Override
    public void onFilterDataSuccess(FilterResult result) {
        if (view != null) {
            view.hideProgress();
            view.setFilterResult(result);
        }
    }

    @Override
    public void onInspirationFailed() {
        if (view != null) view.hideProgress();
    }

    @Override
    public void onInspirationSuccess(InspirationDetail detail) {
        if (view != null) {
            view.hideProgress();
            view.setInspirationDetail(detail);
        }
    }

    @Override
    public void onCreateFail() {
        if (view != null) view.hideProgress();
    }

    @Override
    public void onCreateSuccess(BaseResult result) {
        if (view != null) {
            view.hideProgress();
            view.onSubmitSuccess();
        }
    }

    @Override
    public void onUpdateFail() {
        if (view != null) view.hideProgress();
    }

    @Override
    public void onUpdateSuccess(BaseResult result) {
        if (view != null) {
            view.hideProgress();
            view.onSubmitSuccess();
        }
    }

    @Override
    public void onDeleteFail() {
        if (view != null) view.hideProgress();
    }

    @Override
    public void onDeleteSuccess(BaseResult result) {
        if (view != null) {
            view.hideProgress();
            view.onDeleteSuccess();
        }
    }
}
