/*
 * Wraps android.util.Base64 and turns null input into an empty string or an empty array instead of
 * passing it on.
 */
package com.evvalio.jiagallery.utils;

import android.util.Base64;

/**
 * Base64 编解码（不换行）。
 */
public class Base64Util {

    public static String encode(byte[] data) {
        if (data == null) {
            return "";
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String str) {
        if (str == null) {
            return new byte[0];
        }
        return Base64.decode(str, Base64.DEFAULT);
    }
}
