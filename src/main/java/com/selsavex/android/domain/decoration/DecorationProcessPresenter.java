/*
 * Loads strategy tag data and sends follow requests through a SecondaryStrategyInteractor bound to
 * the view given at construction. Every response first hides the progress indicator. After that,
 * only a SecondaryStrategyResult is passed on to setDecorationProcess.
 */
package com.selsavex.android.domain.decoration;

import com.selsavex.android.data.api.home.strategy.SecondaryStrategyInteractor;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.new_strategy.SecondaryStrategyResult;

public class DecorationProcessPresenter implements IDecorationProcessPresenter, OnApiListener {

    /**
     * The simple name resolves to the view type nested in IDecorationProcessPresenter, the
     * interface this class implements.
     */
    private IDecorationPresenterView view;
    private SecondaryStrategyInteractor interactor;

    public DecorationProcessPresenter(IDecorationPresenterView view) {
        this.view = view;
        this.interactor = new SecondaryStrategyInteractor();
        interactor.setApiListener(this);
    }

    @Override
    public void onApiSuccess(Object result) {
        view.hideProgress();
        if (result instanceof SecondaryStrategyResult) {
            view.setDecorationProcess((SecondaryStrategyResult) result);
        }
    }

    public void attention(String targetId, boolean isCollect) {
        if (view != null && interactor != null) {
            // The user id comes from the view rather than from a parameter.
            interactor.attention(view.getUserId_2(), targetId, isCollect);
        }
    }

    @Override
    public void onApiFailed() {
        view.hideProgress();
    }

    @Override
    public void getDecorationProcessData(String strategyId, String tagId) {
        interactor.getStrategyTagRequest(strategyId, tagId);
    }
}
