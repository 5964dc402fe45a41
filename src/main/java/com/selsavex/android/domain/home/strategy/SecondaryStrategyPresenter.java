/*
 * Drives a secondary strategy screen through a SecondaryStrategyInteractor, sending either a
 * tag-data or a list request to the view's URL path and routing the typed result back to the
 * matching view method. Both requests share one success callback, which tells them apart by result
 * type.
 */
package com.selsavex.android.domain.home.strategy;

import com.selsavex.android.data.api.home.strategy.SecondaryStrategyInteractor;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.new_strategy.SecondaryStrategyListResult;
import com.selsavex.android.data.entity.new_strategy.SecondaryStrategyResult;

public class SecondaryStrategyPresenter implements ISecondaryStrategyPresenter, OnApiListener {

    private ISecondaryStrategyView view;
    private SecondaryStrategyInteractor interactor;

    public SecondaryStrategyPresenter(ISecondaryStrategyView view) {
        this.view = view;
        interactor = new SecondaryStrategyInteractor();
        interactor.setApiListener(this);
    }

    @Override
    public void getSecondaryStrategyData() {
        // Only the tag-data request shows progress, but any success or failure hides it, so a list
        // response can also clear it.
        view.showProgress();
        interactor.getStrategyTagRequest(view.getUrlPath(),view.getDataJson());
        }

    @Override
    public void getSecondaryStrategyList() {
        interactor.getStrategyListRequest(view.getUrlPath(),view.getListJson());
    }

    @Override
    public void onApiSuccess(Object object) {
        view.hideProgress();
        if (object instanceof SecondaryStrategyResult){
            view.showSecondaryData((SecondaryStrategyResult) object);
        }else if (object instanceof SecondaryStrategyListResult){
            view.showSecondaryList((SecondaryStrategyListResult) object);
    }}

    @Override
    public void onApiFailed() {
        view.hideProgress();
}}
