/*
 * Carries the province list of a server result on top of the shared BaseResult fields; fastjson
 * fills it through the setter.
 */
package com.selsavex.android.data.entity.city;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.BaseResult;

import java.util.List;

/**
 * All provinces with their cities, for the city picker.
 */
public class ProvinceCityResultBean extends BaseResult {

    /**
     * Read from the JSON key province_list; stays null when the reply lacks that key.
     */
    @JSONField(name = "province_list")
    private List<ProvinceBean> provinceList;

    public ProvinceCityResultBean() {
    }

    public List<ProvinceBean> getProvinceList() {
        return provinceList;
    }

    public void setProvinceList(List<ProvinceBean> provinceList) {
        this.provinceList = provinceList;
    }
}
