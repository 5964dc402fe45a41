/*
 * Caches the channel name and code once at init, reading them from the package's channel file. It
 * falls back to JiaChannelUtil's defaults when that read fails or yields empty. Before init, the
 * getters return those defaults, looked up with a null context.
 */
package com.selsavex.android.data;

import android.content.Context;
import android.text.TextUtils;

/**
 * 渠道名与渠道码。init 时从安装包 META-INF 中的渠道文件读取
 * （见 {@link com.selsavex.android.channel.JiaChannel}），读不到时用 {@link JiaChannelUtil} 的默认渠道。
 */
public final class JiaChannel {

    private static String sChannelName;
    private static String sChannelCode;

    private JiaChannel() {
    }

    public static void init(Context context) {
        String name = null;
        String code = null;
        // Only RuntimeException is caught. If the name read throws, the code is never read, so
        // both values fall back.
        try {
            name = com.selsavex.android.channel.JiaChannel.getChannel(context);
            code = com.selsavex.android.channel.JiaChannel.getChannelCode(context);
        } catch (RuntimeException e) {
            // 没有安装包路径（如测试环境）时读不到渠道文件，用默认渠道
        }
        sChannelName = TextUtils.isEmpty(name) ? JiaChannelUtil.getChannel(context) : name;
        sChannelCode = TextUtils.isEmpty(code) ? JiaChannelUtil.getChannelCode(context) : code;
    }

    public static String getChannelName() {
        return sChannelName == null ? JiaChannelUtil.getChannel(null) : sChannelName;
    }

    public static String getChannelCode() {
        return sChannelCode == null ? JiaChannelUtil.getChannelCode(null) : sChannelCode;
    }
}
