/*
 * Talks to the user service for the phone-binding flow: it checks whether a mobile number is
 * already bound, asks for an SMS code, and binds the number with that code. Each method builds a
 * JSON message with String.format, sends it through RequestUtil, and turns the reply's statusCode
 * into one call on the OnBindListener given to the constructor. That listener is the only state
 * the methods share. validateMobile goes through requestQOpenMD5, while the other two use
 * requestQOpenRSA.
 */
package com.evvalio.jiagallery.login;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evvalio.jiagallery.network.BaseQOpenRSAListener;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.utils.Log;
import com.evvalio.jiagallery.utils.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneInteractorImpl implements IBindPhoneInteractor {

    private final static String TAG = "BindPhoneInteractorImpl";

    /**
     * Receives every outcome; it is set once by the constructor and used from the network
     * callbacks.
     */
    private OnBindListener listener;

    public BindPhoneInteractorImpl(OnBindListener listener) {
        this.listener = listener;
    }

    @Override
    public void validateMobile(final String mobile, TDType type) {
        // The message carries the mobile, the TDType as rendered by %s, and the client IP from
        // Util.getHostIp.
        String msg_plaintext = String.format("{\"mobile\":\"%s\",\"provider\":\"%s\",\"client_ip\":\"%s\"}", mobile, type, Util.getHostIp());

        RequestUtil.requestQOpenMD5("/api/user/third/id/info?", msg_plaintext,
                new BaseQOpenRSAListener() {
                    @Override
                    public void onSuccess(JSONObject msgPlaintextJson) throws JSONException {
                        String statusCode = msgPlaintextJson.optString("statusCode");

                        // A 200 reply with a non-empty result array reports the number as bound; a
                        // missing or empty array reports it as unbound. A 404 also reports it as
                        // unbound, and any other code calls no listener method.
                        if ("200".equals(statusCode)) {
                            JSONArray result = msgPlaintextJson.optJSONArray("result");

                            if (result != null && result.length() > 0) {
                                listener.onMobileBinded(mobile);
                            } else {
                                listener.onMobileUnBind(mobile);
                            }
                        } else if ("404".equals(statusCode)) {
                            listener.onMobileUnBind(mobile);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("" + error);
                    }
                });
    }

    @Override
    public void sendVerifyNumber(String mobile) {
        String msg_plaintext = String.format("{\"mobile\":\"%s\",\"client_ip\":\"%s\"}", mobile, Util.getHostIp());

        // A non-200 statusCode, an onFailure reply and a Volley error all end in onVerifyFailure,
        // so the caller gets one failure signal whatever went wrong.
        RequestUtil.requestQOpenRSA("/api/user/sendMobileCode?", msg_plaintext,
                new BaseQOpenRSAListener() {
                    @Override
                    public void onSuccess(JSONObject msgEncryptedJson) throws JSONException {
                        String statusCode = msgEncryptedJson.optString("statusCode");

                        if ("200".equals(statusCode)) {
                            listener.onVerifySuccess();
                        } else {
                            listener.onVerifyFailure();
                        }
                    }

                    @Override
                    public void onFailure(String response) {
                        listener.onVerifyFailure();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onVerifyFailure();
                    }
                });
    }

    @Override
    public void bindMobile(final String id, final String mobile, String verifyNumber) {
        // The source field is fixed to TDType.QQ, and code carries the SMS code the user entered.
        String msg_encrypted = String.format("{\"id\": \"%s\", \"mobile\": \"%s\", \"code\": \"%s\", \"client_ip\": \"%s\",\"source\":\"%s\"}",
                id, mobile, verifyNumber, Util.getHostIp(), TDType.QQ);

        RequestUtil.requestQOpenRSA("/api/user/third/bind/mobile?", msg_encrypted,
                new BaseQOpenRSAListener() {
                    @Override
                    public void onSuccess(JSONObject msgEncryptedJson) throws JSONException {
                        String statusCode = msgEncryptedJson.optString("statusCode");

                        if ("200".equals(statusCode)) {
                            android.util.Log.d(TAG, "bind mobile success.code:" + statusCode);

                            // On 200 the id comes from result.id, and that id, not the id passed
                            // in, is what onBindSuccess reports.
                            JSONObject result = msgEncryptedJson.optJSONObject("result");
                            String id = result.optString("id");

                            listener.onBindSuccess(id, mobile);
                        } else if ("801".equals(statusCode) || "802".equals(statusCode)) {
                            android.util.Log.d(TAG, "bind mobile failed,code:" + statusCode);
                            listener.onVerifyError();
                        } else {
                            android.util.Log.d(TAG, "bind mobile failed,code:" + statusCode);
                            listener.onBindFailure();
                        }
                    }

                    @Override
                    public void onFailure(String response) {
                        android.util.Log.d(TAG, "bind mobile failed,code:" + response);
                        listener.onBindFailure();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d(TAG, "bind mobile failed." + error);
                        listener.onBindFailure();
                    }
                });
    }
}
