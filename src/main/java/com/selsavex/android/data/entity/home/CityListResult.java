/*
 * Adds the recommended cities, read from city_list, to the BaseResult reply and reuses the base
 * Parcel support.
 */
package com.selsavex.android.data.entity.home;

import android.os.Parcel;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.BaseResult;

import java.util.List;

/**
 * The cities recommended by the server.
 */
public class CityListResult extends BaseResult {

    /**
     * Null when the reply has no city_list key.
     */
    @JSONField(name = "city_list")
    private List<City> cityList;

    public CityListResult() {
    }

    /**
     * Reads only the BaseResult fields, matching writeToParcel, which writes only those; cityList
     * is left at its default of null.
     */
    protected CityListResult(Parcel in) {
        super(in);
    }

    public static final Creator<CityListResult> CREATOR = new Creator<CityListResult>() {
        @Override
        public CityListResult createFromParcel(Parcel source) {
            return new CityListResult(source);
        }

        @Override
        public CityListResult[] newArray(int size) {
            return new CityListResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public List<City> getCityList() {
        return cityList;
    }

    public void setCityList(List<City> cityList) {
        this.cityList = cityList;
    }
}
