// Stand-in for the AMap location SDK: a located position with its place names.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private String province = "";
    private String city = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    /** 0: located. */
    public int getErrorCode() {
        // Fixed at 0 here, unlike the SDK.
        return 0;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
