// Stand-in for the Segment analytics library (the app's fork): the context sent with every event.
package com.segment.analytics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.segment.analytics.internal.Utils;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Context of the app, device and network sent with every event; the app's fork
 * (JiaAnalyticsContext) lays these out flat.
 */
public class AnalyticsContext extends ValueMap {

    private static final String TRAITS_KEY = "traits";
    private static final String APP_KEY = "app";
    private static final String DEVICE_KEY = "device";
    private static final String NETWORK_KEY = "network";

    AnalyticsContext(Map<String, Object> delegate) {
        super(delegate);
    }

    void setTraits(Traits traits) {
        put(TRAITS_KEY, traits.unmodifiableCopy());
    }

    public Traits traits() {
        return getValueMap(TRAITS_KEY, Traits.class);
    }

    void putApp(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // Only name, version and namespace are kept, and a null value is dropped by the map
            // rather than stored; Segment's library also records the build number and writes
            // "undefined" for a missing value.
            Map<String, Object> app = Utils.createMap();
            app.put("name", packageInfo.applicationInfo.loadLabel(packageManager));
            app.put("version", packageInfo.versionName);
            app.put("namespace", packageInfo.packageName);
            put(APP_KEY, app);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }

    public void putDevice(Context context) {
        Map<String, Object> device = Utils.createMap();
        device.put("id", Utils.getDeviceId(context));
        device.put("manufacturer", Build.MANUFACTURER);
        device.put("model", Build.MODEL);
        device.put("name", Build.DEVICE);
        put(DEVICE_KEY, device);
    }

    void putNetwork(Context context) {
        Map<String, Object> network = Utils.createMap();
        network.put("type", Utils.getNetWorkType(context));
        put(NETWORK_KEY, network);
    }

    /**
     * A snapshot of this context that cannot be written to.
     */
    public AnalyticsContext unmodifiableCopy() {
        Map<String, Object> delegate = new LinkedHashMap<String, Object>(this);
        return new AnalyticsContext(Collections.unmodifiableMap(delegate));
    }
}
