/*
 * Runs the forgotten-password flow over the shared queue: one call requests a mobile code, the
 * other posts the validated code. Each call serializes its params into a JSON POST body with
 * fastjson and wraps the typed listener in two ResponseListener instances. Its listener type is
 * the generic OnApiListener from the data package, not the untyped one in api.listener.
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

public class ForgetPassowrdInteractor implements IForgetPasswordInteractor {
    @Override
    public void getValidateCode(CaptchaParams params, OnApiListener<CaptchaResult> listener) {
        String url = String.format("%s/api/user/pwd/sendMobileCode", "https://api.example/v1.2.4");
        JsonRequest<CaptchaResult> jsonRequest = new JsonRequest<>(Request.Method.POST, url, CaptchaResult.class,
                JSON.toJSONString(params), new ResponseListener<>(url, listener), new ResponseListener<>(url, listener));
        NetworkManager.getRequestQueue().add(jsonRequest);
    }

    @Override
    public void initPassword(ValidateParams params, OnApiListener<UserResponse> listener) {
        String url = String.format("%s/api/user/mobileLogin", "https://api.example/v1.2.4");
        // This posts to the same mobileLogin path as fastLogin and register, and the reply is
        // parsed as a UserResponse.
        JsonRequest<UserResponse> jsonRequest = new JsonRequest<>(Request.Method.POST, url, UserResponse.class,
                JSON.toJSONString(params), new ResponseListener<>(url, listener), new ResponseListener<>(url, listener));
        NetworkManager.getRequestQueue().add(jsonRequest);
    }
}
