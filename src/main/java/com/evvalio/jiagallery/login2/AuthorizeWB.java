/*
 * Adapts Weibo SSO authorization to AuthorizeListener. login() starts authorization through the
 * supplied SsoHandler with this object as the callback. The SDK result is mapped to onComplete
 * with WBLoginParams, to onCancel, or to onError.
 */
package com.evvalio.jiagallery.login2;

import androidx.annotation.NonNull;

import com.selsavex.android.data.entity.login.WBLoginParams;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.evvalio.jiagallery.utils.Util;

public class AuthorizeWB implements Authorize, WbAuthListener {

    private static final String TAG = "AuthorizeWB";
    /**
     * Public comma-separated list of Weibo permissions.
     */
    public static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog,invitation_write";

    private final SsoHandler mSsoHandler;
    private final AuthorizeListener listener;

    public AuthorizeWB(@NonNull SsoHandler mSsoHandler, @NonNull AuthorizeListener listener) {
        this.mSsoHandler = mSsoHandler;
        this.listener = listener;
    }

    @Override
    public void login() {
        mSsoHandler.authorize(this);
    }

    @Override
    public void onSuccess(Oauth2AccessToken token) {
        // Token and uid come from the SDK token; client IP and device id are added, as the QQ and
        // WeChat flows also do.
        WBLoginParams wb = new WBLoginParams();
        wb.setToken(token.getToken());
        wb.setUid(token.getUid());
        wb.setClientIp(Util.getHostIp());
        wb.setDeviceId(Util.getDeviceId());
        listener.onComplete(wb);
    }

    @Override
    public void cancel() {
        listener.onCancel();
    }

    @Override
    public void onFailure(WbConnectErrorMessage wbConnectErrorMessage) {
        listener.onError();
    }
}
