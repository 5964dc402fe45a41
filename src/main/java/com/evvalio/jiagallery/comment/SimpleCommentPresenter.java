/*
 * Mediates between a comment view and SimpleCommentInteractor, and acts as the interactor's
 * listener. send checks login through the view, disables the send button, shows progress and hands
 * the view's fields to the interactor. If the user is not logged in, it opens LoginActivity for a
 * result instead. Results come back to onSendCommentSuccess or onSendCommentFail, which restore
 * the button and hide progress. onDestroy nulls both references, so callbacks from requests still
 * in flight return early.
 */
package com.evvalio.jiagallery.comment;

import android.content.Intent;

import com.selsavex.android.data.entity.diary.DiaryBaseResult;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.login2.LoginActivity;

public class SimpleCommentPresenter implements ISimpleCommentPresenter, ISimpleCommentInteractor.ApiListener{

    private ISimpleCommentView view;
    private ISimpleCommentInteractor interactor;

    public SimpleCommentPresenter(ISimpleCommentView view) {
        this.view = view;
        interactor = new SimpleCommentInteractor(this);
    }

    @Override
    public boolean isLogin() {
        if (view == null) {
            return false;
        }
        return view.isLogin();
    }

    @Override
    public void send() {
        if (view == null || interactor == null) {
            return;
        }
        // Button and progress change before the request so a second tap cannot send twice while it
        // is pending.
        if (isLogin()) {
            view.setSendButtonUnable();
            view.showProgress();
            interactor.sendComent(
                    view.getUserId(),
                    view.getCurrentReceiverId(),
                    view.getContent(),
                    view.getTargetObject(),
                    view.getUserNickName(),
                    view.getTargetTitle(),
                    view.getTargetId(),
                    view.getParentId(),
                    view.getSubTargetId());
        } else {
            // The view supplies the request code, so its own result handling can recognise the
            // return from login.
            view.startActivityForResult(new Intent(view.getContext(), LoginActivity.class), view.getCommentRequestCode());
        }
    }

    @Override
    public void markRead() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onDestroy() {
        view = null;
        interactor = null;
    }

    @Override
    public void onSendCommentFail() {
        if (view == null) {
            return;
        }
        view.setSendButtonEnable();
        view.hideProgress();
        view.onSendCommentFail();
        view.showCommmetFailedToast(view.getContext().getString(R.string.comment_fail));
    }

    @Override
    public void onSendCommentSuccess(DiaryBaseResult reyResult) {
        if (view == null) {
            return;
        }
        view.hideProgress();
        // Only status "success" counts; any other status takes the failure path, which re-enables
        // the button and shows the failure toast.
        if ("success".equals(reyResult.getStatus())) {
            // Coins are added only when the server marks this comment as qualifying.
            if (reyResult.isCoinQualified())
                view.addCoin();
            view.setSendButtonEnable();
            view.onSendCommentSuccess(reyResult);
            view.showToast(view.getContext().getString(R.string.comment_success));
        } else {
            onSendCommentFail();
        }
    }
}
