/*
 * Returns the screen size in pixels from the application's display metrics, so the values follow
 * the current orientation.
 */
package com.evvalio.jiagallery.utils;

import com.evvalio.jiagallery.MainApplication;

/**
 * 屏幕尺寸（像素）。
 */
public class ViewUtils {

    public static int getScreenWidth() {
        return MainApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return MainApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
    }
}
