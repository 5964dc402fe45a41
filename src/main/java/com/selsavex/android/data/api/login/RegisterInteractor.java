/*
 * Registers a user in two stateless POST calls on the shared queue: getValidateCode asks for a
 * mobile code on the registry path, then register submits ValidateParams. Both serialize their
 * params to JSON with fastjson and route success and error through ResponseListener wrappers
 * around the caller's listener.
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
import com.selsavex.android.data.entity.login.UserResponse;
import com.selsavex.android.data.entity.login.ValidateParams;

public class RegisterInteractor implements IRegisterInteractor {

    @Override
    public void getValidateCode(CaptchaParams params, OnApiListener<CaptchaResult> listener) {
        String url = String.format("%s/api/user/registry/sendMobileCode", "https://api.example/v1.2.4");
        // The body is the fastjson text of params, and the response is parsed into a
        // CaptchaResult.
        JsonRequest<CaptchaResult> jsonRequest = new JsonRequest<>(Request.Method.POST, url, CaptchaResult.class,
                JSON.toJSONString(params), new ResponseListener<>(url, listener), new ResponseListener<>(url, listener));
        NetworkManager.getRequestQueue().add(jsonRequest);
    }

    @Override
    public void register(ValidateParams params, OnApiListener<UserResponse> listener) {
        // Registration posts to mobileLogin, the same path as fast login, and the reply is parsed
        // as a UserResponse.
        String url = String.format("%s/api/user/mobileLogin", "https://api.example/v1.2.4");
        JsonRequest<UserResponse> jsonRequest = new JsonRequest<>(Request.Method.POST, url, UserResponse.class,
                JSON.toJSONString(params), new ResponseListener<>(url, listener), new ResponseListener<>(url, listener));
        NetworkManager.getRequestQueue().add(jsonRequest);
    }
}
