/*
 * Reads this application's own version code and version name from the package manager. When the
 * package lookup fails, it logs the error and returns 0 or an empty string.
 */
package com.selsavex.android.hybrid.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

public class JiaBuildConfig {

    /**
     * 获取应用versionCode
     */
    public static long getAppVersionCode(Context context) {
        long appVersionCode = 0;
        try {
            PackageInfo packageInfo = context.getApplicationContext().getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            // API 28 and later expose the long version code; earlier releases only have the int
            // field.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                appVersionCode = packageInfo.getLongVersionCode();
            }else {
                appVersionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("", e.getMessage());
        }
        return appVersionCode;
    }

    /**
     * 获取应用versionName
     */
    public static String getAppVersionName(Context context) {
        String appVersionName = "";
        try {
            PackageInfo packageInfo = context.getApplicationContext().getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            appVersionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("", e.getMessage());
        }
        return appVersionName;
    }
}
