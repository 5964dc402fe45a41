/*
 * Handles each location result. On success it stores the city name without a trailing 市, saves the
 * latitude and longitude, and passes the city to the Tracker. A LocationEvent is posted after
 * every callback, success or not, so anything waiting for a location can stop waiting.
 */
package com.evvalio.jiagallery.location;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.evvalio.jiagallery.Tracker;
import com.evvalio.jiagallery.event.LocationEvent;
import com.evvalio.jiagallery.utils.SharePreferenceUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 定位回调：定位成功时记下城市和经纬度、给统计设上城市；每次回调都发出 LocationEvent（定位结束）。
 */
public class MyLocationListener implements AMapLocationListener {

    private final Context context;
    private final Tracker tracker;

    public MyLocationListener(Context context, Tracker tracker) {
        // Only the application context is kept, so the listener does not hold on to the calling
        // screen.
        this.context = context.getApplicationContext();
        this.tracker = tracker;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Error code 0 means success; a null or failed result goes straight to the event.
        if (location != null && location.getErrorCode() == 0) {
            String city = location.getCity();
            if (!TextUtils.isEmpty(city)) {
                // 定位给出的是"上海市"这样的全称，城市列表里用的是"上海"
                if (city.length() > 2 && city.endsWith("市")) {
                    city = city.substring(0, city.length() - 1);
                }
                JiaLocationManager.getInstance().setLocationCity(city);
            }
            // Saved even when the city name is empty.
            new SharePreferenceUtil(context).setLatLonData(new LatLonBean(
                    String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude())));
            if (tracker != null) {
                // The city is read back from JiaLocationManager, so when this result had no city
                // the tracker gets the one located earlier.
                tracker.setCityTag(JiaLocationManager.getInstance().getEncoderLocationCity());
                tracker.setCityName(JiaLocationManager.getInstance().getLocationCity());
            }
        }
        EventBus.getDefault().post(new LocationEvent());
    }
}
