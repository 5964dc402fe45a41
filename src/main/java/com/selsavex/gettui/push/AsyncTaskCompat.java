/*
 * Runs an AsyncTask on the shared thread pool, so several tasks run at once instead of queuing one
 * after another on the serial executor.
 */
package com.selsavex.gettui.push;

import android.os.AsyncTask;

/**
 * 让AsyncTask在线程池里并行执行
 */
public class AsyncTaskCompat {

    @SafeVarargs
    public static <Params, Progress, Result> AsyncTask<Params, Progress, Result> executeParallel(
            AsyncTask<Params, Progress, Result> task, Params... params) {
        // A null task fails at once with a clear message.
        if (task == null) {
            throw new IllegalArgumentException("task can not be null");
        }
        return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
