/*
 * Turns a Volley string response from the QOpen API into onSuccess or onFailure calls. The body is
 * parsed as JSON; response_code "000" sends msg_encrypted to onSuccess after storing any non-empty
 * auth_info sessionid, and otherwise sends msg_plaintext. Any other code, or any JSON error,
 * passes the raw body to onFailure.
 */
package com.evvalio.jiagallery.network;

import android.util.Log;

import com.android.volley.Response;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseQOpenRSAListener implements Response.Listener<String> {

    @Override
    public void onResponse(String response) {
        Log.d(getClass().getSimpleName(), response);

        try {
            JSONObject jsonObject = new JSONObject(response);
            // getString throws when response_code is absent, which lands in the catch below and
            // calls onFailure.
            String responseCode = jsonObject.getString("response_code");

            if ("000".equals(responseCode)) {
                JSONObject encrypted = jsonObject.optJSONObject("msg_encrypted");
                JSONObject plaintext = jsonObject.optJSONObject("msg_plaintext");

                if (encrypted != null) {
                    JSONObject authInfo = jsonObject.optJSONObject("auth_info");
                    if (authInfo != null) {
                        String session = authInfo.optString("sessionid");
                        // 这里只存下sessionid
                        if (!Util.isEmpty(session)) {
                            MainApplication.getInstance().saveSession(session);
                        }
                    }

                    onSuccess(encrypted);
                } else {
                    // plaintext is null when msg_plaintext is missing or not an object, so
                    // onSuccess can receive null.
                    onSuccess(plaintext);
                }
            } else {
                Log.d("Response.Listener", "QOpen request failed." + "responseCode:" + responseCode);
                onFailure(response);
            }
        } catch (JSONException e) {
            Log.d("Response.Listener", "QOpen request failed.", e);
            onFailure(response);
        }
    }

    /**
     * Declared to throw JSONException so a parse error inside an override is caught by onResponse
     * and routed to onFailure.
     */
    public void onSuccess(JSONObject jsonObject) throws JSONException {}

    public void onFailure(String response){}
}
