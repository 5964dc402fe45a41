package com.selsavex.android.guide;

/**
 * Logging of the guide code through android.util.Log; LEVEL is the lowest priority written
 * (android.util.Log priorities, 2 verbose ... 6 error).
 */
final class Log {

    private static final String TAG = "Guide";

    /**
     * ERROR by default, so only e() writes; d() and i() stay silent until LEVEL is lowered to
     * DEBUG or INFO.
     */
    static int LEVEL = android.util.Log.ERROR;

    private Log() {
    }

    static void d(Object msg) {
        if (LEVEL <= android.util.Log.DEBUG) {
            android.util.Log.d(TAG, String.valueOf(msg));
        }
    }

    static void i(String msg) {
        i(TAG, msg);
    }

    static void i(String tag, String msg) {
        if (LEVEL <= android.util.Log.INFO) {
            // A null or empty tag falls back to TAG.
            android.util.Log.i(tag == null || tag.length() == 0 ? TAG : tag, String.valueOf(msg));
        }
    }

    static void e(String msg) {
        if (LEVEL <= android.util.Log.ERROR) {
            android.util.Log.e(TAG, String.valueOf(msg));
        }
    }
}
