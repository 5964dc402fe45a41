/*
 * Requests gold designer, home strategy, avatar and designer search data from a
 * DecorationInteractor. The constructor registers the presenter as that interactor's API listener.
 * Results come back through onApiSuccess and are handed to the view according to their type.
 * setView must be called before any result or failure arrives, because both callbacks use mView
 * without a null check.
 */
package com.selsavex.android.domain.decoration;

import com.selsavex.android.data.api.home.decoration.DecorationInteractor;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.home.AvatarListResult;
import com.selsavex.android.data.entity.home.GoldDesignResult;
import com.selsavex.android.data.entity.new_strategy.HomeStrategyResult;

public class DecorationPresenter implements IDecorationPresenter, OnApiListener {

    private IDecorationPresenterView mView;
    private DecorationInteractor interactor = new DecorationInteractor();

    public DecorationPresenter() {
        interactor.setApiListener(this);
    }

    @Override
    public void getGoldDesignerList() {
        // interactor is set when the object is created and never reassigned, so this check always
        // passes.
        if (interactor != null) {
            interactor.getGoldDesignList();
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        // Only the gold designer result hides the progress indicator; strategy and avatar results
        // are passed on without hiding it.
        if (result instanceof GoldDesignResult) {
            mView.hideProgress();
            mView.setGoldDesignerResult((GoldDesignResult) result);
        } else if (result instanceof HomeStrategyResult) {
            mView.setHomeStrategyResult((HomeStrategyResult) result);
        } else if (result instanceof AvatarListResult) {
            mView.setHomeAcatarListResult((AvatarListResult) result);
        }

    }

    public void getHomeStrategyData() {
        if (interactor != null) {
            interactor.getHomeHeaderData();
        }
    }

    public void getAvatarList() {
        if (interactor != null) {
            interactor.getAvatarList();
        }
    }

    public void getDesignerSearchList(String params) {
        if (interactor != null) {
            interactor.getDesignerSearchList(params);
        }
    }

    public void setView(IDecorationPresenterView mView) {
        this.mView = mView;
    }

    @Override
    public void onApiFailed() {
        mView.hideProgress();
    }
}
