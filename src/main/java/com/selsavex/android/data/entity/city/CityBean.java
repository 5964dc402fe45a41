/*
 * Holds one city's id and Chinese name from the province list. It also has a select flag that
 * fastjson neither reads nor writes, so the picker's choice never goes to or comes from the
 * server.
 */
package com.selsavex.android.data.entity.city;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A city of the province/city list. select only marks the row chosen in the picker.
 */
public class CityBean {

    @JSONField(name = "city_id")
    private int cityId;

    @JSONField(name = "city_cn")
    private String cityCn;

    /**
     * Starts false for every parsed city until the picker sets it.
     */
    @JSONField(serialize = false, deserialize = false)
    private boolean select;

    public CityBean() {
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityCn() {
        return cityCn;
    }

    public void setCityCn(String cityCn) {
        this.cityCn = cityCn;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
