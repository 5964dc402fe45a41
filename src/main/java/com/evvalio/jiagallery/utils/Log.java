/*
 * Mirrors android.util.Log's v, d, i, w and e method names, but every logging method has an empty
 * body, so calls do nothing at any level. Only getLineInfo does any work: it returns the caller's
 * file name and line number.
 */
package com.evvalio.jiagallery.utils;

public final class Log {
	
    public static final int VERBOSE = 1;
    public static final int DEBUG = 2;
    public static final int INFO = 3;
    public static final int WARN = 4;
    public static final int ERROR = 5;

    /**
     * The level constants run from 1 to 5, and the default of 6 is above all of them. setLevel
     * stores any value without checking its range.
     */
    private static int LEVEL = 6;

    public static void setLevel(int level) {
		Log.LEVEL= level;
	}
    
    private static final String TAG = "jiagallery";
    
    private static final boolean LOG_DEBUG = false;

    public static final String getLineInfo() {
		// Index 0 is getLineInfo itself, so index 1 is the frame of its caller, giving text such
		// as SomeClass.java:42.
		StackTraceElement ste = new Throwable().getStackTrace()[1];
		return ste.getFileName() + ":" + ste.getLineNumber();
	}

    public static final void v(String message) {
    }

    public static final void v(String tag, String message) {
    }
    
    public static final void v(Object object) {
    }

	public static final void v(String tag, String message, Throwable tr) {
	}

	public static final void w(Throwable tr) {
	}

	public static final void w(String message) {
    }

    public static final void w(Object object) {
    }

    public static final void w(String tag, String message) {
    }

    public static final void w(String tag, String message, Throwable tr) {
    }

    public static final void i(String message) {
    }

    public static final void i(Object object) {
    }

    public static final void i(String tag, String message) {
    }

    public static final void i(String tag, String message, Throwable tr) {
    }

    public static final void d(String message) {
    }

    public static final void d(Object object) {
    }

    public static final void d(String tag, String message) {
    }

    public static final void d(String tag, String message, Throwable tr) {
    }

    public static final void e(String message) {
    }

    public static final void e(Object object) {
    }

    public static final void e(Throwable tr) {
    }

    public static final void e(String tag, String message) {
    }

    public static final void e(String tag, String message, Throwable tr) {
    }

}
