/*
 * Keeps a Sina Weibo OAuth token's uid, token string and expiry time in a private
 * SharedPreferences file. It reads them back into a new Oauth2AccessToken and can wipe the file.
 */
package com.selsavex.share.obj;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 新浪微博的授权token保存在本地(SharedPreferences)，分享时读出来用。
 */
public class AccessTokenKeeper {
    private static final String PREFERENCES_NAME = "com_selsavex_share_sina";

    private static final String KEY_UID = "uid";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_EXPIRES_IN = "expires_in";

    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        // A null context or token writes nothing and leaves any earlier token in place.
        if (context == null || token == null) {
            return;
        }
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(KEY_UID, token.getUid());
        editor.putString(KEY_ACCESS_TOKEN, token.getToken());
        editor.putLong(KEY_EXPIRES_IN, token.getExpiresTime());
        // commit writes synchronously, so a read right after this sees the new values.
        editor.commit();
    }

    /**
     * 没有保存过时返回一个空token(isSessionValid为false)
     */
    public static Oauth2AccessToken readAccessToken(Context context) {
        // Returns null, not a token, for a null context, so callers must check before use.
        if (context == null) {
            return null;
        }
        Oauth2AccessToken token = new Oauth2AccessToken();
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        token.setUid(pref.getString(KEY_UID, ""));
        token.setToken(pref.getString(KEY_ACCESS_TOKEN, ""));
        token.setExpiresTime(pref.getLong(KEY_EXPIRES_IN, 0));
        return token;
    }

    public static void clear(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Removes all three keys at once, so a later read gets the default values with expiry 0.
        pref.edit().clear().commit();
    }
}
