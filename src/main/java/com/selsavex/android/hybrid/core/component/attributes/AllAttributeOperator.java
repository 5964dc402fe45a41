/*
 * Supplies all device and app attributes at once as a JSON object literal, passed unquoted as the
 * callback's argument.
 */
package com.selsavex.android.hybrid.core.component.attributes;

import android.net.Uri;

import com.selsavex.android.hybrid.core.HybridActivity;
import com.selsavex.android.hybrid.core.common.Util;

public class AllAttributeOperator extends AbsAttributeOperator {
    /**
     * Every value, the boolean included, becomes a JSON string, for example "isInstallQQ":"true",
     * and no value is escaped before insertion.
     */
    private static final String ATTRIBUTE_FORMAT = "{\"user_id\":\"%s\",\"app_version\":\"%s\",\"device_id\":\"%s\",\"platform\":\"%s\",\"channel\":\"%s\",\"isInstallQQ\":\"%s\"}";

    public AllAttributeOperator(Uri uri, HybridActivity activity) {
        super(uri, activity);
    }

    @Override
    protected String getValues() {
        return String.format(ATTRIBUTE_FORMAT, activity.getUserId_2(), Util.getVersionName(activity), Util.getDeviceId(activity), "android", "PP助手", isInstallQQ());
    }
}
