/*
 * WebView that, in every constructor, extends the default user agent with app and device details
 * and turns on JavaScript, the app cache, DOM storage and, from KitKat upward, automatic image
 * loading.
 */
package com.evvalio.jiagallery.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.selsavex.android.data.JiaChannel;
import com.selsavex.android.hybrid.core.common.Util;

import java.util.logging.Logger;

public class UserWebView extends WebView {
    private static final String DEPART_SEPARATOR = "/";
    private Context mContext;

    public UserWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView(context);
    }

    public UserWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView(context);
    }

    public UserWebView(Context context) {
        super(context);
        initWebView(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(Context context) {
        this.mContext = context;
        final WebSettings settings = getSettings();
        String userAgent = settings.getUserAgentString();
        // Segments are joined with '/': the default agent, a fixed tag, the device id when
        // present, screen height*width, the operator and model name when present, a second tag,
        // the version, an optional channel code, then a version mark. Example: a 1920 by 1080
        // screen adds '/1920*1080'.
        StringBuilder stringBuilder = new StringBuilder(userAgent);
        stringBuilder.append(DEPART_SEPARATOR);
        stringBuilder.append("JAC-ZMZXAPP");
        if (!TextUtils.isEmpty(Util.getDeviceId(getContext()))) {
            stringBuilder.append(DEPART_SEPARATOR).append(Util.getDeviceId(getContext()));
        }
        stringBuilder.append(DEPART_SEPARATOR).append(context.getResources().getDisplayMetrics().heightPixels).append("*").append(context.getResources().getDisplayMetrics().widthPixels);
        String operator = Util.getOperators(context);
        if (!TextUtils.isEmpty(operator)) {
            stringBuilder.append(DEPART_SEPARATOR).append(operator);
        }
        if (!TextUtils.isEmpty(Util.getMobileName())) {
            stringBuilder.append(DEPART_SEPARATOR).append(Util.getMobileName());
        }
        stringBuilder.append(DEPART_SEPARATOR).append("ZMZXAPP");
        stringBuilder.append(DEPART_SEPARATOR).append("3.2.2");
        // Added unconditionally; a channel code, when present, brings its own trailing separator
        // before the version mark.
        stringBuilder.append(DEPART_SEPARATOR);
        String channelCode = JiaChannel.getChannelCode();
        if (!TextUtils.isEmpty(channelCode)) {
            stringBuilder.append(channelCode).append(DEPART_SEPARATOR);
        }
        stringBuilder.append("VersionMark" + "3.2.2");
        getSettings().setUserAgentString(stringBuilder.toString());
        Logger.getLogger("UserWebView").info("-------" + getSettings().getUserAgentString());
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);
        // Cache files go to the app's private 'cache' directory, which getDir creates if absent.
        settings.setAppCachePath(getContext().getDir("cache", Context.MODE_PRIVATE).getPath());
        // Automatic image loading is on from KitKat upward and off below it.
        if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        settings.setDomStorageEnabled(true);
    }
}
