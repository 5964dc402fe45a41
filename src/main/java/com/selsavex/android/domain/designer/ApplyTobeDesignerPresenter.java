/*
 * Submits a designer application as either a create or an update by reading a JSON body from the
 * view and passing it to a BecomeDesignerInteractor. The presenter registers itself as the
 * interactor's listener, so both requests finish in the same callbacks. Success for either one is
 * reported through createDesignerSuccess.
 */
package com.selsavex.android.domain.designer;

import com.selsavex.android.data.api.designer.BecomeDesignerInteractor;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.BaseResult;

public class ApplyTobeDesignerPresenter implements
        IApplyTobeDesignerPresenter, OnApiListener {

    private IApplyTobeDesignerView view;
    private BecomeDesignerInteractor interactor;

    public ApplyTobeDesignerPresenter(IApplyTobeDesignerView view) {
        this.view = view;
        interactor = new BecomeDesignerInteractor();
        interactor.setApiListener(this);
    }

    @Override
    public void createDesigner() {
        view.showProgress();
        interactor.becomeDesigner(view.getJsonParams());
    }

    @Override
    public void updateDesigner() {
        view.showProgress();
        interactor.updateDesigner(view.getJsonParams());
    }

    @Override
    public void onApiSuccess(Object result) {
        view.hideProgress();
        // Progress is hidden before the type check, so a result that is not a BaseResult clears
        // the spinner but triggers neither a toast nor a success call.
        if (result!=null && result instanceof BaseResult) {
            processResult((BaseResult) result);
        }
    }

    private void processResult(BaseResult result) {
        if (result.status.equals("success")) {
            view.createDesignerSuccess();
        } else {
            view.showFailedToast();
        }
    }

    @Override
    public void onApiFailed() {
        view.hideProgress();
    }
}
