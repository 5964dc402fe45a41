// Stand-in for the Weibo SDK: SDK set-up with the app key (Weibo is not installed here).
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public final class WbSdk {

    private WbSdk() {
    }

    /**
     * This does nothing here, while the Weibo SDK keeps this AuthInfo for later login and sharing.
     */
    public static void install(Context context, AuthInfo authInfo) {
    }
}
