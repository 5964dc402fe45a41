/*
 * Answers a request for a single attribute, chosen by the url parameter, by passing that value to
 * the callback as a single-quoted JavaScript string.
 */
package com.selsavex.android.hybrid.core.component.attributes;

import android.net.Uri;

import com.selsavex.android.hybrid.core.HybridActivity;
import com.selsavex.android.hybrid.core.common.Util;

public class SingleAttributeOperator extends AbsAttributeOperator {
    private String url;
    private static final String VALUE_FORMAT = "'%s'";

    public SingleAttributeOperator(Uri uri, HybridActivity activity) {
        super(uri, activity);
        // Here url holds an attribute key such as user_id or device_id, not an address; optString
        // yields an empty string when it is absent.
        url = params.optString("url");
    }

    @Override
    protected String getValues() {
        // Keys are matched exactly and case-sensitively. An unknown or empty key falls through to
        // the last branch, so the callback still runs, with an empty string. Booleans format as
        // 'true' or 'false'.
        if ("user_id".equals(url)) {
            return String.format(VALUE_FORMAT, activity.getUserId_2());
        } else if ("device_id".equals(url)) {
            return String.format(VALUE_FORMAT, Util.getDeviceId(activity));
        } else if ("app_version".equals(url)) {
            return String.format(VALUE_FORMAT, Util.getVersionName(activity));
        } else if ("platform".equals(url)) {
            return String.format(VALUE_FORMAT, "android");
        } else if ("channel".equals(url)) {
            return String.format(VALUE_FORMAT, "PP助手");
        } else if ("isInstallQQ".equals(url)) {
            return String.format(VALUE_FORMAT, isInstallQQ());
        } else if ("isInstallWeChat".equals(url)) {
            return String.format(VALUE_FORMAT, isInstallWX());
        } else {
            return "''";
        }
    }
}
