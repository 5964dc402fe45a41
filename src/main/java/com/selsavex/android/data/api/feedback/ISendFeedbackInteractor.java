/*
 * Contract for submitting one feedback request for a user, with the server reply delivered as a
 * string.
 */
package com.selsavex.android.data.api.feedback;

import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.entity.feedback.FeedRequest;

/**
 * 提交问题接口
 */
public interface ISendFeedbackInteractor {
    public void submitFeedback(String userId, FeedRequest feedRequest, OnApiListener<String> listener);
}
