/*
 * Submits feedback. submitFeedback serializes the FeedRequest to JSON with fastjson, posts it to
 * the submit endpoint and adds the request to the shared NetworkManager queue, with the reply
 * typed as String and routed to the caller's listener through a ResponseListener.
 */
package com.selsavex.android.data.api.feedback;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.ResponseListener;
import com.selsavex.android.data.entity.feedback.FeedRequest;

public class SendFeedbackInteractor implements ISendFeedbackInteractor {

    @Override
    public void submitFeedback(String userId, FeedRequest feedRequest, OnApiListener<String> listener) {
        String url = String.format("%s/feedback/submit", "http://gallery-api.example/v1.2.4");
        String json = JSON.toJSONString(feedRequest);
        // the same listener handles both errors and responses
        ResponseListener<String> responseListener = new ResponseListener<>(url, listener);
        JsonRequest<String> request = new JsonRequest<>(Request.Method.POST, url,
                String.class, json, responseListener, responseListener);
        // A 2500 ms timeout with zero retries means a submission that times out is sent only once
        // and is not resent.
        request.setRetryPolicy(new DefaultRetryPolicy(2500, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        NetworkManager.getRequestQueue().add(request);
    }
}
