package com.evvalio.jiagallery.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selsavex.android.data.api.home.UpgradeBean;
import com.selsavex.android.data.entity.city.GeocodeBean;
import com.selsavex.android.data.entity.city.ProvinceBean;
import com.selsavex.android.data.entity.new_strategy.HomeStrategyResult;
import com.evvalio.jiagallery.location.LatLonBean;

import java.util.List;

/**
 * 应用设置和缓存，存在 SharedPreferences "jia_settings" 里；对象以 JSON 文本保存。
 */
public class SharePreferenceUtil {

    private static final String FILE_NAME = "jia_settings";

    private static final String KEY_DAILY_RECMD_TIME = "daily_recmd_time";
    private static final String KEY_APP_FIRST_LAUNCH_TODAY = "app_first_launch_today";
    private static final String KEY_LAT_LON = "lat_lon_data";
    private static final String KEY_UPGRADE_INFO = "upgrade_info";
    private static final String KEY_CHECKED_LOCATION_PERMISSION = "checked_location_permission";
    private static final String KEY_GEOCODE = "geocode";
    private static final String KEY_PROVINCE_CITY_LIST = "province_city_list";
    private static final String KEY_HOME_STRATEGY_RESULT = "home_strategy_result";
    private static final String KEY_STYLE = "user_prefer_style";
    private static final String KEY_VERSION_CODE = "version_code";
    private static final String KEY_SHOWN_USER_PREFER = "shown_user_prefer";
    private static final String KEY_SHOWN_ALBUM_POPWIN = "shown_album_popwin";
    private static final String KEY_SHOWN_ALBUM_TIP = "shown_album_tip";
    private static final String KEY_COMPLETE_DIALOG_SHOWN = "complete_dialog_shown";
    private static final String KEY_FIRST_IN_CASE = "first_in_case";
    private static final String KEY_FIRST_IN_CASE_PIC_DETAIL = "first_in_case_pic_detail";
    private static final String KEY_OPEN_RECOMMEND = "open_recommend";

    private final SharedPreferences sp;

    public SharePreferenceUtil(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    // ---------- 每日推荐 ----------

    public String getDailyRecmdTime() {
        return sp.getString(KEY_DAILY_RECMD_TIME, null);
    }

    public void setDailyRecmdTime(String time) {
        sp.edit().putString(KEY_DAILY_RECMD_TIME, time).apply();
    }

    public boolean isAppFirstLanuchToday() {
        return sp.getBoolean(KEY_APP_FIRST_LAUNCH_TODAY, true);
    }

    public void setAppFirstLanuchToday(boolean first) {
        sp.edit().putBoolean(KEY_APP_FIRST_LAUNCH_TODAY, first).apply();
    }

    // ---------- 定位 ----------

    public LatLonBean getLatLonData() {
        return getObject(KEY_LAT_LON, LatLonBean.class);
    }

    public void setLatLonData(LatLonBean bean) {
        putObject(KEY_LAT_LON, bean);
    }

    public boolean hasCheckedLocationPermission() {
        return sp.getBoolean(KEY_CHECKED_LOCATION_PERMISSION, false);
    }

    public void setCheckedLocationPermission(boolean checked) {
        sp.edit().putBoolean(KEY_CHECKED_LOCATION_PERMISSION, checked).apply();
    }

    public GeocodeBean getGeocode() {
        return getObject(KEY_GEOCODE, GeocodeBean.class);
    }

    public void saveGeocode(GeocodeBean geocodeBean) {
        putObject(KEY_GEOCODE, geocodeBean);
    }

    public List<ProvinceBean> getProvinceCityListData() {
        String json = sp.getString(KEY_PROVINCE_CITY_LIST, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseArray(json, ProvinceBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    public void saveProvinceCityListData(List<ProvinceBean> provinceList) {
        putObject(KEY_PROVINCE_CITY_LIST, provinceList);
    }

    // ---------- 升级 ----------

    public UpgradeBean getUpgradeInfo() {
        return getObject(KEY_UPGRADE_INFO, UpgradeBean.class);
    }

    public void saveUpgradeInfo(UpgradeBean upgradeBean) {
        putObject(KEY_UPGRADE_INFO, upgradeBean);
    }

    public int getVersionCode() {
        return sp.getInt(KEY_VERSION_CODE, 0);
    }

    public void setVersionCode(int versionCode) {
        sp.edit().putInt(KEY_VERSION_CODE, versionCode).apply();
    }

    // ---------- 偏好与首页 ----------

    public HomeStrategyResult getHomeStrategyResult() {
        return getObject(KEY_HOME_STRATEGY_RESULT, HomeStrategyResult.class);
    }

    public void saveHomeStrategyResult(HomeStrategyResult result) {
        putObject(KEY_HOME_STRATEGY_RESULT, result);
    }

    /**
     * 用户选择的偏好风格（逗号分隔的 id）。
     */
    public String getStyle() {
        return sp.getString(KEY_STYLE, null);
    }

    public void setStyle(String style) {
        sp.edit().putString(KEY_STYLE, style).apply();
    }

    public boolean hasShownUserPrefer() {
        return sp.getBoolean(KEY_SHOWN_USER_PREFER, false);
    }

    public void setHasShownUserPrefer(boolean shown) {
        sp.edit().putBoolean(KEY_SHOWN_USER_PREFER, shown).apply();
    }

    /**
     * 个性化推荐是否打开，默认打开。
     */
    public boolean hasOpenRecommend() {
        return sp.getBoolean(KEY_OPEN_RECOMMEND, true);
    }

    public boolean getCompleteDialogIsShow() {
        return sp.getBoolean(KEY_COMPLETE_DIALOG_SHOWN, false);
    }

    public void saveCompleteDialogIsShow(boolean shown) {
        sp.edit().putBoolean(KEY_COMPLETE_DIALOG_SHOWN, shown).apply();
    }

    // ---------- 一次性提示 ----------

    /**
     * 灵感集弹窗是否还没显示过。
     */
    public boolean firstShowAlbumPopWin() {
        return !sp.getBoolean(KEY_SHOWN_ALBUM_POPWIN, false);
    }

    public void setHasShowAlbumPopwin() {
        sp.edit().putBoolean(KEY_SHOWN_ALBUM_POPWIN, true).apply();
    }

    public boolean hasShowAlbumTip() {
        return sp.getBoolean(KEY_SHOWN_ALBUM_TIP, false);
    }

    public void setHasShowAlbumTip() {
        sp.edit().putBoolean(KEY_SHOWN_ALBUM_TIP, true).apply();
    }

    public boolean getIsFirstInCase() {
        return sp.getBoolean(KEY_FIRST_IN_CASE, true);
    }

    public void setIsFirstInCase(boolean first) {
        sp.edit().putBoolean(KEY_FIRST_IN_CASE, first).apply();
    }

    public boolean getIsFirstInCasePicDetail() {
        return sp.getBoolean(KEY_FIRST_IN_CASE_PIC_DETAIL, true);
    }

    public void setIsFirstInCasePicDetail(boolean first) {
        sp.edit().putBoolean(KEY_FIRST_IN_CASE_PIC_DETAIL, first).apply();
    }

    // ---------- 对象存取 ----------

    private <T> T getObject(String key, Class<T> clazz) {
        String json = sp.getString(key, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    private void putObject(String key, Object value) {
        if (value == null) {
            sp.edit().remove(key).apply();
        } else {
            sp.edit().putString(key, JSON.toJSONString(value)).apply();
        }
    }
}
