package com.evvalio.jiagallery.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.evvalio.jiagallery.MainApplication;

/**
 * 提示工具：同一时间只显示一个提示，新的替换旧的。
 */
public class ToastUtil {

    private static Toast sToast;

    public static void showToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        showToast(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId, int duration) {
        if (context == null) {
            return;
        }
        showToast(context, context.getString(resId), duration);
    }

    public static void showToast(Context context, String msg, int duration) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(context.getApplicationContext(), msg, duration);
        sToast.show();
    }

    /**
     * 用应用上下文显示。
     */
    public static void showToast(String msg) {
        showToast(MainApplication.getInstance(), msg);
    }

    public static void showToast(int resId) {
        showToast(MainApplication.getInstance(), resId);
    }

    /**
     * 以自定义布局显示一个居中的提示。
     */
    public static void showToastView(Context context, int layoutId) {
        if (context == null) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = new Toast(context.getApplicationContext());
        sToast.setView(view);
        sToast.setDuration(Toast.LENGTH_SHORT);
        sToast.setGravity(Gravity.CENTER, 0, 0);
        sToast.show();
    }
}
