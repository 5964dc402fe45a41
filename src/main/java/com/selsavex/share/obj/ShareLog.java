/*
 * Sends debug lines to Logcat under a single tag while IS_LOG_OPEN is true.
 */
package com.selsavex.share.obj;

import android.util.Log;

/**
 * 分享模块的日志
 */
public class ShareLog {
    private static final String TAG = "JiaShare";
    public static boolean IS_LOG_OPEN = true;

    public static void log(String msg) {
        if (IS_LOG_OPEN) {
            Log.d(TAG, "" + msg);
        }
    }
}
