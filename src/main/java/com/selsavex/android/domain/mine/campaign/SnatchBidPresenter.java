/*
 * Drives the grab-bid campaign screen: it sends grab-campaign, grab-order and designer-check
 * requests built from the view's data, and routes each reply to the view setter for its result
 * type. All requests share one listener, so onApiSuccess tells replies apart only by their type.
 * The navigation methods only forward to the view. setView must run before any request.
 */
package com.selsavex.android.domain.mine.campaign;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.mine.campaign.ISnatchOrderInteractor;
import com.selsavex.android.data.api.mine.campaign.SnatchOrderInteractor;
import com.selsavex.android.data.entity.campaign.BaseDesignerCheckResult;
import com.selsavex.android.data.entity.campaign.GrabCampaignResult;
import com.selsavex.android.data.entity.campaign.SnatchBidCheckResult;

public class SnatchBidPresenter implements ISnatchBidPresenter, OnApiListener {

    private ISnatchOrderInteractor mIteractor;
    private ISnatchOrderView mView;

    public SnatchBidPresenter() {
        mIteractor = new SnatchOrderInteractor();
        mIteractor.setApiListener(this);
    }

    @Override
    public void setView(ISnatchOrderView view) {
        mView = view;
    }

    @Override
    public void getGrabCampaign() {
        mView.showProgress();
        mIteractor.getGrabCampaignRequest(mView.getParamJson());
    }

    @Override
    public void getGrabCampaignWithoutProgress() {
        mIteractor.getGrabCampaignRequest(mView.getParamJson());
    }

    @Override
    public void seeRules() {
        mView.showRules();
    }

    @Override
    public void snatchOrder() {
        mView.showProgress();
        mIteractor.grabBidRequest(mView.getSnatchOrderJson());
    }

    @Override
    public void getScore() {
        mView.goToGetScorePage();
    }

    @Override
    public void unFreeze() {
        mView.toUnFreezePage();
    }

    @Override
    public void goToMyOrder() {
        mView.goToMyOrderPage();
    }

    @Override
    public void checkDesigner() {
        mView.showProgress();
        mIteractor.checkDesignerRequest(mView.getUserId_2());
    }

    @Override
    public void setGrabBidId(String grabBidId) {
        mView.setGrabBidId(grabBidId);
    }

    @Override
    public void onApiSuccess(Object entity) {
        // Progress is hidden before dispatch. Because the checks are an else-if chain, the first
        // matching type wins, and replies of any other type are dropped.
        mView.hideProgress();
        if (entity instanceof GrabCampaignResult) {
            mView.setGrabCampaignResult((GrabCampaignResult)entity);
        } else if (entity instanceof SnatchBidCheckResult) {
            mView.setCheckResult((SnatchBidCheckResult)entity);
        } else if (entity instanceof BaseDesignerCheckResult) {
            mView.setGrabOrderResult((BaseDesignerCheckResult)entity);
        }
    }

    @Override
    public void onApiFailed() {
        // Failure hides progress for every request type and passes nothing to the view.
        mView.hideProgress();
    }
}
