/*
 * Contract for comment operations on an object: listing one page, deleting, marking read and
 * sending. Only getCommentList receives an ApiListener; deleteComment, markRead and sendComent
 * take no listener in their signatures.
 */
package com.selsavex.android.data.api.comment;

import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.comment.CommentResponse;
import com.selsavex.android.data.entity.diary.DiaryBaseResult;

public interface ICommentInteractor {

    void getCommentList(int page, int size, String objectId, String order, String userId, String designerId, boolean isFloat, ApiListener listener);

    void deleteComment(String objectId, String userId);

    void markRead(String markType, String objectId, String markTable);

    void sendComent(String objectId, String objectType, String nickname, String type, String userId, String userHeader, String referObjectId, String referType, String content);

    /**
     * Pairs a success callback and a no-argument failure callback for each of listing, deleting
     * and sending; markRead has no pair.
     */
    interface ApiListener {

        void onGetCommentSuccess(CommentResponse response);
        void onGetCommentFail();

        void onDeleteCommentSuccess(BaseResult result);
        void onDeleteCommentFail();

        void onSendCommentSuccess(DiaryBaseResult result);
        void onSendCommentFail();
    }
}
