/*
 * Issues the phone-binding requests: mobile validity check, bind, text-code send and number
 * update. Each is a POST of caller-supplied JSON to a fixed path under one base URL, queued on
 * NetworkManager's shared queue. Each method's outcome goes to the OnPhoneApiListener stored by
 * setOnApiListener, through a success/failure pair chosen by that method. getValidateCode alone
 * bypasses it and reports to a listener given per call, so the stored listener must be set before
 * any other call's response arrives.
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

public class BindPhoneInteractor {

  /**
   * Looked up only when a callback fires, so it can be swapped between calls. If it is null when a
   * response comes in, the anonymous callback throws NullPointerException.
   */
  private OnPhoneApiListener mListener;

  public void setOnApiListener(OnPhoneApiListener listener) {
    this.mListener = listener;
  }

  /**
   * A received StatusResult goes to onMobileValidListener without its status being checked, so a
   * negative answer in the body still arrives on the success path; only a VolleyError reaches
   * onMobileValidFailed.
   */
  public void validateMobile(String json) {
    String url = String.format("%s%s", "https://api.example/v1.2.4", "/api/user/verifyMobileValid");
    JsonRequest<StatusResult> request = new JsonRequest<StatusResult>(Request.Method.POST,
        url, StatusResult.class, json, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError volleyError) {
        mListener.onMobileValidFailed();
      }
    }, new Response.Listener<StatusResult>() {
      @Override
      public void onResponse(StatusResult result) {
        mListener.onMobileValidListener(result);
      }
    });
    NetworkManager.getRequestQueue().add(request);
  }

  /**
   * Same pattern against /api/user/bindMobile: parse success goes to onBindSuccessListener and any
   * VolleyError to onBindMobileFailed.
   */
  public void bindMobile(String json) {
    String url = String.format("%s%s", "https://api.example/v1.2.4", "/api/user/bindMobile");
    JsonRequest<StatusResult> request = new JsonRequest<StatusResult>(Request.Method.POST,
        url, StatusResult.class, json, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError volleyError) {
        mListener.onBindMobileFailed();
      }
    }, new Response.Listener<StatusResult>() {
      @Override
      public void onResponse(StatusResult result) {
        mListener.onBindSuccessListener(result);
      }
    });
    NetworkManager.getRequestQueue().add(request);
  }

  public void getCaptcha(String json) {
    String url = String.format("%s%s", "https://api.example/v1.2.4", "/api/user/sendMobileCode");
    JsonRequest<CaptchaResult> request = new JsonRequest<CaptchaResult>(Request.Method.POST,
        url, CaptchaResult.class, json, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError volleyError) {
        mListener.onGetCaptchaFailed();
      }
    }, new Response.Listener<CaptchaResult>() {
      @Override
      public void onResponse(CaptchaResult result) {
        mListener.onGetCaptchaListener(result);
      }
    });
    NetworkManager.getRequestQueue().add(request);
  }

  /**
   * Shares the endpoint with getCaptcha but serializes CaptchaParams through fastjson and answers
   * through the caller's listener, wrapped in two ResponseListener objects built from the URL, one
   * per error and success slot.
   */
  public void getValidateCode(CaptchaParams captchaParams,
                              OnApiListener<CaptchaResult> listener) {
    String url = String.format("%s%s", "https://api.example/v1.2.4", "/api/user/sendMobileCode");
    JsonRequest<CaptchaResult> request = new JsonRequest<CaptchaResult>(Request.Method.POST,
        url, CaptchaResult.class, JSON.toJSONString(captchaParams),
        new ResponseListener<CaptchaResult>(url, listener),
        new ResponseListener<CaptchaResult>(url, listener));
    NetworkManager.getRequestQueue().add(request);
  }

  /**
   * Posts to /api/user/mobile/update; the parsed StatusResult goes to updateSuccess as is.
   */
  public void updateMobile(String json) {
    String url = String.format("%s%s", "https://api.example/v1.2.4", "/api/user/mobile/update");
    JsonRequest<StatusResult> request = new JsonRequest<StatusResult>(Request.Method.POST, url,
        StatusResult.class, json, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError volleyError) {
        mListener.updateFailed();
      }
    }, new Response.Listener<StatusResult>() {
      @Override
      public void onResponse(StatusResult result) {
        mListener.updateSuccess(result);
      }
    });
    NetworkManager.getRequestQueue().add(request);
  }

  /**
   * Extends the OnApiListener in the listener package, not the
   * com.selsavex.android.data.OnApiListener imported above for getValidateCode, so implementers
   * must also meet whatever that parent declares.
   */
  public interface OnPhoneApiListener extends com.selsavex.android.data.api.listener.OnApiListener {

    void onMobileValidListener(StatusResult result);

    void onMobileValidFailed();

    void onBindSuccessListener(StatusResult result);

    void onBindMobileFailed();

    void onGetCaptchaListener(CaptchaResult result);

    void onGetCaptchaFailed();

    void updateSuccess(StatusResult status);

    void updateFailed();
  }
}
