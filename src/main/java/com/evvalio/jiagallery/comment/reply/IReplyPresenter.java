/*
 * Declares the one call a view makes to request its next page of replies.
 */
package com.evvalio.jiagallery.comment.reply;

public interface IReplyPresenter {

    void getRequestData();
}
