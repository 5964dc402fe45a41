/*
 * Passes a non-empty URL with the given context to the push processing helper. A null or empty URL
 * returns without any call.
 */
package com.evvalio.jiagallery.home;

import android.content.Context;
import android.text.TextUtils;

import com.evvalio.jiagallery.jiapush.ProcessPushUtils;

public class UrlManager {

    public static void SwitchOption(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ProcessPushUtils.process(context, url);
    }
}
