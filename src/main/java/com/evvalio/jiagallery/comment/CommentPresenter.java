/*
 * Sits between the comment list page and two interactors: CommentInteractor for listing and
 * deleting, and SimpleCommentInteractor for sending and marking read. It receives the results of
 * both as their ApiListener. Each request reads its parameters from the view at call time, so
 * paging and reply state live in the view. Each callback checks the view for null, then updates
 * progress, the send button, toasts and the refresh flags. A send from a logged-out user opens
 * login instead, and the list is reloaded when that login returns.
 */
package com.evvalio.jiagallery.comment;

import android.content.Intent;

import com.selsavex.android.data.api.comment.ICommentInteractor;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.comment.CommentResponse;
import com.selsavex.android.data.entity.diary.DiaryBaseResult;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.AbsPresenter;
import com.evvalio.jiagallery.login2.LoginActivity;

/**
 * 评论列表页的 Presenter：分页取评论、发评论或回复、删除自己的评论。
 */
public class CommentPresenter extends AbsPresenter implements ICommentPresenter, ICommentInteractor.ApiListener,
        ISimpleCommentInteractor.ApiListener {

    /**
     * A reload in onActivityResult happens only for results with this code and a logged-in user.
     */
    public static final int REQUEST_CODE_LOGIN = 100;

    /**
     * Not final, but set only in the constructor; the callbacks still guard against null.
     */
    private ICommentView view;
    private final CommentInteractor interactor;
    private final ISimpleCommentInteractor sendInteractor;

    public CommentPresenter(ICommentView view) {
        this.view = view;
        interactor = new CommentInteractor(this);
        sendInteractor = new SimpleCommentInteractor(this);
    }

    @Override
    public void getCommentList() {
        if (view == null) {
            return;
        }
        // 已经取过的页数到了总页数，就不再请求，只告诉 view 没有更多了
        if (view.getPageIndex() > 0 && view.getPageIndex() >= view.getPageCount()) {
            view.setNoMore();
            return;
        }
        interactor.getCommentList(view.getPageIndex(), view.getPageSize(), view.getTargetId(),
                view.getTargetObject(), view.getSubTargetId(), view.getUserId_2(), view.getIsSpecialQuery());
    }

    @Override
    public void markRead() {
        // Skipped for logged-out users.
        if (view == null || !view.isLogin()) {
            return;
        }
        sendInteractor.markRead(view.getUserId_2(), view.getTargetId(), view.getParentId());
    }

    @Override
    public void send() {
        if (view == null) {
            return;
        }
        if (!view.isLogin()) {
            // A logged-out user is sent to login, and nothing is sent now. After login,
            // onActivityResult reloads the list rather than sending the text.
            view.startActivityForResult(new Intent(view.getContext(), LoginActivity.class), REQUEST_CODE_LOGIN);
            return;
        }
        // The button is disabled and progress shown before the request; both the success and fail
        // callbacks undo this.
        view.setSendButtonUnable();
        view.showProgress();
        sendInteractor.sendComent(view.getUserId_2(), view.getCurrentReceiverId(), view.getContent(),
                view.getTargetObject(), view.getUserNickName(), view.getTargetTitle(), view.getTargetId(),
                view.getParentId(), view.getSubTargetId());
    }

    @Override
    public void deleteComment(String userId, String commentId) {
        if (view == null) {
            return;
        }
        // The interactor takes the ids in the other order, commentId first.
        interactor.deleteComment(commentId, userId);
    }

    @Override
    public void onGetCommentSuccess(CommentResponse response) {
        if (view == null) {
            return;
        }
        // A null parsed response counts as a failed load.
        if (response == null) {
            view.onGetCommentFail();
            return;
        }
        view.onGetCommentSuccess(response);
    }

    @Override
    public void onGetCommentFail() {
        if (view != null) {
            view.onGetCommentFail();
        }
    }

    @Override
    public void onDeleteCommentSuccess(BaseResult result) {
        if (view == null) {
            return;
        }
        if (result != null && result.isSuccess()) {
            view.showSuccessToast(view.getContext().getString(R.string.delete_success));
            view.hasUpdate(true);
            // Passes false after a delete and true after a send; how each value is handled is up
            // to the view.
            view.refreshDataAndUi(false);
        } else {
            onDeleteCommentFail();
        }
    }

    @Override
    public void onDeleteCommentFail() {
        if (view != null) {
            view.showFailedToast(view.getContext().getString(R.string.delete_fail));
        }
    }

    @Override
    public void onSendCommentSuccess(DiaryBaseResult result) {
        if (view == null) {
            return;
        }
        view.hideProgress();
        view.setSendButtonEnable();
        // Only status "success" counts. A null result or any other status shows the failure toast,
        // after the button is re-enabled above.
        if (result != null && "success".equals(result.getStatus())) {
            // Coins are added only when the server marks the comment as qualifying.
            if (result.isCoinQualified()) {
                view.addCoin();
            }
            view.showSuccessToast(view.getContext().getString(R.string.comment_success));
            view.hasUpdate(true);
            view.refreshDataAndUi(true);
        } else {
            view.showFailedToast(view.getContext().getString(R.string.comment_fail));
        }
    }

    @Override
    public void onSendCommentFail() {
        if (view == null) {
            return;
        }
        view.hideProgress();
        view.setSendButtonEnable();
        view.showFailedToast(view.getContext().getString(R.string.comment_fail));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads the list after a successful login; the comment itself is not sent again.
        if (requestCode == REQUEST_CODE_LOGIN && view != null && view.isLogin()) {
            getCommentList();
        }
    }
}
