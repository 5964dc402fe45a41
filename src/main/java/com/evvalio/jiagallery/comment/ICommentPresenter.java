package com.evvalio.jiagallery.comment;

import com.evvalio.jiagallery.base.core.IPresenter;

public interface ICommentPresenter extends IPresenter {

    /**
     * 取 view 当前页的评论（页号、页大小、目标都从 view 读）。
     */
    void getCommentList();

    /**
     * 把这个目标下收到的回复标为已读。
     */
    void markRead();

    /**
     * 发出 view 输入框里的评论或回复；未登录时打开登录页。
     */
    void send();

    /**
     * The outcome is reported by a toast. On success the list is refreshed without clearing the
     * input.
     */
    void deleteComment(String userId, String commentId);
}
