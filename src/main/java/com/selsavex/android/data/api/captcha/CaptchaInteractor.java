/*
 * Requests a new verification code from the server. getNewCode serializes the MobileParams to JSON
 * with fastjson and POSTs it as a JsonRequest that parses a CaptchaResult. It then adds the
 * request to NetworkManager's shared Volley queue and returns at once. The reply reaches the
 * caller's listener later, through ResponseListener.
 */
package com.selsavex.android.data.api.captcha;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.ResponseListener;
import com.selsavex.android.data.entity.capthca.CaptchaResult;
import com.selsavex.android.data.entity.login.MobileParams;

public class CaptchaInteractor implements ICaptchaInteractor {

    @Override
    public void getNewCode(MobileParams mobileParams, OnApiListener<CaptchaResult> listener) {
        String url = String.format("%s/api/user/captcha", "http://api.example/v1.2.4");
        // The same ResponseListener type fills both the error slot and the success slot. Each
        // instance holds the url and the caller's listener, which here is the generic
        // OnApiListener from the data package.
        JsonRequest<CaptchaResult> request = new JsonRequest<>(Request.Method.POST, url, CaptchaResult.class,
                JSON.toJSONString(mobileParams), new ResponseListener<CaptchaResult>(url, listener),
                new ResponseListener<CaptchaResult>(url, listener));
        NetworkManager.getRequestQueue().add(request);
    }

}
