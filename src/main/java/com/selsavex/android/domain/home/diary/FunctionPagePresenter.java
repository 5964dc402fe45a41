/*
 * Fetches a reward switch result and a collect activity result through one FunctionPageInteractor.
 * Both responses arrive in the same onApiSuccess callback and are routed to the view by their
 * runtime type. The view must be set before any response arrives, because the callbacks use it
 * without a null check.
 */
package com.selsavex.android.domain.home.diary;

import com.selsavex.android.data.api.diary.FunctionPageInteractor;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.home.SwitchResult;
import com.selsavex.android.data.entity.showhome.ShowHomeCollectActResult;

public class FunctionPagePresenter implements IFunctionPagePresenter, OnApiListener{

    private FunctionPageView view;
    private FunctionPageInteractor interactor = new FunctionPageInteractor();

    public FunctionPagePresenter(){
        interactor.setListener(this);
    }

    public void getRewardSwitchResult() {
        interactor.getRewardSwitchResult();
    }

    public void getShowHomeCollectAct() {
        interactor.showHomeCollectAct();
    }

    @Override
    public void setView(FunctionPageView view) {
        this.view = view;
    }

    @Override
    public void onApiSuccess(Object result) {
        view.hideProgress();
        // Dispatch is an if/else-if chain, so at most one setter runs; a result of any other type
        // only hides progress.
        if (result instanceof SwitchResult) {
            SwitchResult switchResult = (SwitchResult) result;
            view.setSwitchResult(switchResult);
        }
        else if(result instanceof ShowHomeCollectActResult){
            ShowHomeCollectActResult actResult= (ShowHomeCollectActResult ) result;
            view.setCollectActResult( actResult);
        }
    }

    @Override
    public void onApiFailed() {
        // The failure callback carries no request information, so the view cannot tell which of
        // the two calls failed.
        view.hideProgress();
        view.showFailedToast();
    }
}
