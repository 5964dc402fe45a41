/*
 * Turns a GeocodeBean into the region names sent with a request. Province, city and district are
 * appended in that order, and any missing level is skipped.
 */
package com.evvalio.jiagallery.utils;

import com.selsavex.android.data.entity.city.GeocodeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交给接口的所选地区：[省, 市, 区] 名称列表，缺的一级不放。
 */
public class SelectCityParamsCreateUtil {

    public static List<String> formatGeocode(GeocodeBean geocode) {
        List<String> list = new ArrayList<>();
        if (geocode == null) {
            return list;
        }
        addIfNotEmpty(list, geocode.getProvinceName());
        addIfNotEmpty(list, geocode.getCityName());
        addIfNotEmpty(list, geocode.getDistrictName());
        return list;
    }

    private static void addIfNotEmpty(List<String> list, String value) {
        // Null and empty names are skipped, so the list holds 0 to 3 entries. Positions are not
        // fixed: without a province, the city name lands at index 0.
        if (value != null && value.length() > 0) {
            list.add(value);
        }
    }
}
