/*
 * Starts QQ, WeChat or Weibo login for one Activity through per-platform Authorize wrappers.
 * init() builds each SDK client and wraps it together with the current AuthorizeListener. Only the
 * two-argument constructor and setAuthorizeListener call init, and each auth method does nothing
 * while its wrapper is null. WeChat results come back as a "multilogin" broadcast, which
 * authWechat listens for and hands to the WeChat API with the WeChat wrapper as event handler.
 */
package com.evvalio.jiagallery.login2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.evvalio.jiagallery.MainApplication;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

/**
 * 描述：第三方登录助手
 */

public class ThirdLoginHelper {
    private Activity mAct;
    private SsoHandler mSsoHandler;
    private Tencent mTencent;
    private Authorize qqAuthorize;
    private Authorize wxAuthorize;
    private Authorize wbAuthorize;
    private IWXAPI iwxapi;
    /**
     * Weibo permission scope, passed to AuthInfo in init.
     */
    public static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog," + "invitation_write";
    private AuthorizeListener authorizeListener;


    public ThirdLoginHelper(Activity act) {
        mAct = act;
    }

    public ThirdLoginHelper(Activity act, AuthorizeListener listener) {
        mAct = act;
        authorizeListener = listener;
        init();
    }


    public void setAuthorizeListener(AuthorizeListener listener) {
        authorizeListener = listener;
        init();
    }

    /**
     * Each call replaces all three wrappers, so a listener given to setAuthorizeListener reaches
     * every platform.
     */
    public void init() {
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", MainApplication.getInstance());
        qqAuthorize = new AuthorizeQQ(mAct, mTencent, authorizeListener);
        iwxapi = WXAPIFactory.createWXAPI(mAct.getApplicationContext(), "YOUR_WECHAT_APP_ID", false);
        wxAuthorize = new AuthorizeWX(iwxapi, authorizeListener);
        new AuthInfo(mAct, "YOUR_WEIBO_APP_KEY",
                "https://api.weibo.com/oauth2/default.html", SCOPE);
        mSsoHandler = new SsoHandler(mAct);
        wbAuthorize = new AuthorizeWB(mSsoHandler, authorizeListener);
    }

    public void authQQ() {
        if (null != qqAuthorize) {
            qqAuthorize.login();
        }
    }

    public void authWechat() {
        if (null != wxAuthorize) {
            wxAuthorize.login();
        }

        if (null != mAct) {
            // Receives the WeChat login result once, then unregisters itself
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The cast requires the WeChat wrapper's class to implement
                    // IWXAPIEventHandler; otherwise it throws ClassCastException.
                    iwxapi.handleIntent(intent, (IWXAPIEventHandler) wxAuthorize);
                    mAct.unregisterReceiver(this);
                }
            };
            // A new receiver is registered on every authWechat call, after login has been started.
            IntentFilter filter = new IntentFilter("multilogin");
            // RECEIVER_NOT_EXPORTED exists from API 33 and limits the receiver to broadcasts sent
            // from within this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mAct.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                mAct.registerReceiver(receiver, filter);
            }
        }
    }

    public void authWeibo() {
        if (null != wbAuthorize) {
            wbAuthorize.login();
        }
    }

    /**
     * Both getters return null until init has run.
     */
    public SsoHandler getmSsoHandler() {
        return mSsoHandler;
    }

    public Authorize getQqAuthorize() {
        return qqAuthorize;
    }

}
