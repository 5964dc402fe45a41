package com.selsavex.android.data.entity.city;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The user's place: province, city and district with their ids, as the geocode endpoint answers
 * it or as the city picker fills it. municipality tells that the province is itself a city.
 */
public class GeocodeBean implements Cloneable {

    @JSONField(name = "province_name")
    private String provinceName;

    /**
     * Ids are Strings here, unlike the int city id of CityBean.
     */
    @JSONField(name = "city_id")
    private String cityId;

    @JSONField(name = "city_name")
    private String cityName;

    @JSONField(name = "district_id")
    private String districtId;

    @JSONField(name = "district_name")
    private String districtName;

    @JSONField(name = "is_municipality")
    private boolean municipality;

    public GeocodeBean() {
    }

    /**
     * A field-by-field copy, so a screen can keep the place it started with while the picker
     * changes the current one.
     */
    @Override
    public GeocodeBean clone() {
        try {
            // A shallow copy is enough, because every field is a String or a boolean, so the copy
            // shares no mutable state.
            return (GeocodeBean) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen, since the class implements Cloneable. It is rethrown unchecked so
            // that clone() needs no throws clause.
            throw new AssertionError(e);
        }
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public boolean isMunicipality() {
        return municipality;
    }

    public void setMunicipality(boolean municipality) {
        this.municipality = municipality;
    }
}
