/*
 * Sends three login-related POST requests, each built the same way: the endpoint is formatted onto
 * a fixed HTTPS base, params are serialized with fastjson, and a JsonRequest is enqueued on the
 * shared NetworkManager queue. Methods return at once, and results come later through the listener
 * passed with each call, so no state is kept between calls.
 */
package com.selsavex.android.data.api.login;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.ResponseListener;
import com.selsavex.android.data.entity.capthca.CaptchaParams;
import com.selsavex.android.data.entity.capthca.CaptchaResult;
import com.selsavex.android.data.entity.login.FastLoginParams;
import com.selsavex.android.data.entity.login.LoginParams;
import com.selsavex.android.data.entity.login.UserResponse;

public class LoginInteractor implements ILoginInteractor {
    @Override
    public void login(LoginParams params, OnApiListener<UserResponse> listener) {
        String url = String.format("%s/api/user/login", "https://api.example/v1.2.4");
        // Two separate ResponseListener objects fill the request's error and success slots, in
        // that order, and both hold the url and the caller's listener.
        JsonRequest<UserResponse> jsonRequest = new JsonRequest<>(Request.Method.POST, url, UserResponse.class,
                JSON.toJSONString(params), new ResponseListener<>(url, listener), new ResponseListener<>(url, listener));
        NetworkManager.getRequestQueue().add(jsonRequest);
    }

    @Override
    public void fastLogin(FastLoginParams params, OnApiListener<UserResponse> listener) {
        // mobileLogin is also the path used by register and by password recovery's initPassword.
        String url = String.format("%s/api/user/mobileLogin", "https://api.example/v1.2.4");
        JsonRequest<UserResponse> jsonRequest = new JsonRequest<>(Request.Method.POST, url, UserResponse.class,
                JSON.toJSONString(params), new ResponseListener<>(url, listener), new ResponseListener<>(url, listener));
        NetworkManager.getRequestQueue().add(jsonRequest);
    }

    @Override
    public void getValidateCode(CaptchaParams params, OnApiListener<CaptchaResult> listener) {
        // Unlike the registry and pwd variants, this code request uses the plain sendMobileCode
        // path.
        String url = String.format("%s/api/user/sendMobileCode", "https://api.example/v1.2.4");
        JsonRequest<CaptchaResult> jsonRequest = new JsonRequest<>(Request.Method.POST, url, CaptchaResult.class,
                JSON.toJSONString(params), new ResponseListener<>(url, listener), new ResponseListener<>(url, listener));
        NetworkManager.getRequestQueue().add(jsonRequest);
    }

}
