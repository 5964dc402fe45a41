/*
 * Sends the mobile-number requests of the account flow (validity check, binding, code sending,
 * mobile login and number update) as POST requests whose JSON bodies are prepared by the caller.
 * Each public method appends one endpoint path to a fixed base address and builds a JsonRequest
 * that parses the reply into StatusResult or CaptchaResult. It then adds the request to
 * NetworkManager's shared queue, so the method returns before any reply arrives. Replies go to the
 * one OnMobileApiListener stored by setOnApiListener, which must be in place before a reply
 * arrives; getValidateCode reports to a listener passed with the call instead.
 */
package com.selsavex.android.data.api.mine;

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

public class BindMobileInteractor {
    private static final String URL_VERIFY_MOBILE_VALID
            = "/api/user/verifyMobileValid";
    private static final String URL_BIND_MOBILE = "/api/user/bindMobile";
    private static final String URL_GET_VALIDATE_CODE = "/api/user/sendMobileCode";
    private static final String URL_MOBILE_LOGIN = "/api/user/mobileLogin";
    private static final String URL_MOBILE_UPDATE = "/api/user/mobile/update";


    /**
     * Shared by all five listener-based methods. The callbacks read this field when the reply
     * comes, not when the request is made, so replacing it redirects the replies of requests
     * already queued.
     */
    private OnMobileApiListener mListener;

    public void setOnApiListener(OnMobileApiListener listener) {
        mListener = listener;
    }

    public void validateMobile(String json) {
        // The format only concatenates base and path, giving the base followed by
        // /api/user/verifyMobileValid; every method builds its address the same way.
        String url = String.format("%s%s", "http://mobile.sample.example/v1.2.4", URL_VERIFY_MOBILE_VALID);
        // A request error goes to onVerifyFailed, and any parsed reply goes to
        // OnMobileValidListener unchanged, so the receiver must inspect the StatusResult itself to
        // learn whether the number was accepted.
        JsonRequest<StatusResult> validateMobileRequest = new JsonRequest<>(
                Request.Method.POST, url, StatusResult.class, json, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.onVerifyFailed();
            }
        }, new Response.Listener<StatusResult>() {
            @Override
            public void onResponse(StatusResult response) {
                mListener.OnMobileValidListener(response);
            }
        });

        NetworkManager.getRequestQueue().add(validateMobileRequest);
    }

    public void bindMobile(String json) {
        String url = String.format("%s%s", "http://mobile.sample.example/v1.2.4", URL_BIND_MOBILE);

        // Same pairing as validateMobile: a request error goes to OnBindMobileFailed, and every
        // parsed reply, whatever its status, goes to OnBindSuccessListener.
        JsonRequest<StatusResult> bindMobileRequest = new JsonRequest<>(
                Request.Method.POST, url, StatusResult.class, json, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.OnBindMobileFailed();
            }
        }, new Response.Listener<StatusResult>() {
            @Override
            public void onResponse(StatusResult statusResult) {
                mListener.OnBindSuccessListener(statusResult);
            }
        });

        NetworkManager.getRequestQueue().add(bindMobileRequest);
    }

    /**
     * Posts to the same send-code endpoint as getValidateCode, but takes a ready-made JSON body
     * and reports through the stored listener's captcha callbacks.
     */
    public void getCaptcha(String json) {
        String url = String.format("%s%s", "http://mobile.sample.example/v1.2.4", URL_GET_VALIDATE_CODE);
        JsonRequest<CaptchaResult> captchaRequest = new JsonRequest<>(
                Request.Method.POST, url, CaptchaResult.class, json, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.OnGetCaptchaFailed();
            }
        }, new Response.Listener<CaptchaResult>() {
            @Override
            public void onResponse(CaptchaResult captchaResult) {
                mListener.OnGetCaptchaListener(captchaResult);
            }
        });

        NetworkManager.getRequestQueue().add(captchaRequest);
    }

    /**
     * Reports every parsed StatusResult to onLoginSuccess and calls onLoginFailed only when the
     * request itself fails.
     */
    public void mobileLogin(String json) {
        String url = String.format("%s%s", "http://mobile.sample.example/v1.2.4", URL_MOBILE_LOGIN);
        JsonRequest<StatusResult> statusResultJsonRequest = new JsonRequest<>(
                Request.Method.POST, url, StatusResult.class, json, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.onLoginFailed();
            }
        }, new Response.Listener<StatusResult>() {
            @Override
            public void onResponse(StatusResult statusResult) {
                mListener.onLoginSuccess(statusResult);
            }
        });

        NetworkManager.getRequestQueue().add(statusResultJsonRequest);
    }

    public void updateMobile(String json) {
        String url = String.format("%s%s", "http://mobile.sample.example/v1.2.4", URL_MOBILE_UPDATE);
        JsonRequest<StatusResult> statusResultJsonRequest = new JsonRequest<>(
                Request.Method.POST, url, StatusResult.class, json, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.updateFailed();
            }
        }, new Response.Listener<StatusResult>() {
            @Override
            public void onResponse(StatusResult statusResult) {
                mListener.updateSuccess(statusResult);
            }
        });

        NetworkManager.getRequestQueue().add(statusResultJsonRequest);
    }

    /**
     * Serializes params with fastjson rather than taking a JSON string, and reports to the
     * caller's listener rather than mListener, so it does not depend on setOnApiListener having
     * been called.
     */
    public void getValidateCode(CaptchaParams params, OnApiListener<CaptchaResult> listener) {
        String url = String.format("%s%s", "http://mobile.sample.example/v1.2.4", URL_GET_VALIDATE_CODE);
        // Two separate ResponseListener instances, each given the address and the listener, serve
        // as the error and success handlers; how results are forwarded is decided inside
        // ResponseListener.
        JsonRequest<CaptchaResult> request = new JsonRequest<>(Request.Method.POST, url, CaptchaResult.class,
                JSON.toJSONString(params), new ResponseListener<>(url, listener), new ResponseListener<>(url,
                listener));
        NetworkManager.getRequestQueue().add(request);
    }

    /**
     * Gives each endpoint of this class one success and one failure callback; the failure
     * callbacks take no argument, so the cause of a failed request is not passed on.
     */
    public interface OnMobileApiListener extends com.selsavex.android.data.api.listener.OnApiListener {
        void OnMobileValidListener(StatusResult statusResult);

        void onVerifyFailed();

        void OnBindSuccessListener(StatusResult statusResult);

        void OnBindMobileFailed();

        void OnGetCaptchaListener(CaptchaResult captchaResult);

        void OnGetCaptchaFailed();

        void onLoginSuccess(StatusResult result);

        void onLoginFailed();

        void updateFailed();

        void updateSuccess(StatusResult result);
    }
}
