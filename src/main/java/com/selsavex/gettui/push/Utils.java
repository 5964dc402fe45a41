/*
 * Device details sent along when binding push. Both getters return an empty string instead of null
 * when the value can't be read.
 */
package com.selsavex.gettui.push;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

/**
 * 绑定推送时带上的设备信息
 */
public class Utils {

    /**
     * 设备id(ANDROID_ID)，取不到时为空串
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null on some devices, so null is mapped to "".
        return id == null ? "" : id;
    }

    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A package lookup failure also gives "", so callers never get null.
            return "";
        }
    }
}
