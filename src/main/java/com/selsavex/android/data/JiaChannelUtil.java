/*
 * Returns fixed channel code and channel name constants; both methods ignore their Context
 * argument.
 */
package com.selsavex.android.data;

import android.content.Context;

public class JiaChannelUtil {
    private final static String CHANNEL_CODE = "baidu";
    private final static String CHANNEL = "百度手机助手";

    public static String getChannelCode(Context context) {
        return CHANNEL_CODE;
    }

    public static String getChannel(Context context) {
        return CHANNEL;
    }
}
