/*
 * Holds the mutable static settings read when bind tasks are built, a debug log gated by
 * IS_LOG_OPEN, and storage of the push client id in the app's default SharedPreferences under the
 * key getui_cid. APP_CHANNEL and APP_ID start as null and are expected to be assigned before any
 * bind request is built.
 */
package com.selsavex.gettui.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class JiaGetuiPushUtil {
    private static final String JIA_LOG_TAG = "com.selsavex.getui.log";

    public static final String TAG_CID = "getui_cid";
    public static String APP_CHANNEL; // app的渠道
    public static String APP_ID; // app id

    public static String CITY = "";

    public static String BIND_HOST = "http://push-api.example/push-service";

    public static boolean IS_LOG_OPEN = true;

    public static final void logMsg(String msg) {
        if (IS_LOG_OPEN) {
            Log.d(JIA_LOG_TAG, msg);
        }
    }

    public static final void saveCID(Context context, String cid) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(TAG_CID, cid);
        // commit writes synchronously, so a getCID call right after this one sees the new value.
        edit.commit();
    }

    public static final String getCID(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns "" when no id was saved, which the bind methods treat as having no client id.
        return preferences.getString(TAG_CID, "");
    }
}
