/*
 * Sends POST requests that bind or unbind a third-party account for the user. Each method builds a
 * JsonRequest carrying the response class, a body string and two ResponseListeners that are tagged
 * with the URL and wrap the caller's listener. It then adds the request to the shared queue from
 * NetworkManager and returns at once, so results reach the caller only through the OnApiListener.
 */
package com.selsavex.android.data.api.mine;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.ResponseListener;
import com.selsavex.android.data.entity.StatusResult;
import com.selsavex.android.data.entity.login.BindThirdResponse;
import com.selsavex.android.data.entity.login.LoginParams;

public class SafeSettingInteractor {
    private static final String URL_BIND_THIRD_ACCOUNT = "http://mobile.sample.example/v1.2.4/api/user/bindThirdAccount";
    private static final String URL_UNBIND_THIRD_ACCOUNT = "http://mobile.sample.example/v1.2.4/api/user/unbindThirdAccount";

    public void bindThirdAccount(LoginParams loginParams, OnApiListener<BindThirdResponse> listener) {
        // The body is loginParams serialized to JSON by fastjson.
        JsonRequest<BindThirdResponse> request = new JsonRequest<>(Request.Method.POST, URL_BIND_THIRD_ACCOUNT,
                BindThirdResponse.class, JSON.toJSONString(loginParams),
                new ResponseListener<>(URL_BIND_THIRD_ACCOUNT, listener),
                new ResponseListener<>(URL_BIND_THIRD_ACCOUNT, listener));
        // Adding the request to the queue is what sends it; a request that is built but never
        // queued does nothing.
        NetworkManager.getRequestQueue().add(request);
    }

    public void unBindThirdAccount(String thirdAccount, OnApiListener<StatusResult> listener) {
        // The thirdAccount string is passed as the body as it is, without JSON encoding, unlike
        // the bind call.
        JsonRequest<StatusResult> request = new JsonRequest<>(Request.Method.POST, URL_UNBIND_THIRD_ACCOUNT,
                StatusResult.class, thirdAccount,
                new ResponseListener<StatusResult>(URL_UNBIND_THIRD_ACCOUNT, listener),
                new ResponseListener<StatusResult>(URL_UNBIND_THIRD_ACCOUNT, listener));
        NetworkManager.getRequestQueue().add(request);
    }
}
