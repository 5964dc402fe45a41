// Stand-in for the Weibo SDK: app key, redirect URL and scope of a Weibo sign-in (nothing reads
// them here, as there is no Weibo to sign in with).
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
