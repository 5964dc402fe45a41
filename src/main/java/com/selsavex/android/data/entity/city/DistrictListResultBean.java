/*
 * Adds a list of district names, read from "district_list", to BaseResult's fields. The list is
 * null when the key is absent.
 */
package com.selsavex.android.data.entity.city;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.BaseResult;

import java.util.List;

/**
 * District names of one city, for the area picker.
 */
public class DistrictListResultBean extends BaseResult {

    @JSONField(name = "district_list")
    private List<String> districtList;

    public DistrictListResultBean() {
    }

    public List<String> getDistrictList() {
        return districtList;
    }

    public void setDistrictList(List<String> districtList) {
        this.districtList = districtList;
    }
}
