package com.selsavex.android.track;

/**
 * Logging of the tracking code through android.util.Log, filtered by a level (android.util.Log
 * priorities: 2 verbose ... 6 error).
 */
public final class Log {

    private static final String TAG = "JiaTrack";

    /**
     * VERBOSE lets every message through.
     */
    private static int level = android.util.Log.VERBOSE;

    private Log() {
    }

    /**
     * Messages below this priority are dropped; e.g. 6 keeps only errors.
     */
    public static void setLevel(int level) {
        // A level above 6, e.g. 7, silences every method here.
        Log.level = level;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (level <= android.util.Log.DEBUG) {
            // String.valueOf turns a null message into the text "null" before it reaches
            // android.util.Log.
            android.util.Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (level <= android.util.Log.INFO) {
            android.util.Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (level <= android.util.Log.ERROR) {
            android.util.Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (level <= android.util.Log.ERROR) {
            android.util.Log.e(tag, String.valueOf(msg), tr);
        }
    }
}
