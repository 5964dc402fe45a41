/*
 * Lists what the reply presenter needs from its screen: paging state (page index, no-more flag,
 * loaded count), request inputs, and calls to clear, append or stop loading.
 */
package com.evvalio.jiagallery.comment.reply;

import com.selsavex.android.data.entity.comment.CommentResponse;
import com.evvalio.jiagallery.base.core.IUiView;

import java.util.List;

public interface IReplyView extends IUiView {


    void updateList(List<CommentResponse.CommentItem> list);

    void setNoMore();

    boolean getNoMore();

    int getPageIndex();

    int getCommentCount();

    String getUserId_2();

    String getAppVersion();

    void clearList();

}
