/*
 * Holds the last located latitude and longitude as text. MyLocationListener builds it with
 * String.valueOf and stores it through SharePreferenceUtil.
 */
package com.evvalio.jiagallery.location;

/**
 * 最近一次定位的经纬度（文本）。
 */
public class LatLonBean {

    private String latitude;
    private String longitude;

    /**
     * Leaves both values null.
     */
    public LatLonBean() {
    }

    public LatLonBean(String latitude, String longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
