/*
 * Issues the requests for changing a bound phone number and cancelling the account: text-code
 * send, code verification, number update and cancellation. Each is a POST of caller JSON to a path
 * under one base URL on the shared NetworkManager queue. Responses reach the
 * onChangePhoneApiListener stored by setListener through per-method success/failure callbacks, so
 * it must be set before responses arrive. getValidateCode instead reports to a listener passed per
 * call.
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

public class ChangeBindPhoneInteractor {

  /**
   * Dereferenced inside every anonymous callback at response time, so a null here when a response
   * lands throws NullPointerException, and a listener set after sending still receives the result.
   */
  private onChangePhoneApiListener mListener;

  public void setListener(onChangePhoneApiListener listener) {
    this.mListener = listener;
  }

  /**
   * The caller's JSON goes out unchanged to /api/user/sendMobileCode; the outcome maps to
   * onGetCaptchaSuccess or onGetCaptchaFailed, the latter without the error.
   */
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
        mListener.onGetCaptchaSuccess(result);
      }
    });
    NetworkManager.getRequestQueue().add(request);
  }

  /**
   * Same endpoint as getCaptcha, but the body comes from fastjson serialization of CaptchaParams
   * and both result paths go through ResponseListener objects built from the URL and the caller's
   * listener rather than through mListener.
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
   * Posts to /api/user/verifyMobileCode, a different path from the verifyMobileValid used by the
   * other interactors; the StatusResult is forwarded without its status being checked.
   */
  public void verifyMobile(String json) {
    String url = String.format("%s%s", "https://api.example/v1.2.4", "/api/user/verifyMobileCode");
    JsonRequest<StatusResult> request = new JsonRequest<StatusResult>(Request.Method.POST,
        url, StatusResult.class, json, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError volleyError) {
        mListener.onVerifyMobileFailed();
      }
    }, new Response.Listener<StatusResult>() {
      @Override
      public void onResponse(StatusResult result) {
        mListener.onVerifyMobileSuccess(result);
      }
    });
    NetworkManager.getRequestQueue().add(request);
  }

  /**
   * Any StatusResult that parses is passed to updateSuccess, so a server-side refusal expressed in
   * the body still arrives there rather than in updateFailed.
   */
  public void updateMobile(String json) {
    String url = String.format("%s%s", "https://api.example/v1.2.4", "/api/user/mobile/update");
    JsonRequest<StatusResult> request = new JsonRequest<StatusResult>(Request.Method.POST,
        url, StatusResult.class, json, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError volleyError) {
        mListener.updateFailed();
      }
    }, new Response.Listener<StatusResult>() {
      @Override
      public void onResponse(StatusResult statusResult) {
        mListener.updateSuccess(statusResult);
      }
    }
    );
    NetworkManager.getRequestQueue().add(request);
  }

  /**
   * Posts to /api/user/cancellation with the caller's JSON; only a VolleyError leads to
   * cancelFailed.
   */
  public void cancelAccount(String json) {
    String url = String.format("%s%s", "https://api.example/v1.2.4", "/api/user/cancellation");
    JsonRequest<StatusResult> request = new JsonRequest<StatusResult>(Request.Method.POST,
        url, StatusResult.class, json, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError volleyError) {
        mListener.cancelFailed();
      }
    }, new Response.Listener<StatusResult>() {
      @Override
      public void onResponse(StatusResult result) {
        mListener.cancelSuccess(result);
      }
    }
    );
    NetworkManager.getRequestQueue().add(request);
  }

  /**
   * Extends the listener-package OnApiListener, so implementers must satisfy that parent as well
   * as these four success/failure pairs, one pair for each method that uses the stored listener.
   */
  public interface onChangePhoneApiListener extends com.selsavex.android.data.api.listener.OnApiListener {

    void cancelFailed();

    void cancelSuccess(StatusResult result);

    void updateFailed();

    void updateSuccess(StatusResult result);

    void onVerifyMobileFailed();

    void onVerifyMobileSuccess(StatusResult result);

    void onGetCaptchaFailed();

    void onGetCaptchaSuccess(CaptchaResult result);
  }

}
