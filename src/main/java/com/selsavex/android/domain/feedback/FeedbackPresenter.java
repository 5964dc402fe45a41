/*
 * Loads a page of feedback messages for the current user. getFeedbackList reads the paging values,
 * user id and version from the attached view and hands them to a FeedbackInteractor. The shared
 * listener then routes the list or the failure back to that same view. setView must be called
 * before getFeedbackList, because that method reads the view without a null check.
 */
package com.selsavex.android.domain.feedback;

import android.text.TextUtils;

import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.api.feedback.FeedbackInteractor;
import com.selsavex.android.data.api.feedback.IFeedbackInteractor;
import com.selsavex.android.data.entity.feedback.FeedMsgList;

public class FeedbackPresenter implements IFeedbackPresenter {

    private IFeedbackPresenter.IFeedbackView view;

    /**
     * Both callbacks drop the response when the view has been set to null, so a reply that arrives
     * after setView(null) has no effect.
     */
    private OnApiListener<FeedMsgList> feedMsgListOnApiListener = new OnApiListener<FeedMsgList>() {

        @Override
        public void onApiSuccess(String requestTag, FeedMsgList result) {
            if (view == null) {
                return;
            }
            view.setFeedBackList(result);
        }

        @Override
        public void onApiFailure(String requestTag, int errorCode, Exception e) {
            if (view == null) {
                return;
            }
            view.getDataFailed();
        }
    };
    private IFeedbackInteractor interactor = new FeedbackInteractor();


    @Override
    public void getFeedbackList() {
        // A null or empty user id sends the view to login, and the request below is still issued
        // in that case.
        if(TextUtils.isEmpty(view.getUserId_2())) {
            view.navigateToLogin();
        }
        interactor.getFeedbackList(view.getPageIndex(), view.getPageSize(), view.getUserId_2(), view.getVersionName(), feedMsgListOnApiListener);
    }

    @Override
    public void setView(IFeedbackPresenter.IFeedbackView view) {
        this.view = view;
    }
}
