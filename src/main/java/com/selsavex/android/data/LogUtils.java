/*
 * Wraps android.util.Log behind the public, mutable DEBUG switch, which is on by default.
 */
package com.selsavex.android.data;

import android.util.Log;

/**
 * 日志输出，DEBUG 为 false 时不输出。
 */
public final class LogUtils {

    public static boolean DEBUG = true;

    private LogUtils() {
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            // String.valueOf turns a null message into the text null.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
