/*
 * Collects quote form input from the view and sends it to a CaseQuoteInteractor, which calls back
 * into this presenter. submit validates first, and only then shows progress and sends the view's
 * JSON. Both callbacks hide the progress indicator. A result that is null or not a QuoteInfoResult
 * is dropped.
 */
package com.selsavex.android.domain.designcase;

import com.selsavex.android.data.api.designcase.CaseQuoteInteractor;
import com.selsavex.android.data.api.designcase.ICaseQuoteInteractor;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.quote.QuoteInfoResult;

public class CaseQuotePresenter implements ICaseQuotePresenter, OnApiListener {
    /**
     * Final and created in the constructor, so the listener is registered once per presenter.
     */
    private final ICaseQuoteInteractor mInteractor;
    private ICaseQuoteView mView;

    public CaseQuotePresenter() {
        mInteractor = new CaseQuoteInteractor();
        mInteractor.setListener(this);
    }

    @Override
    public void setView(ICaseQuoteView view) {
        mView = view;
    }

    @Override
    public void selectCity() {
        mView.doSelectCity();
    }

    @Override
    public void selectHouseType() {
        mView.doSelectHouseType();
    }

    @Override
    public void submit() {
        // When validate returns false, no progress is shown and no request is sent.
        if (mView.validate()) {
            mView.showProgress();
            mInteractor.computeQuoteRequest(mView.getJsonParams());
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        mView.hideProgress();
        if (result == null || !(result instanceof QuoteInfoResult)) {
            return;
        }

        mView.setQuotResult((QuoteInfoResult) result);
    }

    /**
     * Failure hides the progress indicator, as success does, and shows the failure toast.
     */
    @Override
    public void onApiFailed() {
        mView.hideProgress();
        mView.showFailedToast();
    }
}
