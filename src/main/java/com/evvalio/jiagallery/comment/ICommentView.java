/*
 * Pure contract with no defaults: CommentPresenter calls the getters to learn the target, paging
 * position, login state and outgoing text, and the void methods carry list results, toasts,
 * send-button state and changes back to the page.
 */
package com.evvalio.jiagallery.comment;

import android.content.Intent;

import com.selsavex.android.data.entity.comment.CommentResponse;
import com.evvalio.jiagallery.base.core.IUiView;

/**
 * 评论列表页面接口：CommentPresenter 从它读取评论目标、分页和发送内容，并把结果交回给它。
 */
public interface ICommentView extends IUiView {

    String getPageId();

    String getName();

    void startActivity(Intent intent);

    boolean isLogin();

    String getUserId_2();

    String getUserNickName();

    String getTargetId();

    String getSubTargetId();

    String getTargetObject();

    String getTargetTitle();

    String getContent();

    String getParentId();

    String getCurrentReceiverId();

    boolean getIsSpecialQuery();

    int getPageIndex();

    int getPageCount();

    int getPageSize();

    /**
     * Called apart from onGetCommentSuccess, so the end of the list reaches the page as a signal
     * of its own.
     */
    void setNoMore();

    void onGetCommentSuccess(CommentResponse response);

    void onGetCommentFail();

    void setSendButtonEnable();

    void setSendButtonUnable();

    void addCoin();

    void showSuccessToast(String msg);

    void showFailedToast(String msg);

    /**
     * 评论被发出或删除后调用；refresh 为 true 时（发出评论）输入框和回复对象要清空。
     */
    void refreshDataAndUi(boolean refresh);

    /**
     * 记下页面返回时要带回去的结果（评论有变化）。
     */
    void hasUpdate(boolean isComment);
}
