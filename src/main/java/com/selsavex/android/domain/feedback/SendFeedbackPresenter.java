/*
 * Builds a FeedRequest from the view's fields, sends it through a SendFeedbackInteractor and
 * relays the outcome to the view through submitListener. setView must come before submit, because
 * submit reads the view without a null check.
 */
package com.selsavex.android.domain.feedback;

import android.text.TextUtils;

import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.api.feedback.ISendFeedbackInteractor;
import com.selsavex.android.data.api.feedback.SendFeedbackInteractor;
import com.selsavex.android.data.entity.feedback.FeedRequest;

public class SendFeedbackPresenter implements ISendFeedbackPresenter {

    private ISendFeedbackView view;

    /**
     * Responses that arrive after the view has been set to null are ignored.
     */
    private OnApiListener<String> submitListener = new OnApiListener<String>() {

        @Override
        public void onApiSuccess(String requestTag, String result) {
            if (view == null) {
                return;
            }
            view.onSubmitSuccess();
        }

        @Override
        public void onApiFailure(String requestTag, int errorCode, Exception e) {
            if (view == null) {
                return;
            }
            view.onSubmitFailure();
        }
    };
    private ISendFeedbackInteractor interactor = new SendFeedbackInteractor();

    @Override
    public void submit() {
        String content = view.getContent();
        // Empty content or an empty user id ends the call silently: no request is made and neither
        // onSubmitSuccess nor onSubmitFailure fires.
        if(TextUtils.isEmpty(content)){
            return;
        }
        if(TextUtils.isEmpty( view.getUserId_2())){
            return;
        }
        // The content is also passed to the interactor as its own argument, next to the request,
        // which carries the same text read from the view a second time.
        FeedRequest request = new FeedRequest();
        request.setUserId(view.getUserId_2());
        request.setUserName(view.getUserName());
        request.setPhone(view.getPhone());
        request.setContent(view.getContent());
        request.setImages(view.getImages());
        interactor.submitFeedback(content, request, submitListener);
    }

    @Override
    public void setView(ISendFeedbackView view) {
        this.view = view;
    }
}
