/*
 * Sends the mobile-number requests: a text code, an image code, a validity check, a bind and an
 * update. Each one POSTs a caller-built JSON body to a fixed base URL plus a path and is queued on
 * the shared NetworkManager request queue. Results come back asynchronously through the
 * OnMobileApiListener stored by setOnApiListener, one success and one failure callback per call.
 * That listener must therefore be set before responses arrive, except for getValidateCode, which
 * takes its own listener on each call. The instance keeps no state besides that listener.
 */
package com.selsavex.android.data.api.mine.mobile;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.ResponseListener;
import com.selsavex.android.data.entity.StatusResult;
import com.selsavex.android.data.entity.capthca.CaptchaParams;
import com.selsavex.android.data.entity.capthca.CaptchaResult;

public class BindMobile2Interactor {

    /**
     * Read when each response arrives, not when the request is sent. Replacing it while a request
     * is in flight sends that request's result to the new listener, and if it is still null at
     * that moment the callback throws NullPointerException.
     */
    private OnMobileApiListener mListener;

    public void setOnApiListener(OnMobileApiListener listener) {
        this.mListener = listener;
    }

    public void getCaptcha(String json) {

        String url = String.format("%s%s", "https://api.example/v1.2.4", "/api/user/sendMobileCode");
        JsonRequest<CaptchaResult> request = new JsonRequest<CaptchaResult>(Request.Method.POST,
                url, CaptchaResult.class, json, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mListener.OnGetCaptchaFailed();
            }
        }, new Response.Listener<CaptchaResult>() {
            @Override
            public void onResponse(CaptchaResult result) {
                mListener.OnGetCaptchaListener(result);
            }
        });
        NetworkManager.getRequestQueue().add(request);
    }

    /**
     * Same request shape as getCaptcha but against /api/user/captcha, with its own callback pair;
     * the response is still parsed as CaptchaResult.
     */
    public void getGraphCaptcha(String json){
        String url = String.format("%s%s", "https://api.example/v1.2.4", "/api/user/captcha");
        JsonRequest<CaptchaResult> request = new JsonRequest<CaptchaResult>(Request.Method.POST,
                url, CaptchaResult.class, json, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mListener.OnGetGraphCaptchaFailed();
            }
        }, new Response.Listener<CaptchaResult>() {
            @Override
            public void onResponse(CaptchaResult result) {
                mListener.OnGetGraphCaptchaListener(result);
            }
        });
        NetworkManager.getRequestQueue().add(request);
    }

    /**
     * Hits the same endpoint as getCaptcha but serializes CaptchaParams with fastjson and reports
     * to the listener passed in, not to mListener, so it works without setOnApiListener. Two
     * ResponseListener objects, each built from the URL and that listener, fill the error slot and
     * the success slot of the request.
     */
    public void getValidateCode(CaptchaParams captchaParams, OnApiListener<CaptchaResult> listener) {
        String url = String.format("%s%s", "https://api.example/v1.2.4", "/api/user/sendMobileCode");
        JsonRequest<CaptchaResult> request = new JsonRequest<CaptchaResult>(Request.Method.POST,
                url, CaptchaResult.class, JSON.toJSONString(captchaParams), new ResponseListener<CaptchaResult>(url, listener),
                new ResponseListener<CaptchaResult>(url, listener));
        NetworkManager.getRequestQueue().add(request);
    }

    /**
     * Any StatusResult that parses goes to OnUpdateListener without its status being inspected, so
     * a refusal reported inside the body still arrives on the success path.
     */
    public void updateMobile(String json) {
        String url = String.format("%s%s", "https://api.example/v1.2.4", "/api/user/mobile/update");
        JsonRequest<StatusResult> request = new JsonRequest<StatusResult>(Request.Method.POST,
                url, StatusResult.class, json, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mListener.OnUpdateFailed();
            }
        }, new Response.Listener<StatusResult>() {
            @Override
            public void onResponse(StatusResult result) {
                mListener.OnUpdateListener(result);
            }
        });
        NetworkManager.getRequestQueue().add(request);
    }

    /**
     * Posts to /api/user/verifyMobileValid; as with updateMobile, only a transport or parse error
     * reaches OnValidateFailed.
     */
    public void validateMobile(String json){
        String url = String.format("%s%s", "https://api.example/v1.2.4", "/api/user/verifyMobileValid");
        JsonRequest<StatusResult> request = new JsonRequest<StatusResult>(Request.Method.POST,
                url, StatusResult.class, json, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mListener.OnValidateFailed();
            }
        }, new Response.Listener<StatusResult>() {
            @Override
            public void onResponse(StatusResult result) {
                mListener.OnValidateListener(result);
            }
        });
        NetworkManager.getRequestQueue().add(request);
    }

    /**
     * Posts to /api/user/bindMobile and hands the parsed StatusResult to OnBindListener unchecked.
     */
    public void bindMobile(String json){
        String url = String.format("%s%s", "https://api.example/v1.2.4", "/api/user/bindMobile");
        JsonRequest<StatusResult> request = new JsonRequest<StatusResult>(Request.Method.POST,
                url, StatusResult.class, json, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mListener.OnBindFailed();
            }
        }, new Response.Listener<StatusResult>() {
            @Override
            public void onResponse(StatusResult result) {
                mListener.OnBindListener(result);
            }
        });
        NetworkManager.getRequestQueue().add(request);
    }

    /**
     * Callbacks come in success/failure pairs, one pair per request method except getValidateCode.
     * The failure methods take no argument, so the cause of an error is not passed on.
     */
    public interface OnMobileApiListener {
        void OnGetCaptchaListener(CaptchaResult result);
        void OnGetCaptchaFailed();
        void OnUpdateListener(StatusResult status);
        void OnUpdateFailed();
        void OnValidateListener(StatusResult result);
        void OnValidateFailed();
        void OnBindListener(StatusResult result);
        void OnBindFailed();
        void OnGetGraphCaptchaListener(CaptchaResult result);
        void OnGetGraphCaptchaFailed();
    }
}
