// Stand-in for the AMap location SDK: settings of a location client (kept, but the stand-in
// client reports only the location given by the "jiagallery.location" system property).
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Battery_Saving
    }

    public enum AMapLocationProtocol {
        HTTP
    }

    public static void setLocationProtocol(AMapLocationProtocol protocol) {
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setGpsFirst(boolean gpsFirst) {
        return this;
    }

    public AMapLocationClientOption setHttpTimeOut(long timeoutMillis) {
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        return this;
    }

    public AMapLocationClientOption setOnceLocationLatest(boolean onceLocationLatest) {
        return this;
    }

    public AMapLocationClientOption setSensorEnable(boolean sensorEnable) {
        return this;
    }

    public AMapLocationClientOption setWifiScan(boolean wifiScan) {
        return this;
    }

    public AMapLocationClientOption setLocationCacheEnable(boolean cacheEnable) {
        return this;
    }
}
