/*
 * Backs the quote screen with a quote fill-in interactor created and registered as listener in the
 * constructor. Daily info, quote submission and recommendation requests each show progress and
 * read their input from the view, and every success or failure hides it; results are routed to the
 * view by runtime type. setView must run before any request.
 */
package com.selsavex.android.domain.quote;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.quote.IQuoteFillInInteractor;
import com.selsavex.android.data.api.quote.QuoteFillInInteractor;
import com.selsavex.android.data.entity.designcase.CaseRecommendResult;
import com.selsavex.android.data.entity.quote.DailyQuoteInfoResult;
import com.selsavex.android.data.entity.quote.QuoteInfoResult;

public class QuotePresenter implements IQuotePresenter, OnApiListener {
    private IQuotePresenter.IQuoteView view;
    private IQuoteFillInInteractor interactor;

    public QuotePresenter() {
        interactor = new QuoteFillInInteractor();
        interactor.setListener(this);
    }

    @Override
    public void setView(IQuoteView view) {
        this.view = view;
    }

    @Override
    public void getDailyQuoteInfo() {
        view.showProgress();
        interactor.dailyCountRequest();
    }

    @Override
    public void submit() {
        view.showProgress();
        interactor.computeQuoteRequest(view.getSubmitJson());
    }

    @Override
    public void showDetail() {
        // Only asks the view to switch to its detail fragment; no request is made.
        view.showDetailFragment();
    }

    @Override
    public void getRecommendList() {
        view.showProgress();
        interactor.getRecommendListRequest(view.getRecommendJson());
    }

    @Override
    public void onApiSuccess(Object result) {
        view.hideProgress();
        // The three result types are tested in order and the first match wins; a result of another
        // type only hides progress.
        if (result instanceof DailyQuoteInfoResult) {
            view.setDailyInfoResult((DailyQuoteInfoResult) result);
        } else if (result instanceof QuoteInfoResult) {
            view.setQuoteInfo((QuoteInfoResult) result);
        } else if (result instanceof CaseRecommendResult) {
            view.setRecommendResult((CaseRecommendResult) result);
        }
    }

    @Override
    public void onApiFailed() {
        view.hideProgress();
    }
}
