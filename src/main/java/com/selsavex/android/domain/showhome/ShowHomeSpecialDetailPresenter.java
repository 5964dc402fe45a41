/*
 * Drives the special-detail screen through one ShowHomeInteractor that reports to this presenter.
 * Loading details shows progress; loading the list and voting do not. onApiSuccess hides progress
 * and routes a ShowHomeSearchResult, VoteResult or ShowHomeSpecialDetailResult to the matching
 * view setter, and a failure hides progress and shows a toast. setView must run before any request
 * or callback, since each of them uses the view directly.
 */
package com.selsavex.android.domain.showhome;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.showhome.ShowHomeInteractor;
import com.selsavex.android.data.entity.showhome.ShowHomeEntity;
import com.selsavex.android.data.entity.showhome.ShowHomeSearchResult;
import com.selsavex.android.data.entity.showhome.ShowHomeSpecialDetailResult;
import com.selsavex.android.data.entity.showhome.VoteResult;

public class ShowHomeSpecialDetailPresenter implements IShowHomeSpecialDetailPresenter, OnApiListener {
    private ShowHomeInteractor interactor;
    private IShowHomeSpecialDetailView view;

    public ShowHomeSpecialDetailPresenter(){
        interactor = new ShowHomeInteractor();
        interactor.setListener(this);
    }


    @Override
    public void setView(IShowHomeSpecialDetailView view) {
        this.view = view;
    }

    @Override
    public void getSpecialDetails(String id) {
        view.showProgress();
        interactor.showHomeSpecialDetail(id);
    }

    @Override
    public void getShowHomeList(String json) {
        // The caller builds the list JSON; this method passes it on unchanged.
        interactor.showHomeList(json);
    }

    @Override
    public void share() {
        view.doShare();
    }

    @Override
    public void doLike(ShowHomeEntity entity) {
        // The vote body comes from the view; doNotLike sends the same view-built body to
        // voteCancel.
        interactor.voteAdd(view.getVoteJson(entity));
    }

    @Override
    public void doNotLike(ShowHomeEntity entity) {
        interactor.voteCancel(view.getVoteJson(entity));
    }

    @Override
    public void onApiSuccess(Object result) {
        view.hideProgress();
        // A null result or any other type only hides progress.
        if(result instanceof ShowHomeSearchResult){
            view.setShowHomeList((ShowHomeSearchResult) result);
        }else if( result instanceof VoteResult){
            view.setVoteState((VoteResult)result);
        }else if( result instanceof ShowHomeSpecialDetailResult){
            view.setDetailInfo((ShowHomeSpecialDetailResult)result);
        }
    }

    @Override
    public void onApiFailed() {
        view.hideProgress();
        view.showFailedToast();
    }
}
