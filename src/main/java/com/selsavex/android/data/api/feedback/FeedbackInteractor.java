/*
 * Fetches one page of feedback messages. getFeedbackList builds a hand-formatted JSON body, posts
 * it to the feedback search endpoint as a ParseableJsonRequest and adds it to the shared
 * NetworkManager queue. The inline fastjson parser turns the reply bytes into a FeedMsgList, and a
 * ResponseListener built from the URL and the caller's listener receives the outcome.
 */
package com.selsavex.android.data.api.feedback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.android.volley.Request;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.ParseableJsonRequest;
import com.selsavex.android.data.Parser;
import com.selsavex.android.data.ResponseListener;
import com.selsavex.android.data.entity.feedback.FeedMsgList;

public class FeedbackInteractor implements IFeedbackInteractor {

    @Override
    public void getFeedbackList(int pageIndex, int pageSize, String userId, String appVersion, final OnApiListener<FeedMsgList> listener) {
        String url = String.format("%s%s", "http://gallery-api.example/v1.2.4", "/feedback/search");
        // Example: pageIndex 1, pageSize 20, userId u1 and appVersion 2.0 give
        // {"page_index":1,"page_size":20,"user_id":"u1","app_version": "2.0"}; both strings are
        // placed inside quotes exactly as given.
        String requestParam = String.format("{\"page_index\":%d,\"page_size\":%d,\"user_id\":\"%s\",\"app_version\": \"%s\"}"
                , pageIndex, pageSize, userId, appVersion);
        ParseableJsonRequest<FeedMsgList> request =
                new ParseableJsonRequest<>(Request.Method.POST,
                        url,
                        requestParam,
                        new Parser<FeedMsgList>() {
                            @Override
                            public FeedMsgList parse(byte[] data) throws JSONException {
                                return JSON.parseObject(data, FeedMsgList.class);
                            }
                        },
                        new ResponseListener<>(url, listener));
        NetworkManager.getRequestQueue().add(request);
    }
}
