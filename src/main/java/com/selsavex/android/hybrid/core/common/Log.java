/*
 * Static logging facade over android.util.Log with a numeric threshold: a call passes only when
 * the level set by setLevel is at or below the call's own level, so a higher threshold silences
 * more. The verbose, debug, info and warn methods are also gated by the compile-time LOG_DEBUG
 * flag, which is false, so only the error methods ever write output. Overloads without a tag use
 * the fixed TAG.
 */
package com.selsavex.android.hybrid.core.common;

public final class Log {

    /**
     * Compile-time constant false, so the v, d, i and w bodies never reach android.util.Log,
     * whatever LEVEL is.
     */
    private static final boolean LOG_DEBUG = false;
    private static final String TAG = "Hybrid";
    /**
     * Threshold compared against each call's level. It starts at 0, so every level passes until
     * setLevel raises it. Example: setLevel(WARN) lets w through (4 <= 4) and e through (4 <= 5)
     * but blocks i, d and v, and any value above ERROR blocks everything.
     */
    private static int LEVEL;

    /**
     * The levels rise with severity, and every comparison below depends on that order.
     */
    public static final int VERBOSE = 1;
    public static final int DEBUG = 2;
    public static final int INFO = 3;
    public static final int WARN = 4;
    public static final int ERROR = 5;

    public static void setLevel(int level) {
        LEVEL = level;
    }


    public static final void v(Object msg) {
        if (LEVEL <= VERBOSE) {
            if (LOG_DEBUG) {
                // Concatenating with an empty string turns a null msg into the text null rather
                // than passing null on.
                android.util.Log.v(TAG, "" + msg);
            }
        }
    }

    public static final void v(String tag, String msg) {
        if (LEVEL <= VERBOSE) {
            if (LOG_DEBUG) {
                android.util.Log.v(tag, msg);
            }
        }
    }

    public static final void v(String tag, String msg, Throwable e) {
        if (LEVEL <= VERBOSE) {
            if (LOG_DEBUG) {
                android.util.Log.v(tag, msg, e);
            }
        }
    }

    public static final void w(Object msg) {
        if (LEVEL <= WARN) {
            if (LOG_DEBUG) {
                android.util.Log.w(TAG, "" + msg);
            }
        }
    }

    public static final void w(Throwable e) {
        if (LEVEL <= WARN) {
            if (LOG_DEBUG) {
                android.util.Log.w(TAG, "", e);
            }
        }
    }

    public static final void w(String tag, String msg) {
        if (LEVEL <= WARN) {
            if (LOG_DEBUG) {
                android.util.Log.w(tag, msg);
            }
        }
    }

    public static final void w(String tag, String msg, Throwable e) {
        if (LEVEL <= WARN) {
            if (LOG_DEBUG) {
                android.util.Log.w(tag, msg, e);
            }
        }

    }


    public static final void i(Object msg) {
        if (LEVEL <= INFO) {
            if (LOG_DEBUG) {
                android.util.Log.i(TAG, "" + msg);
            }
        }
    }

    public static final void i(String tag, String msg) {
        if (LEVEL <= INFO) {
            if (LOG_DEBUG) {
                android.util.Log.i(tag, msg);
            }
        }
    }

    public static final void i(String tag, String msg, Throwable e) {
        if (LEVEL <= INFO) {
            if (LOG_DEBUG) {
                android.util.Log.i(tag, msg, e);
            }
        }
    }

    public static final void d(Object msg) {
        if (LEVEL <= DEBUG) {
            if (LOG_DEBUG) {
                android.util.Log.d(TAG, "" + msg);
            }
        }
    }

    public static final void d(String tag, String msg) {
        if (LEVEL <= DEBUG) {
            if (LOG_DEBUG) {
                android.util.Log.d(tag, msg);
            }
        }
    }

    public static final void d(String tag, String msg, Throwable e) {
        if (LEVEL <= DEBUG) {
            if (LOG_DEBUG) {
                android.util.Log.d(tag, msg, e);
            }
        }
    }

    /**
     * The error methods skip the LOG_DEBUG gate, so they are the only ones that log, limited only
     * by LEVEL.
     */
    public static final void e(Object msg) {
        if (LEVEL <= ERROR) {
            android.util.Log.e(TAG, "" + msg);
        }
    }

    public static final void e(String msg, Throwable e) {
        if (LEVEL <= ERROR) {
            android.util.Log.e(TAG, msg, e);
        }
    }

    public static final void e(Throwable e) {
        if (LEVEL <= ERROR) {
            android.util.Log.e(TAG, "", e);
        }
    }

    public static final void e(String tag, String msg) {
        if (LEVEL <= ERROR) {
            android.util.Log.e(tag, msg);
        }
    }

    public static final void e(String tag, String msg, Throwable e) {
        if (LEVEL <= ERROR) {
            android.util.Log.e(tag, msg, e);
        }
    }

    public static final String getLineInfo() {
        final StackTraceElement ste = new Throwable().getStackTrace()[1];
        return ste.getFileName() + ":" + ste.getLineNumber();
    }
}
