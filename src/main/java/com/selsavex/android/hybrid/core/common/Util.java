/*
 * Static helpers for the hybrid module, all of them stateless. The device and network getters
 * return an empty string or "none" instead of null. getActivityMetaData looks in the activity's
 * manifest entry first and then in the application's. downloadBitmap and saveBitmapToLocal work as
 * a pair for share images: one fetches a Bitmap over HTTP, the other writes it as JPEG. Both
 * report failure as null or false and pass exceptions to Log.w rather than throwing.
 */
package com.selsavex.android.hybrid.core.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * hybrid 模块的工具方法：设备和网络信息、页面的meta-data、分享图片的下载与保存。
 */
public final class Util {

    private Util() {
    }

    public static boolean isNullOrEmpty(String s) {
        // Only null and "" count as empty; a blank string such as " " does not.
        return s == null || s.length() == 0;
    }

    /**
     * 页面在AndroidManifest.xml里声明的meta-data(没有时取application的)，都没有时为null
     */
    public static String getActivityMetaData(Activity activity, String key) {
        PackageManager pm = activity.getPackageManager();
        try {
            // The activity's own meta-data wins; the application-level value is only a fallback
            // when the activity lacks the key.
            ActivityInfo info = pm.getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.containsKey(key)) {
                // String.valueOf turns non-string meta-data into text, so an integer value 5 comes
                // back as "5".
                return String.valueOf(info.metaData.get(key));
            }
            ApplicationInfo appInfo = pm.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            if (metaData != null && metaData.containsKey(key)) {
                return String.valueOf(metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing component or package is logged, and the method falls through to null.
            Log.w(e);
        }
        return null;
    }

    /**
     * 设备id(ANDROID_ID)，取不到时为空串
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 运营商名称，取不到时为空串
     */
    public static String getOperators(Context context) {
        // Devices without a telephony service give null here, which is reported as "".
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return "";
        }
        String name = tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    /**
     * 手机型号
     */
    public static String getMobileName() {
        // Each slash in the model becomes an underscore, so a model "A/B" is returned as "A_B".
        return Build.MODEL == null ? "" : Build.MODEL.replace("/", "_");
    }

    /**
     * 网络类型：wifi、mobile，没有网络时为none
     */
    public static String getNetWorkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as having no active network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any connected type other than Wi-Fi, Ethernet included, is reported as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /**
     * 下载图片，失败时返回null(需在子线程调用)
     */
    public static Bitmap downloadBitmap(String imageUrl) {
        if (isNullOrEmpty(imageUrl)) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(imageUrl).openConnection();
            // The connection may wait at most 10 seconds to connect and 15 seconds between reads,
            // so a network call on a background thread cannot hang forever.
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(15 * 1000);
            // Any status other than 200 gives null without reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                // decodeStream gives null when the body is not a decodable image, so callers must
                // handle null even on a 200 response.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException | RuntimeException e) {
            Log.w(e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * 把图片存成JPEG文件
     */
    public static boolean saveBitmapToLocal(File file, Bitmap bitmap) {
        if (file == null || bitmap == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 90 of 100, and an existing file is overwritten. A missing parent directory
            // makes the stream constructor throw, which ends in false.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.w(e);
            return false;
        } finally {
            if (out != null) {
                try {
                    // A failure to close is only logged; the result of compress has already been
                    // chosen.
                    out.close();
                } catch (IOException e) {
                    Log.w(e);
                }
            }
        }
    }
}
