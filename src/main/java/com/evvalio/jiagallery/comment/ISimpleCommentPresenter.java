/*
 * Presenter contract for the send-only comment page; the page calls onDestroy when it closes.
 */
package com.evvalio.jiagallery.comment;

import com.evvalio.jiagallery.base.core.IPresenter;

public interface ISimpleCommentPresenter extends IPresenter {

    boolean isLogin();

    void send();

    void markRead();

    void onDestroy();
}
