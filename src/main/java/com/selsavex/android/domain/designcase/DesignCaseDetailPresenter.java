/*
 * Drives a design case detail screen through one DesignCaseDetailInteractor: it loads the case,
 * its collect state and its comments, toggles collection, follows designers, deletes comments, and
 * adds or cancels votes. Case, collect and delete results return through the
 * OnDesignCaseApiListener callbacks. Comment and follow requests carry their own anonymous
 * OnApiListener instead. Most callbacks return early when no view is set, and a successful
 * deletion reloads the comments.
 */
package com.selsavex.android.domain.designcase;

import android.os.Handler;
import android.text.TextUtils;

import com.selsavex.android.data.Ext;
import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.api.designcase.DesignCaseDetailInteractor;
import com.selsavex.android.data.api.designcase.IDesignCaseDetailInteractor;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.FollowResult;
import com.selsavex.android.data.entity.comment.CommentResponse;
import com.selsavex.android.data.entity.designcase.detail.CollectResponse;
import com.selsavex.android.data.entity.designcase.detail.DesignCase;

/**
 * The OnApiListener used in this class comes from com.selsavex.android.data, a different type from
 * the data.api.listener one the other presenters implement.
 */
public class DesignCaseDetailPresenter implements IDesignCaseDetailPresenter, IDesignCaseDetailInteractor.OnDesignCaseApiListener {
    private IDesignCaseDetailView view;
    private DesignCaseDetailInteractor interactor;

    public DesignCaseDetailPresenter() {
        interactor = new DesignCaseDetailInteractor();
        interactor.setListener(this);
    }

    @Override
    public void setIDesignCaseDetailView(IDesignCaseDetailView view) {
        this.view = view;
    }

    @Override
    public void collectDesignCase() {
        if (view == null)
            return;

        // A user without a login id is sent to login, and nothing is requested.
        if (TextUtils.isEmpty(view.userId())) {
            view.navigateToLogin();
            return;
        }

        // The current state decides the direction: a collected case is uncollected, and an
        // uncollected one is collected.
        if (view.isCollected()) {
            interactor.unCollectDesignCase(view.getDesignCaseId(), view.userId());
        } else {
            interactor.collectDesignCase(view.getDesignCaseId(), view.userId());
        }
    }

    @Override
    public void getDesignCase() {
        if (view == null)
            return;

        String id = view.getDesignCaseId();
        if (TextUtils.isEmpty(id)) {
            return;
        }

        String deviceId = view.getDeviceId_2();
        String userId = view.userId();
        if (interactor != null)
            interactor.getDesignCaseDetail(id, userId, deviceId, view.getVersion(), view.getUserSelectCity());
    }

    /**
     * Unlike most request methods here, this one does not check the view, so
     * setIDesignCaseDetailView must have run first.
     */
    @Override
    public void isCollected() {
        interactor.isCollected(view.getDesignCaseId(), view.userId());
    }

    @Override
    public void onApiSuccess(Object result) {

    }

    @Override
    public void onDesignCaseApiSuccess(DesignCase dc) {
        if (view == null)
            return;

        view.onGetDesignCaseSuccess(dc);
    }

    @Override
    public void onDesignCaseApiFailure() {
        if (view == null)
            return;

        view.onGetDesignCaseFailure();
    }

    @Override
    public void onCollectedSuccess() {
        if (view == null)
            return;

        view.setCollectSuccess(true);
    }

    @Override
    public void onCollectedFailure() {

    }

    @Override
    public void onUncollectedSuccess() {
        if (view == null)
            return;

        view.setCollectSuccess(false);
    }

    @Override
    public void onUncollectedFailure() {

    }

    @Override
    public void onIsCollected(CollectResponse response) {
        if (view == null)
            return;

        view.onIsCollected(response);
    }

    @Override
    public void getComment() {
        if (view == null || interactor == null)
            return;

        view.showProgress();
        // Always passes 0 as the first argument together with the view's refresh page size, so
        // repeated calls ask for the same starting position.
        interactor.getComment(0, view.getRefreshPageSize(), view.getTargetId(), view.getTargetObject(), view.userId(), view.getIsSpecialQuery(),
                new OnApiListener<CommentResponse>() {
                    @Override
                    public void onApiSuccess(String tag, CommentResponse result) {
                        if (view == null)
                            return;

                        // The progress indicator shown before the request is hidden on both
                        // outcomes.
                        view.hideProgress();
                        view.getCommentSuccess(result);
                    }

                    @Override
                    public void onApiFailure(String tag, int code, Exception ex) {
                        if (view == null)
                            return;

                        view.hideProgress();
                        view.getCommentFailure();
                    }
                });
    }

    @Override
    public void attention(String designerId, boolean isFollow, final Handler handler) {
        // view.userId() is read when the request is made, so the view must already be set; the
        // null checks inside the callback guard only the response.
        interactor.attention(view.userId(), designerId, isFollow,
                new OnApiListener<FollowResult>() {
                    @Override
                    public void onApiSuccess(String tag, FollowResult result) {
                        if (view == null)
                            return;

                        if (result != null) {
                            if (handler != null) {
                                // The message code is the follow type plus one, so follow type 0
                                // sends message 1. Without a handler no message is sent, but
                                // setAttentionSuccess still runs.
                                handler.sendEmptyMessage(result.getFollowType() + 1);
                            }
                            view.setAttentionSuccess();
                        }
                    }

                    @Override
                    public void onApiFailure(String tag, int code, Exception ex) {
                    }
                });
    }

    @Override
    public void deleteComment(String user_id, String comment_id) {
        interactor.deleteComment(user_id, comment_id);
    }

    @Override
    public void onDeleteCommentFail() {
        if (view == null)
            return;

        view.showFailedToast("评论删除失败");
    }

    @Override
    public void onDeleteCommentSuccess(BaseResult result) {
        if (view == null)
            return;

        // Only the status "success" counts; any other status is handled as a deletion failure and
        // shows the failure toast.
        if ("success".equals(result.status)) {
            view.showSuccessToast("评论删除成功");
            // Reloads the comment list, which shows the progress indicator again.
            getComment();
        } else
            onDeleteCommentFail();
    }

    public void voteAdd(String entity_type, String entity_id) {
        if (view == null || interactor == null)
            return;

        // entity_type and entity_id are inserted without quotes, while user_id and the device id
        // are quoted. For example, type 1, id 42 and user u7 give
        // "entity_type":1,"entity_id":42,"user_id":"u7", followed by the quoted device id.
        String jsonParams = String.format("{\"entity_type\":%s,\"entity_id\":%s,\"user_id\":\"%s\",\"device_token\":\"%s\"}",
                entity_type, entity_id, view.userId(), Ext.getInstance().getDeviceId());
        interactor.voteAdd(jsonParams);
    }

    public void voteCancel(String entity_type, String entity_id) {
        if (view == null || interactor == null)
            return;

        // Builds the same body as voteAdd; only the interactor call differs.
        String jsonParams = String.format("{\"entity_type\":%s,\"entity_id\":%s,\"user_id\":\"%s\",\"device_token\":\"%s\"}",
                entity_type, entity_id, view.userId(), Ext.getInstance().getDeviceId());
        interactor.voteCancel(jsonParams);
    }

    @Override
    public void onApiFailed() {

    }
}
