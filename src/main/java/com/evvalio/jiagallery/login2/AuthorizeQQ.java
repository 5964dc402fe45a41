/*
 * Runs QQ login through the Tencent SDK and turns a successful result into QQLoginParams. login()
 * starts the SDK flow with this object as its listener. The host activity forwards its activity
 * result through onActivityResultForTencent so the SDK can deliver the outcome here. doComplete
 * stores the token and open id on the Tencent instance, then makes a second asynchronous call for
 * the union id. It reports to the AuthorizeListener only once that id arrives.
 */
package com.evvalio.jiagallery.login2;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.selsavex.android.data.entity.login.QQLoginParams;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.utils.Log;
import com.evvalio.jiagallery.utils.Util;
import com.tencent.connect.UnionInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthorizeQQ implements Authorize, IUiListener {

    private static final String TAG = "AuthorizeQQ";
    private final Activity activity;
    private final AuthorizeListener listener;

    private Tencent mTencent;

    public AuthorizeQQ(Activity activity, Tencent mTencent, AuthorizeListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.mTencent = mTencent;
    }


    @Override
    public void login() {
        // A call made while a session is live logs out first; the second check then finds no valid
        // session and starts a fresh authorization.
        if (mTencent.isSessionValid()) {
            mTencent.logout(activity);
        }
        if (!mTencent.isSessionValid()) {
            mTencent.login(activity, "", this);
        }
    }

    @Override
    public void onComplete(Object response) {
        if (null == response) {
            Log.d(TAG, "failed,response is null");
            return;
        }
        // The cast expects the SDK to return a JSONObject; an empty object is handled like null
        // and ends the flow after logging.
        JSONObject json = (JSONObject) response;
        if (json.length() == 0) {
            Log.d(TAG, "failed,response is null");
            return;
        }
        Log.d(TAG, "success");

        doComplete(json);
    }

    @Override
    public void onError(UiError e) {
        Log.d(TAG, "QQ auth fail");
    }

    @Override
    public void onCancel() {
        Log.d(TAG, "QQ auth cancel");
    }

    protected void doComplete(JSONObject values) {
        Log.d(TAG, "QQ auth finish");
        try {
            // getString throws JSONException when a key is absent, which lands in the catch below
            // and calls listener.onError().
            String token = values.getString("access_token");
            String expires = values.getString("expires_in");
            final String openId = values.getString("openid");
            // Blank values are routed into the same JSONException path, so missing and empty
            // fields both end in onError.
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
                QQLoginParams loginParams = new QQLoginParams();
                loginParams.setOpenId(openId);
                loginParams.setToken(token);
                loginParams.setClientIp(Util.getHostIp());
                loginParams.setDeviceId(Util.getDeviceId());
                // The final copy lets the anonymous union-id callback below capture the params.
                final QQLoginParams params = loginParams;
                QQToken qqToken = new QQToken("YOUR_QQ_APP_ID");
                qqToken.setOpenId(openId);
                qqToken.setAccessToken(token, expires);
                UnionInfo mInfo = new UnionInfo(MainApplication.getInstance(), qqToken);
                mInfo.getUnionId(new IUiListener() {
                    @Override
                    public void onComplete(Object o) {
                        Log.d("QQLogin",o.toString());
                        try {
                            JSONObject jsonObject=new JSONObject(o.toString());
                            // uId is set only here, and listener.onComplete is called only here,
                            // so completed params always carry the union id.
                            params.setuId(jsonObject.getString("unionid"));
                            listener.onComplete(params);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onError(UiError uiError) {
                        Log.d("Auth","onUnionIdError: " + uiError.errorMessage);
                        listener.onError();
                    }

                    @Override
                    public void onCancel() {
                        Log.d("Auth","onUnionIdCancel");
                        listener.onCancel();
                    }
                });



            } else {
                throw new JSONException("QQ auth error");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onError();
        }
    }

    public void onActivityResultForTencent(int requestCode, int resultCode, Intent data) {
        // Passes this object as the listener, so the SDK's result reaches the onComplete, onError
        // or onCancel methods above.
        Tencent.onActivityResultData(requestCode, resultCode, data, this);
    }
}
