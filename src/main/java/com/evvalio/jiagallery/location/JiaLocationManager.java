/*
 * Keeps city state in one lazily created singleton. The located city lives only in memory. The
 * user's chosen city lives in the "jia_location" SharedPreferences, and the list of service cities
 * lives both in memory and there as JSON. The service list is read from preferences once, on first
 * use, and then served from memory; setRecommendCityList replaces both copies. isIncludeCity
 * checks the chosen city against that list, and getGeTuiBindCity prefers the chosen city over the
 * located one.
 */
package com.evvalio.jiagallery.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selsavex.android.data.entity.home.City;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 城市管理：定位得到的城市（内存）、用户选择的城市和开通服务的城市列表（存在
 * SharedPreferences "jia_location" 里）。
 */
public class JiaLocationManager {

    private static final String FILE_NAME = "jia_location";
    private static final String KEY_USER_SELECT_CITY = "user_select_city";
    private static final String KEY_RECOMMEND_CITY_LIST = "recommend_city_list";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile JiaLocationManager sInstance;

    /**
     * Never becomes null, because setLocationCity turns null into "".
     */
    private String locationCity = "";
    /**
     * Kept only in memory, so it is false again after a process restart.
     */
    private boolean userSelectCityChange;
    /**
     * null means not yet loaded; an empty list means loaded but nothing stored.
     */
    private List<City> recommendCityList;

    private JiaLocationManager() {
    }

    public static JiaLocationManager getInstance() {
        if (sInstance == null) {
            synchronized (JiaLocationManager.class) {
                if (sInstance == null) {
                    sInstance = new JiaLocationManager();
                }
            }
        }
        return sInstance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    // ---------- 定位城市 ----------

    /**
     * 定位得到的城市名；尚未定位成功时为 ""。
     */
    public String getLocationCity() {
        return locationCity;
    }

    public void setLocationCity(String city) {
        locationCity = city == null ? "" : city;
    }

    /**
     * URL 编码（UTF-8）后的定位城市名，放在请求头里用。
     */
    public String getEncoderLocationCity() {
        if (TextUtils.isEmpty(locationCity)) {
            return "";
        }
        try {
            return URLEncoder.encode(locationCity, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this fallback to the raw name is not
            // expected to run.
            return locationCity;
        }
    }

    // ---------- 用户选择的城市 ----------

    /**
     * 用户选择的城市；没选过时为 ""。
     */
    public String getUserSelectCity(Context context) {
        return prefs(context).getString(KEY_USER_SELECT_CITY, "");
    }

    public void setUserSelectCity(String city, Context context) {
        // apply writes in the background, but a later read in this process already sees the new
        // value.
        prefs(context).edit().putString(KEY_USER_SELECT_CITY, city == null ? "" : city).apply();
    }

    public boolean isUserSelectCityChange() {
        return userSelectCityChange;
    }

    public void setUserSelectCityChange(boolean change) {
        userSelectCityChange = change;
    }

    /**
     * 推送绑定用的城市：用户选择的城市，没有时用定位城市。
     */
    public String getGeTuiBindCity(Context context) {
        String city = getUserSelectCity(context);
        return TextUtils.isEmpty(city) ? getLocationCity() : city;
    }

    // ---------- 开通服务的城市 ----------

    public void setRecommendCityList(List<City> cityList, Context context) {
        // Copied, so later changes to the caller's list do not reach the cache; a null argument is
        // stored as an empty list.
        recommendCityList = cityList == null ? new ArrayList<City>() : new ArrayList<>(cityList);
        prefs(context).edit().putString(KEY_RECOMMEND_CITY_LIST, JSON.toJSONString(recommendCityList)).apply();
    }

    private List<City> getRecommendCityList(Context context) {
        if (recommendCityList == null) {
            String json = prefs(context).getString(KEY_RECOMMEND_CITY_LIST, null);
            List<City> list = null;
            if (!TextUtils.isEmpty(json)) {
                try {
                    list = JSON.parseArray(json, City.class);
                } catch (Exception e) {
                    list = null;
                }
            }
            recommendCityList = list == null ? new ArrayList<City>() : list;
        }
        return recommendCityList;
    }

    /**
     * 用户选择的城市是否在开通服务的城市里。
     */
    public boolean isIncludeCity(Context context) {
        String city = getUserSelectCity(context);
        if (TextUtils.isEmpty(city)) {
            return false;
        }
        for (City item : getRecommendCityList(context)) {
            // Matches when either name is a prefix of the other. A chosen "上海市" matches a listed
            // "上海", and a chosen "上海" matches a listed "上海市". Null entries and entries with empty
            // names are skipped.
            if (item != null && !TextUtils.isEmpty(item.getName())
                    && (city.equals(item.getName()) || city.startsWith(item.getName())
                    || item.getName().startsWith(city))) {
                return true;
            }
        }
        return false;
    }
}
