/*
 * Requests the campaign history list with the view's JSON parameters and passes each
 * CampaignHistoryListResult to the view. isFirstReq limits the progress indicator to requests made
 * before the first success. setView must be called before getHistoryList.
 */
package com.selsavex.android.domain.mine.campaign;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.mine.campaign.IOrderHistoryInteractor;
import com.selsavex.android.data.api.mine.campaign.OrderHistoryInteractor;
import com.selsavex.android.data.entity.campaign.CampaignHistoryListResult;

public class CampaignHistoryPresenter implements ICampaignHistoryPresenter, OnApiListener {

    private IOrderHistoryView mView;
    private IOrderHistoryInteractor mIteractor;

    /**
     * Cleared by the first success and never reset, so later requests show no progress.
     */
    private boolean isFirstReq = true;

    public CampaignHistoryPresenter() {
        mIteractor = new OrderHistoryInteractor();
        mIteractor.setApiListener(this);
    }

    @Override
    public void setView(IOrderHistoryView view) {
        mView = view;
    }

    @Override
    public void getHistoryList() {
        if (isFirstReq) {
            mView.showProgress();
        }
        mIteractor.getHistoryListRequest(mView.getParamsJson());
    }

    @Override
    public void onApiSuccess(Object entity) {
        if (isFirstReq) {
            isFirstReq = false;
            mView.hideProgress();
        }
        if (entity instanceof CampaignHistoryListResult) {
            mView.setListResult((CampaignHistoryListResult)entity);
        }
    }

    @Override
    public void onApiFailed() {
        // Failure hides progress whatever isFirstReq holds and does not clear it, so after a
        // failed first request the next one shows progress again.
        mView.hideProgress();
    }

}
