/*
 * Loads campaign choices and submits a show-home release for a view given at construction. Both
 * requests share one interactor whose listener is this presenter, so onApiSuccess tells the two
 * responses apart by type. Progress is shown before each request and hidden on every callback,
 * whether success or failure.
 */
package com.selsavex.android.domain.showhome;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.showhome.IReleaseInteractor;
import com.selsavex.android.data.api.showhome.ReleaseInteractor;
import com.selsavex.android.data.entity.showhome.CampaignListResult;
import com.selsavex.android.data.entity.showhome.SHReleaseResult;

public class ReleasePresenter implements IReleasePresenter, OnApiListener {

    private IReleaseView view;
    private IReleaseInteractor interactor;

    public ReleasePresenter(IReleaseView view){
        this.view = view;
        interactor =new ReleaseInteractor();
        interactor.setListener(this);
    }

    @Override
    public void getCampaignList() {
        view.showProgress();
        interactor.getShowHomeCampaignList();
    }

    @Override
    public void release() {
        view.showProgress();
        // The request body comes entirely from the view's getSubmitJson.
        interactor.release(view.getSubmitJson());
    }

    @Override
    public void onApiSuccess(Object result) {
        view.hideProgress();
        // A CampaignListResult goes to setCampaignList and an SHReleaseResult goes to
        // setReleaseState; a null result or any other type only hides progress.
        if(result instanceof CampaignListResult){
            view.setCampaignList((CampaignListResult)result);
        }else if(result instanceof SHReleaseResult){
            view.setReleaseState((SHReleaseResult)result);
        }
    }

    @Override
    public void onApiFailed() {
        view.hideProgress();
    }
}
