/*
 * Drives paging for the reply screen. getRequestData requests the page the view reports, PAGE_SIZE
 * items at a time, with read time set. onApiSuccess clears the view's list when page 0 returns
 * items, appends them, and marks no more once the loaded count reaches the server total.
 */
package com.evvalio.jiagallery.comment.reply;

import com.selsavex.android.data.entity.comment.CommentResponse;
import com.evvalio.jiagallery.base.AbsPresenter;

public class ReplyPresenter extends AbsPresenter implements IReplyPresenter, IReplyInteractor.OnReplyApiListener{

    private IReplyView view;
    private IReplyInteractor interactor;
    private static final int PAGE_SIZE = 10;

    public ReplyPresenter(IReplyView view) {
        this.view = view;
        interactor = new ReplyInteractor(this);
    }

    @Override
    public void onApiSuccess(CommentResponse responseResult) {
        view.hideProgress();

        if (responseResult.getCommentList() != null && responseResult.getCommentList().size() >0) {

            if (view.getPageIndex() == 0) {
                view.clearList();
            }

            view.updateList(responseResult.getCommentList());
        }
        
        // For example, a count of 23 is reached after pages of 10, 10 and 3, since 23 ≥ 23; with
        // nothing loaded, no-more is never set.
        if (view.getCommentCount() != 0 && view.getCommentCount() >= responseResult.getCount()) {
            view.setNoMore();
        }


    }

    @Override
    public void onApiFailed() {
        view.hideProgress();
    }

    @Override
    public void getRequestData() {
        // Skips when the view has reported no more pages, so load-more after the last page sends
        // nothing.
        if (view == null || interactor == null || view.getNoMore()) {
            return;
        }
        interactor.getCommentReplyList(view.getPageIndex(), PAGE_SIZE, view.getUserId_2(), true, view.getAppVersion());
    }
}
