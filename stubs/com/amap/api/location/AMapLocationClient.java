// Stand-in for the AMap location SDK: the device has no location service here. startLocation
// reports one position, on the main thread, only when the system property "jiagallery.location"
// gives it as "latitude,longitude[,city[,province]]" (e.g. "31.23,121.47,上海市,上海市");
// otherwise nothing is reported.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    public static final String LOCATION_PROPERTY = "jiagallery.location";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    /**
     * The option is ignored: each start reports at most once, unlike the SDK's default repeating
     * updates.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        final AMapLocation location = fromSetting(System.getProperty(LOCATION_PROPERTY));
        if (location == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    public void stopLocation() {
        mainHandler.removeCallbacksAndMessages(null);
    }

    /** null when the setting is missing or its numbers don't parse. */
    static AMapLocation fromSetting(String setting) {
        if (setting == null || setting.trim().isEmpty()) {
            return null;
        }
        String[] parts = setting.split(",");
        if (parts.length < 2) {
            return null;
        }
        AMapLocation location = new AMapLocation("setting");
        try {
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
        } catch (NumberFormatException e) {
            return null;
        }
        location.setTime(System.currentTimeMillis());
        if (parts.length > 2) {
            location.setCity(parts[2].trim());
        }
        if (parts.length > 3) {
            location.setProvince(parts[3].trim());
        }
        return location;
    }
}
