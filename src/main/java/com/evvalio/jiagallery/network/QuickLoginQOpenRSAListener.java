/*
 * Handles a quick-login QOpen response like BaseQOpenRSAListener but restricts which session is
 * stored. When msg_encrypted has statusCode "200" and a user id is already held, the auth_info
 * session is saved only if the returned result.id equals that id. In every other encrypted case it
 * is saved as in the base class. onSuccess and onFailure are reached the same way as in the base
 * class.
 */
package com.evvalio.jiagallery.network;

import android.text.TextUtils;
import android.util.Log;

import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickLoginQOpenRSAListener extends BaseQOpenRSAListener {
    @Override
    public void onResponse(String response) {
        // onResponse is overridden in full without calling super, so the base class's session
        // logic never runs here.
        Log.d(getClass().getSimpleName(), response);

        try {
            JSONObject jsonObject = new JSONObject(response);
            String responseCode = jsonObject.getString("response_code");

            if ("000".equals(responseCode)) {
                JSONObject encrypted = jsonObject.optJSONObject("msg_encrypted");
                JSONObject plaintext = jsonObject.optJSONObject("msg_plaintext");

                if (encrypted != null) {
                    JSONObject authInfo = jsonObject.optJSONObject("auth_info");
                    JSONObject user= encrypted.optJSONObject("result");
                    // 已登录时只有返回的用户与当前用户一致才保存session
                    if("200".equals(encrypted.optString("statusCode"))&&!TextUtils.isEmpty(MainApplication.getInstance().getUserId_2())){
                        // user is null when "result" is absent; the session is then not
                        // saved.
                        if (user != null&&!TextUtils.isEmpty(user.optString("id"))&&user.optString("id").equals(MainApplication.getInstance().getUserId_2()))
                        {
                            if (authInfo != null) {
                                String session = authInfo.optString("sessionid");
                                // 这里只存下sessionid
                                if (!Util.isEmpty(session)) {
                                    MainApplication.getInstance().saveSession(session);
                                }
                            }
                        }
                    }else{
                        // Reached when statusCode is not "200" or no user id is held, so any
                        // non-empty sessionid is stored.
                        if (authInfo != null) {
                            String session = authInfo.optString("sessionid");
                            // 这里只存下sessionid
                            if (!Util.isEmpty(session)) {
                                MainApplication.getInstance().saveSession(session);
                            }
                        }
                    }
                    onSuccess(encrypted);
                } else {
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
}
