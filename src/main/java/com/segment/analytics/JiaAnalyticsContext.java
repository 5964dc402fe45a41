/*
 * Gathers the device, app, network, location and session facts that go with each analytics event
 * into one flat map. create starts from an empty null-tolerant concurrent map, stamps the session
 * id, then calls each put method in turn. Each put method builds a small map and merges it with
 * putAll, so its keys land at the top level rather than under a section name; only location is
 * nested, under location_lbs. Traits are set last, and unmodifiableCopy freezes the result for
 * payloads.
 */
package com.segment.analytics;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.segment.analytics.internal.Utils;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class JiaAnalyticsContext extends AnalyticsContext {

    /**
     * Synchronized on the class, so concurrent calls run one after another. None of the put
     * methods writes session_id, so the id set first survives.
     */
    static synchronized AnalyticsContext create(Context context, Traits traits, String sessionId) {
        JiaAnalyticsContext analyticsContext =
                new JiaAnalyticsContext(new Utils.NullableConcurrentHashMap<String, Object>());
        analyticsContext.setSessionId(sessionId);
        analyticsContext.putGeneral(context);
        analyticsContext.putLocation(context);
        analyticsContext.putDevice(context);
        analyticsContext.putApp(context);
        analyticsContext.putNetwork(context);
        analyticsContext.setTraits(traits);
        return analyticsContext;
    }


    /**
     * Puts ip, udid, imei and mac_address at the top level with whatever the Utils helpers return.
     */
    void putGeneral(Context context) {
        Map<String, Object> general = Utils.createMap();
        general.put(Constant.IP_KEY, Utils.getHostIp());
        general.put(Constant.UDID_KEY, Utils.getDeviceId(context));
        general.put(Constant.IMEI_KEY, Utils.getIMEI(context));
        general.put(Constant.MAC_ADDRESS_KEY, Utils.getMacAddress(context));
        putAll(general);
    }

    void putLocation(Context context) {
        Map<String, Object> location = Utils.createMap();
        double[] coordinates = getlocation(context);
        // A zero latitude or longitude, which getlocation also leaves when permission or a cached
        // GPS fix is missing, stores an empty string instead of a map. A fix at 31.2, 121.5
        // becomes {latitude 31.2, longitude 121.5, speed 0.0}, since getlocation fills only the
        // first two slots.
        if (coordinates[0] == 0 || coordinates[1] == 0) {
            location.put(Constant.LOCATION_LBS_KEY, "");
        } else {
            Map<String, Object> result = Utils.createMap();
            result.put(Constant.LOCATION_LATITUDE_KEY, coordinates[0]);
            result.put(Constant.LOCATION_LONGITUDE_KEY, coordinates[1]);
            result.put(Constant.LOCATION_SPEED_KEY, coordinates[2]);
            location.put(Constant.LOCATION_LBS_KEY, result);

        }
        putAll(location);
    }

    @Override
    void putApp(Context context) {
        // A NameNotFoundException is swallowed, leaving no app or app_version key.
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            Map<String, Object> app = Utils.createMap();
            app.put(Constant.APP_NAME_KEY, packageInfo.applicationInfo.loadLabel(packageManager));
            app.put(Constant.APP_VERSION_KEY, packageInfo.versionName);
            putAll(app);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }

    @Override
    public void putDevice(Context context) {
        Map<String, Object> device = Utils.createMap();
        device.put(Constant.DEVICE_MODEL_KEY, Build.MODEL);
        device.put(Constant.DEVICE_TYPE_KEY, Build.DEVICE);
        device.put(Constant.USER_AGENT_KEY, System.getProperty("http.agent"));
        device.put(Constant.OS_VERSION_KEY, Build.VERSION.RELEASE);
        device.put(Constant.OS_KEY, Build.VERSION.SDK_INT);

        WindowManager wm = (WindowManager) Utils.getSystemService(context,Context.WINDOW_SERVICE);
        Display defaultDisplay = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        defaultDisplay.getMetrics(metrics);
        // Screen size is a width-by-height pixel string such as 1080x1920; screen_pix is the
        // density in dpi, such as 480.
        device.put(Constant.SCREEN_SIZE_KEY, metrics.widthPixels + "x" + metrics.heightPixels);
        device.put(Constant.SCREEN_PIX_KEY, metrics.densityDpi);

        putAll(device);
    }

    @Override
    void putNetwork(Context context) {
        Map<String, Object> network = Utils.createMap();
        boolean hasPermission = Utils.hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE);
        // network_type needs ACCESS_NETWORK_STATE; isp_info is always added, falling back to
        // unknown when no TelephonyManager is returned.
        if (hasPermission) {
            network.put(Constant.NETWORK_TYPE_KEY, Utils.getNetWorkType(context));
        }
        TelephonyManager telephonyManager = (TelephonyManager) Utils.getSystemService(context, Context.TELEPHONY_SERVICE);
        if(telephonyManager != null){
            network.put(Constant.ISP_INFO_KEY,telephonyManager.getNetworkOperatorName());
        }else{
            network.put(Constant.ISP_INFO_KEY,"unknown");
        }
        putAll(network);
    }

    /**
     * Returns {latitude, longitude, 0.0} from the GPS provider's last known fix, or all zeros
     * without ACCESS_FINE_LOCATION or a cached fix; it never requests a fresh position.
     */
    private static double[] getlocation(Context context){
        double[] tempLocation = new double[3];
        if (Utils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            String provider = LocationManager.GPS_PROVIDER;
            Location location = lm.getLastKnownLocation(provider);
            if (null != location) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                tempLocation[0] = latitude;
                tempLocation[1] = longitude;
            }
        }
        return tempLocation;
    }
    /**
     * A null or empty id is ignored, keeping any existing session_id; otherwise the old value is
     * replaced.
     */
    public void setSessionId(String session_id) {
        if (!Utils.isNullOrEmpty(session_id)) {
            if (get(Constant.SESSION_ID_KEY) != null) {
                remove(Constant.SESSION_ID_KEY);
            }
            put(Constant.SESSION_ID_KEY, session_id);
        }
    }
    private JiaAnalyticsContext(Map<String, Object> delegate) {
        super(delegate);
    }

    @Override public JiaAnalyticsContext unmodifiableCopy() {
        // Entries are copied before wrapping, so later writes here do not show in the copy and
        // writes to the copy throw UnsupportedOperationException. Nested values such as the
        // location map are shared.
        Map<String, Object> delegate = new LinkedHashMap<String, Object>(this);
        return new JiaAnalyticsContext(Collections.unmodifiableMap(delegate));
    }
}
