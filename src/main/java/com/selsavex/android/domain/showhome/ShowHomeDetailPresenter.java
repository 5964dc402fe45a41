/*
 * Runs the show-home detail screen. Each request method checks that a view and an interactor are
 * attached, often shows progress, then calls one ShowHomeInteractor whose only listener is this
 * presenter. Every success therefore arrives in one onApiSuccess, which routes the result by type
 * to the matching view setter. Detail, special detail, collect, uncollect, follow and delete show
 * progress and hide it again in their branches; votes and recommendations run without it. clean()
 * drops both references so that later callbacks are ignored.
 */
package com.selsavex.android.domain.showhome;

import android.text.TextUtils;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.showhome.ShowHomeInteractor;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.FollowResult;
import com.selsavex.android.data.entity.showhome.CollectResult;
import com.selsavex.android.data.entity.showhome.ShowHomeDetailResult;
import com.selsavex.android.data.entity.showhome.ShowHomeEntity;
import com.selsavex.android.data.entity.showhome.ShowHomeSearchResult;
import com.selsavex.android.data.entity.showhome.ShowHomeSpecialDetailResult;
import com.selsavex.android.data.entity.showhome.VoteResult;

public class ShowHomeDetailPresenter  implements IShowHomeDetailPresenter, OnApiListener{
    private ShowHomeInteractor interactor;
    private IShowHomeDetailView view;

    public ShowHomeDetailPresenter(){
        interactor = new ShowHomeInteractor();
        interactor.setListener(this);
    }


    @Override
    public void setView(IShowHomeDetailView view) {
        this.view = view;
    }

    @Override
    public void getDetails(String id) {
        if( view == null || interactor == null ) return;
        view.showProgress();
        interactor.showHomeDetail(id,view.getUserId_2());
    }

    @Override
    public void getSpecialDetails(String id) {
        if( view == null || interactor == null ) return;
        view.showProgress();
        interactor.showHomeSpecialDetail(id);
    }

    @Override
    public void share() {
        if( view == null ) return;
        view.doShare();
    }

    @Override
    public void collect() {
        if( view == null || interactor == null ) return;
        view.showProgress();
        // Both ids come from the view, getUserId_2 and getId; unCollect sends the same pair.
        interactor.collectShowHome(view.getUserId_2(),view.getId());
    }

    @Override
    public void unCollect() {
        if( view == null || interactor == null ) return;
        view.showProgress();
        interactor.unCollectShowHome(view.getUserId_2(), view.getId());
    }

    @Override
    public void doLike(ShowHomeEntity entity) {
       if( view== null || interactor == null )  return;
       // Votes show no progress, and the VoteResult branch likewise does not hide it.
       interactor.voteAdd(view.getVoteJson(entity));
    }

    @Override
    public void doNotLike(ShowHomeEntity entity) {
        if( view== null || interactor == null )  return;
        interactor.voteCancel(view.getVoteJson(entity));
    }

    @Override
    public void payAttention() {
        if( view== null || interactor == null )  return;
        view.showProgress();
        // The view's current follow state goes with the request; the FollowResult branch later
        // sets that state from the response.
        interactor.attention(view.getUserId_2(),view.getAttentionUserId(),view.getAttentionState());
    }

    @Override
    public void deleteSH() {
        if( view== null || interactor == null )  return;
        view.showProgress();
        interactor.deleteShowHome(view.getDeleteJson());
    }

    @Override
    public void getRecmdShowHomes(String id) {
        // A null or empty id is dropped before any request is made.
        if( TextUtils.isEmpty(id) ) return;
        interactor.getRecmdShowhomes(id);
    }

    @Override
    public void clean() {
        // After this, the guarded methods and both callbacks return early. setView can attach a
        // view again, but the interactor stays null, so guarded requests keep returning.
        view = null;
        interactor = null;
    }

    @Override
    public void onApiSuccess(Object result) {
        // Covers callbacks that arrive after clean() or before setView.
        if( view == null ) return;

        // Branch order matters for the final BaseResult case, which catches any BaseResult that
        // none of the earlier checks matched; a null result matches no branch.
        if( result instanceof ShowHomeDetailResult ){
            view.hideProgress();
            view.setDetailInfo((ShowHomeDetailResult)result);
        }else if(result instanceof CollectResult){
            view.hideProgress();
            view.setCollectState((CollectResult)result);
        }else if( result instanceof VoteResult){
            view.setVoteState((VoteResult)result);
        }
        else if (result instanceof FollowResult){
            view.hideProgress();
            FollowResult followResult = (FollowResult) result;
            // A follow type of 1 gives true; 0 or below gives false.
            view.setAttentionState(followResult.getFollowType()>0);
        }
        else if( result instanceof ShowHomeSearchResult){
            view.setSearchResult((ShowHomeSearchResult)result);
        }
        else if( result instanceof ShowHomeSpecialDetailResult){
            // Only progress is hidden here; the special detail is not passed to the view.
            view.hideProgress();
        }
        else if( result instanceof BaseResult ){
            view.hideProgress();
            // Any BaseResult that reaches this point is treated as a completed delete.
            view.deleteSuccess();
        }
    }

    @Override
    public void onApiFailed() {
        if( view == null ) return;
        view.hideProgress();
        // Every failure, whichever request caused it, hides progress and shows the same toast.
        view.showFailedToast();
    }
}
