// Stand-in for the Weibo SDK: Weibo single sign-on. Weibo is not installed here, so every
// authorize answers "failed" ("微博未安装") through the listener, on the main thread.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {

    private static final String NOT_INSTALLED = "微博未安装";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SsoHandler(Activity activity) {
    }

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(final WbAuthListener listener) {
        // Called after authorize returns; a null listener throws only then, on the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(new WbConnectErrorMessage("-1", NOT_INSTALLED));
            }
        });
    }

    public void authorize(final WeiboAuthListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onWeiboException(new WeiboException(NOT_INSTALLED));
            }
        });
    }

    /** No Weibo screen was started, so there is no result to take. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
