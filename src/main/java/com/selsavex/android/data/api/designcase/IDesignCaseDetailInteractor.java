/*
 * Declares the operations of a design-case detail interactor and the callback interface they
 * report through. Implementations queue requests and return. Outcomes arrive later on the
 * OnDesignCaseApiListener registered with setListener, except for getComment and attention, which
 * take their own OnApiListener per call. Collect, uncollect and delete each have a paired success
 * and failure callback, so a caller can undo optimistic UI changes.
 */
package com.selsavex.android.data.api.designcase;

import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.FollowResult;
import com.selsavex.android.data.entity.comment.CommentResponse;
import com.selsavex.android.data.entity.designcase.detail.CollectResponse;
import com.selsavex.android.data.entity.designcase.detail.DesignCase;

public interface IDesignCaseDetailInteractor {
    /**
     * Register before calling the other methods, because results are delivered to whichever
     * listener is set when they arrive.
     */
    void setListener(OnDesignCaseApiListener listener);
    void getDesignCaseDetail(String id, String userId, String deviceId, String appVersion, String city);
    void collectDesignCase(String id, String userId);
    void unCollectDesignCase(String id, String userId);
    void isCollected(String id, String userId);
    void getComment(int pageIndex, int pageSize, String targetId, String targetObject,
                    String senderId, boolean isSpecialQuery, final OnApiListener<CommentResponse> listener);
    void attention(String userId, final String designerId, boolean hasFollowed,
                   final OnApiListener<FollowResult> listener);
    /**
     * 删除评论.
     */
    void deleteComment(String reviewId, String userId);

    /**
     * The last two methods are general-purpose. In DesignCaseDetailInteractor, onApiSuccess
     * receives a VoteResult whose type is 0 for an added vote and 1 for a cancelled one, and
     * onApiFailed reports a failed vote request.
     */
    interface OnDesignCaseApiListener {
        void onDesignCaseApiSuccess(DesignCase result);

        void onDesignCaseApiFailure();

        void onIsCollected(CollectResponse response);

        void onCollectedFailure();

        void onCollectedSuccess();

        void onUncollectedSuccess();

        void onUncollectedFailure();

        void onDeleteCommentFail();

        void onDeleteCommentSuccess(BaseResult result);

        void onApiFailed();

        void onApiSuccess(Object object);
    }
}
