package com.evvalio.jiagallery.utils;

import android.content.Context;

/**
 * FileProvider 的授权名：包名 + ".provider"（与清单里 provider 的 authorities 一致）。
 */
public class ProviderUtil {

    public static String getFileProviderName(Context context) {
        return context.getPackageName() + ".provider";
    }
}
