/*
 * Fetches the label list for the view's module id and hands the result back to that view. The
 * constructor binds the view and registers the presenter as its interactor's listener.
 * getLabelList then shows progress and starts the request, and the outcome arrives in onApiSuccess
 * or onApiFailed.
 */
package com.selsavex.android.domain.label;

import com.selsavex.android.data.api.label.ILabelInteractor;
import com.selsavex.android.data.api.label.LabelInteractor;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.label.LabelListResult;

public class LabelPresenter implements ILabelPresenter, OnApiListener {

    private ILabelView view;

    private ILabelInteractor interactor;

    public LabelPresenter(ILabelView view) {
        this.view = view;
        interactor = new LabelInteractor();
        interactor.setListener(this);
    }

    @Override
    public void getLabelList() {
        view.showProgress();
        interactor.getLabelList(view.getModuleId());
    }

    @Override
    public void onApiSuccess(Object entity) {
        view.hideProgress();
        // A result of any other type is dropped after the progress is hidden.
        if (entity instanceof LabelListResult) {
            view.setLabelList((LabelListResult) entity);
        }
    }

    /**
     * Failure hides the progress, as success does.
     */
    @Override
    public void onApiFailed() {
        view.hideProgress();
    }
}
