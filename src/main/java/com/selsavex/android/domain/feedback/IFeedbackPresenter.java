/*
 * Contract between the feedback list screen and its presenter: the presenter pulls its request
 * parameters from IFeedbackView and pushes back either the message list or a failure signal.
 */
package com.selsavex.android.domain.feedback;

import com.selsavex.android.data.entity.feedback.FeedMsgList;
import com.selsavex.android.domain.IPresenter;

public interface IFeedbackPresenter extends IPresenter {

    void getFeedbackList();
    void setView(IFeedbackView view);

    interface IFeedbackView {

        void setFeedBackList(FeedMsgList feedMsgList);

        int getPageIndex();

        /**
         * A null or empty value makes FeedbackPresenter call navigateToLogin.
         */
        String getUserId_2();

        String getVersionName();

        int getPageSize();

        void getDataFailed();

        void navigateToLogin();
    }

}
