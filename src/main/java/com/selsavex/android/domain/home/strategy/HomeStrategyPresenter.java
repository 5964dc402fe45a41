/*
 * Loads the strategy home screen through a HomeStrategyInteractor that has this presenter as its
 * listener. Each load sends a header request and a designer-analysis request built from the view's
 * JSON, and onApiSuccess passes each result to the view method matching its type.
 */
package com.selsavex.android.domain.home.strategy;

import com.selsavex.android.data.api.home.strategy.HomeStrategyInteractor;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.new_strategy.HomeStrategyListResult;
import com.selsavex.android.data.entity.new_strategy.HomeStrategyResult;

public class HomeStrategyPresenter implements IHomeStrategyPresenter, OnApiListener{

    private HomeStrategyInteractor interactor;
    private IHomeStrategyPresenter.IHomeStrategyView view;

    private boolean isFirstLoad = true;

    public HomeStrategyPresenter(IHomeStrategyView view) {
        this.view = view;
        interactor = new HomeStrategyInteractor();
        interactor.setApiListener(this);
    }

    @Override
    public void getHomeStrategyData() {
        // Progress appears only until a first success clears isFirstLoad; a failure leaves it
        // true, so the next refresh shows progress again.
        if (isFirstLoad) view.showProgress();
        interactor.getHomeHeaderData();
        getDesignerAnalysisData();
    }

    @Override
    public void getDesignerAnalysisData() {
        interactor.getDesignerAnalysisData(view.getParamJson());
    }

    @Override
    public void refresh(){
        getHomeStrategyData();
    }

    @Override
    public void onApiSuccess(Object object) {
        // With no view the result is dropped and isFirstLoad is left unchanged.
        if (view == null) return;
        if (isFirstLoad){//第一次请求成功
            isFirstLoad= false;
            view.hideProgress();
        }
        if (object instanceof HomeStrategyResult){
            // isAppend is always false for both result types.
            view.showHomeStrategyData((HomeStrategyResult) object,false);
        }else if (object instanceof HomeStrategyListResult){
            view.showHomeStrategyListData((HomeStrategyListResult) object,false);
        }
    }

    @Override
    public void onApiFailed() {
        view.hideProgress();
    }
}
