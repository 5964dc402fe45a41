/*
 * Declares the design-case detail presenter, which extends IPresenter, and its nested view. The
 * presenter's calls that fetch the case, check or toggle collection and load comments take no
 * arguments. The view exposes request values through getters such as getDesignCaseId, getVersion,
 * userId, getTargetId and getRefreshPageSize. It receives outcomes through callbacks such as
 * onGetDesignCaseSuccess/Failure, getCommentSuccess/Failure, onIsCollected and setCollectSuccess,
 * plus loading, toast and login-navigation hooks.
 */
package com.selsavex.android.domain.designcase;

import android.os.Handler;

import com.selsavex.android.data.entity.comment.CommentResponse;
import com.selsavex.android.data.entity.designcase.detail.CollectResponse;
import com.selsavex.android.data.entity.designcase.detail.DesignCase;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface IDesignCaseDetailPresenter extends IPresenter {

    void getDesignCase();

    void setIDesignCaseDetailView(IDesignCaseDetailView designCaseDetailView);

    void isCollected();

    void collectDesignCase();

    void getComment();

    void deleteComment(String commentId,String userId);

    /**
     * Unlike the fetch calls, attention takes its inputs as arguments, together with an
     * android.os.Handler.
     */
    void attention(String designerId, boolean isAttention, Handler handler);

    interface IDesignCaseDetailView extends IUiView {

        void onGetDesignCaseSuccess(DesignCase designCase);

        void onGetDesignCaseFailure();

        void goReservationFree();

        String getDesignCaseId();

        String getVersion();

        String getDeviceId_2();

        String userId();

        String getUserSelectCity();

        void onIsCollected(CollectResponse collectResponse);

        void setCollectSuccess(boolean success);

        boolean isCollected();

        boolean getIsSpecialQuery();

        String getTargetId();

        String getTargetObject();

        void getCommentSuccess(CommentResponse response);
        void getCommentFailure();

        void showLoadingView();
        void hideLoadingView();

        void setAttentionSuccess();

        int getRefreshPageSize();

        void showSuccessToast(String msg);
        void showFailedToast(String msg);
        void navigateToLogin();
    }
}
