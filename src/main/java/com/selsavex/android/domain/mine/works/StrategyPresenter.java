/*
 * Fetches a designer's strategy list. The constructor makes this presenter the
 * StrategyInteractor's listener, getStrategyLister sends the view's designer id and body, and
 * getStrategySuccess hands the result back. onViewDestory clears both references, so later
 * requests and late responses do nothing.
 */
package com.selsavex.android.domain.mine.works;

import com.selsavex.android.data.api.works.IStrategyInteractor;
import com.selsavex.android.data.api.works.StrategyInteractor;
import com.selsavex.android.data.entity.strategy.StrategyListResult;

public class StrategyPresenter implements IStrategyPresenter, IStrategyInteractor.ApiListener {

    private IStrategyPresenterView view;
    private IStrategyInteractor interactor;

    public StrategyPresenter() {
        interactor = new StrategyInteractor();
        interactor.setListener(this);
    }

    @Override
    public void setView(IStrategyPresenterView view) {
        this.view = view;
    }

    @Override
    public void onViewDestory() {
        view = null;
        interactor = null;
    }

    @Override
    public void getStrategyLister() {
        // Does nothing before setView or after onViewDestory.
        if (interactor != null && view != null) {
            interactor.getStrategyLister(view.getDesignerId(), view.getRequestBody());
        }
    }

    @Override
    public void getStrategySuccess(StrategyListResult result) {
        if (view != null) {
            view.setStrategyList(result);
        }
    }

    /**
     * A failed request leaves the view unchanged.
     */
    @Override
    public void getStrategyFail() {

    }
}
