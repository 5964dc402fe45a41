/*
 * Declares the paged reply-list request and the listener through which its failure or parsed
 * CommentResponse returns.
 */
package com.evvalio.jiagallery.comment.reply;

import com.selsavex.android.data.entity.comment.CommentResponse;

public interface IReplyInteractor {

    void getCommentReplyList(int currentPage, int pageSize, String uid, boolean setReadTime, String app_version);

    interface OnReplyApiListener {

        void onApiFailed();

        void onApiSuccess(CommentResponse responseResult);
    }
}
