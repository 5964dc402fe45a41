package com.selsavex.android.track;

import android.content.Context;

import com.segment.analytics.ObjectInfo;

/**
 * Records an uncaught exception as a user action ("app_crash") of the tracker, then hands it on to
 * the handler that was the default before.
 */
class JiaExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler previous;
    private final Context context;
    private final JiaTrack track;

    JiaExceptionHandler(Context context, JiaTrack track) {
        // The current default is captured here, so this object must be built before it is
        // installed as the default; otherwise it would hand exceptions to itself without end.
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
        // The application context is kept because this handler lives as long as the process.
        this.context = context.getApplicationContext();
        this.track = track;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            Log.e("JiaTrack", "uncaught exception in " + thread.getName(), throwable);
            ObjectInfo info = ObjectInfo.create(context);
            // The action text is the throwable's toString: class name, then message.
            info.putAction(String.valueOf(throwable));
            track.trackUserAction("app_crash", info);
        } catch (Throwable ignored) {
            // recording must never hide the original exception
        }
        // With no previous handler, nothing further is done here.
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
