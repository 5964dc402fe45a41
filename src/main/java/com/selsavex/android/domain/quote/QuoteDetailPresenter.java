/*
 * Fetches quote info for the detail view, reusing the quote fill-in interactor with the view's
 * user id and tracking id. Progress is shown while the request runs and hidden on success or
 * failure; setView must be called before getQuoteDetailInfo.
 */
package com.selsavex.android.domain.quote;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.quote.IQuoteFillInInteractor;
import com.selsavex.android.data.api.quote.QuoteFillInInteractor;
import com.selsavex.android.data.entity.quote.QuoteInfoResult;

public class QuoteDetailPresenter implements IQuoteDetailPresenter, OnApiListener {
    private IQuoteDetailView view;
    private IQuoteFillInInteractor interactor;

    public QuoteDetailPresenter() {
        interactor = new QuoteFillInInteractor();
        interactor.setListener(this);
    }

    @Override
    public void setView(IQuoteDetailView view) {
        this.view = view;
    }

    @Override
    public void getQuoteDetailInfo() {
        view.showProgress();
        interactor.getQuoteInfoRequest(view.getUserId(), view.getTrackingId());
    }

    @Override
    public void onApiSuccess(Object result) {
        view.hideProgress();
        // Any other result type only hides progress.
        if (result instanceof QuoteInfoResult) {
            view.showQuoteInfoResult((QuoteInfoResult) result);
        }
    }

    @Override
    public void onApiFailed() {
        view.hideProgress();
    }
}
