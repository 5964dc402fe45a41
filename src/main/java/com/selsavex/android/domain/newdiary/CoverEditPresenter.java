/*
 * Loads a diary's cover details and the user's profile for the cover-editing view through one
 * CoverEditInteractor. Because both requests share a single onApiSuccess, it tells them apart by
 * payload type. After clean() drops the view and the interactor, requests are skipped and late
 * callbacks return early.
 */
package com.selsavex.android.domain.newdiary;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.newdiary.CoverEditInteractor;
import com.selsavex.android.data.api.newdiary.ICoverEditInteractor;
import com.selsavex.android.data.entity.mine.UserInfoResult;
import com.selsavex.android.data.entity.new_diary.DiaryCoverBean;

public class CoverEditPresenter implements ICoverEditPresenter, OnApiListener {

    private ICoverEditInteractor interactor;
    private ICoverEditPresenter.ICoverEditView view;

    public CoverEditPresenter(ICoverEditPresenter.ICoverEditView view){
        this.view = view;
        interactor = new CoverEditInteractor();
        interactor.setListener(this);
    }

    @Override
    public void getCoverInfo() {
        if(view != null && interactor != null){
            // The progress shows per request, and both callbacks hide it.
            view.showProgress();
            interactor.getCoverInfo(view.getDiaryId());
        }
    }

    @Override
    public void getUserInfo() {
        if(view != null && interactor != null){
            view.showProgress();
            interactor.getUserInfo(view.getUserId());
        }
    }

    @Override
    public void clean() {
        view = null;
        interactor = null;
    }

    @Override
    public void onApiSuccess(Object data) {
        if(view == null){
            return;
        }
        view.hideProgress();
        // A DiaryCoverBean goes to setCoverInfo and a UserInfoResult goes to setUserInfo; any
        // other payload only hides the progress.
        if(data instanceof DiaryCoverBean){
            view.setCoverInfo((DiaryCoverBean)data);
        }else if(data instanceof UserInfoResult){
            view.setUserInfo((UserInfoResult)data);
        }
    }

    @Override
    public void onApiFailed() {
        if(view == null){
            return;
        }
        // A failure only hides the progress; the view is given no error.
        view.hideProgress();
    }
}
