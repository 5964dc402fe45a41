// Stand-in for the Segment analytics library (the app's fork): its internal helpers, written from
// the app's callers.
package com.segment.analytics.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Utils {

    private Utils() {
    }

    /**
     * A ConcurrentHashMap that ignores null keys and values instead of throwing.
     */
    public static class NullableConcurrentHashMap<K, V> extends ConcurrentHashMap<K, V> {

        public NullableConcurrentHashMap() {
            super();
        }

        public NullableConcurrentHashMap(Map<? extends K, ? extends V> m) {
            super();
            putAll(m);
        }

        @Override
        public V put(K key, V value) {
            if (key == null || value == null) {
                return null;
            }
            return super.put(key, value);
        }

        @Override
        public void putAll(Map<? extends K, ? extends V> m) {
            for (Map.Entry<? extends K, ? extends V> e : m.entrySet()) {
                put(e.getKey(), e.getValue());
            }
        }
    }

    public static <K, V> Map<K, V> createMap() {
        return new NullableConcurrentHashMap<>();
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return TextUtils.isEmpty(text) || TextUtils.getTrimmedLength(text) == 0;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getSystemService(Context context, String serviceConstant) {
        return (T) context.getSystemService(serviceConstant);
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The Android id of this device, or "" when there is none.
     */
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing Android id gives "" in this stub; Segment's library instead falls back to
        // other hardware ids and finally a random UUID, so its id is never empty.
        return androidId == null ? "" : androidId;
    }

    /**
     * The phone's IMEI where the system hands it out (READ_PHONE_STATE), else "".
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        try {
            TelephonyManager telephonyManager = getSystemService(context, Context.TELEPHONY_SERVICE);
            if (telephonyManager != null && hasPermission(context, android.Manifest.permission.READ_PHONE_STATE)) {
                String imei = telephonyManager.getDeviceId();
                return imei == null ? "" : imei;
            }
        } catch (RuntimeException ignored) {
            // newer systems refuse device ids to apps
        }
        return "";
    }

    /**
     * The Wi-Fi MAC address where readable (ACCESS_WIFI_STATE), else "".
     */
    @SuppressLint("HardwareIds")
    public static String getMacAddress(Context context) {
        try {
            if (hasPermission(context, android.Manifest.permission.ACCESS_WIFI_STATE)) {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
                if (info != null && info.getMacAddress() != null) {
                    return info.getMacAddress();
                }
            }
        } catch (RuntimeException ignored) {
        }
        return "";
    }

    /**
     * The first non-loopback IPv4 address of this device, or "".
     */
    public static String getHostIp() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * "wifi", "2g"/"3g"/"4g"/"mobile" or "none" for the active network.
     */
    @SuppressLint("MissingPermission")
    public static String getNetWorkType(Context context) {
        ConnectivityManager manager = getSystemService(context, Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "2g";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return "3g";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4g";
                default:
                    return "mobile";
            }
        }
        return info.getTypeName() == null ? "unknown" : info.getTypeName().toLowerCase(Locale.US);
    }

    /**
     * Local time of the given epoch milliseconds as "yyyy-MM-dd HH:mm:ss".
     */
    public static String msToDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }
}
