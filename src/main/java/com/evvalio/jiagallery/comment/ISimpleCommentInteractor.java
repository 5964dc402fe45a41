/*
 * Two network operations for the send-only comment page: one sends a comment with its sender,
 * receiver and target fields, the other marks replies read, and ApiListener reports whether the
 * send succeeded.
 */
package com.evvalio.jiagallery.comment;

import com.selsavex.android.data.entity.diary.DiaryBaseResult;

public interface ISimpleCommentInteractor {

    void sendComent(String senderId, String receiverId, String content, String targetObject,
                    String senderNickName, String targetTitle, String targetId, String parentId,
                    String subTargetId);

    void markRead(String userId, String targetId, String parentId);

    interface ApiListener {

        void onSendCommentSuccess(DiaryBaseResult result);

        void onSendCommentFail();
    }
}
