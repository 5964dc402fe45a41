/*
 * Builds the PhantomTracker that app code uses. With the default arguments a real TJJTracker is
 * returned only when the current process name equals the package name; in any other process,
 * including when the name lookup fails and yields "", the caller gets an anonymous tracker whose
 * every method does nothing. Passing only_main_process as false skips the check.
 * getCurrentProcessName finds the name by matching this process's pid against the ActivityManager
 * list of running app processes.
 */
package com.selsavex.android.track;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import com.selsavex.tjj.Attachment;

import java.util.Iterator;
import java.util.List;

/**
 * 使用PhantomTracker的Entry点封装，用于跟踪用户的统计App统计，从子进程使用的情况下返回空实现。
 */
@SuppressWarnings("unused")
public abstract class TrackFactory {

    /**
     * The private constructor, together with the abstract modifier, prevents instances; only the
     * static methods are usable.
     */
    private TrackFactory() {

    }

    public static PhantomTracker create(Context context, String channelId, String tjj_key) {
        // Defaults to tracking only in the main process.
        return create(context, channelId, tjj_key, true);
    }

    // 允许一般的子进程也进行统计
    public static PhantomTracker create(Context context, String channelId, String tjj_key, boolean only_main_process) {
        // 不处理主进程和非主进程
        if (!only_main_process) {
            // No process check is made; each call builds a new TJJTracker and with it a new TJJ
            // instance.
            return new TJJTracker(context, channelId, tjj_key);
        }

        // 处理主进程和非主进程
        if (!context.getPackageName().equals(getCurrentProcessName(context))) {
            // Every method ignores its arguments, so callers in secondary processes can use the
            // result without null checks.
            return new PhantomTracker() {
                @Override
                public void trackButton(String button) {
                }

                @Override
                public void trackButton(String button, Attachment attachment) {
                }

                @Override
                public void trackButton(String button, String fromPage, Attachment attachment) {
                }

                @Override
                public void trackUserAction(String button, Attachment attachment) {
                }

                @Override
                public void trackUserAction(String button, String fromPage, Attachment attachment) {
                }

                @Override
                public void onPageLoaded(String page) {

                }

                @Override
                public void setUserId(String userId) {

                }

                @Override
                public void setUserRole(String role) {

                }

                @Override
                public void setCityTag(String cityTag) {

                }

                @Override
                public void onPageCreate(String currentPage) {

                }

                @Override
                public void onPageCreate(String currentPage, String callerPage, Attachment attachment) {

                }

                @Override
                public void onPagePause(String currentPage) {

                }

                @Override
                public void setIsDebug(boolean isDebug) {

                }

                @Override
                public void onPagePause(String currentPage, Attachment attachment) {

                }

                @Override
                public void setChannel(String channelId) {

                }

                @Override
                public void setZMZXSessionId(String uuid) {

                }
            };
        } else {
            return new TJJTracker(context, channelId, tjj_key);
        }
    }

    /**
     * Returns the name of the running process whose pid equals this one, or "" when no entry
     * matches, when getRunningAppProcesses returns null, or when any exception is thrown along the
     * way.
     */
    static String getCurrentProcessName(Context pContext) {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) pContext.getSystemService(Context.ACTIVITY_SERVICE);
            final List<RunningAppProcessInfo> list = activityManager.getRunningAppProcesses();
            Iterator<RunningAppProcessInfo> iterator = list.iterator();
            while (iterator.hasNext()) {
                RunningAppProcessInfo appProcess = iterator.next();
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        } catch (Exception e) {
        }
        return "";
    }
}
