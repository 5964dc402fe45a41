/*
 * Unlike ICommentView it has no list or paging calls: it supplies getUserId rather than
 * getUserId_2 along with a request code, and it receives the raw DiaryBaseResult after a send,
 * plus its own failure toast.
 */
package com.evvalio.jiagallery.comment;

import com.selsavex.android.data.entity.diary.DiaryBaseResult;
import com.evvalio.jiagallery.base.core.IUiView;

/**
 * 只发评论（不取列表）的页面接口，SimpleCommentPresenter 用它。
 */
public interface ISimpleCommentView extends IUiView {

    boolean isLogin();

    String getUserId();

    String getUserNickName();

    String getCurrentReceiverId();

    String getContent();

    String getTargetObject();

    String getTargetTitle();

    String getTargetId();

    String getParentId();

    String getSubTargetId();

    int getCommentRequestCode();

    void setSendButtonEnable();

    void setSendButtonUnable();

    void addCoin();

    void onSendCommentSuccess(DiaryBaseResult result);

    void onSendCommentFail();

    void showCommmetFailedToast(String msg);
}
