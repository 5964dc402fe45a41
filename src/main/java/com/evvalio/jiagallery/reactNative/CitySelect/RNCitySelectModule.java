/*
 * Bridges a native province-city picker to JavaScript through a Promise. showCitySelect stores the
 * promise, registers this module on the default EventBus and shows the popup on the UI thread.
 * onEvent then unregisters, takes the stored promise and resolves it. Only one pending promise is
 * held, and a new call overwrites it.
 */
package com.evvalio.jiagallery.reactNative.CitySelect;

import android.app.Activity;
import android.view.View;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.selsavex.android.data.entity.city.GeocodeBean;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.utils.PopWindowUtil;
import com.evvalio.jiagallery.utils.SharePreferenceUtil;
import com.evvalio.jiagallery.widget.popupwindow.events.EventSelectCity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * React Native 模块 "CitySelect"：在当前页面弹出省市选择，选好后把省、市、城市编码交回 JS，
 * 并记为用户选择的城市。取消或没有页面时返回空结果。
 */
public class RNCitySelectModule extends ReactContextBaseJavaModule {

    private Promise mPromise;

    public RNCitySelectModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "CitySelect";
    }

    @ReactMethod
    public void showCitySelect(Promise promise) {
        final Activity activity = getCurrentActivity();
        if (activity == null) {
            // With no current activity the popup has no window, so the promise resolves at once
            // with an empty map.
            promise.resolve(new WritableNativeMap());
            return;
        }
        mPromise = promise;
        // The registration check is needed because registering the same subscriber twice makes
        // EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        final SharePreferenceUtil sp = new SharePreferenceUtil(activity);
        // Shown on the UI thread because React methods are called off it. The popup is anchored to
        // the window's decor view and uses the saved province-city list and geocode.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View anchor = activity.getWindow().getDecorView();
                PopWindowUtil.showProvinceCityPopWindowTranTop(activity, anchor, sp.getProvinceCityListData(), sp.getGeocode());
            }
        });
    }

    @Subscribe
    public void onEvent(EventSelectCity event) {
        EventBus.getDefault().unregister(this);
        // Clears the field before resolving, so a later event finds null and returns instead of
        // resolving the same promise twice.
        Promise promise = mPromise;
        mPromise = null;
        if (promise == null) {
            return;
        }
        WritableMap map = new WritableNativeMap();
        GeocodeBean geocode = event.getGeocodeBean();
        // Cancel or a missing geocode still resolves, with an empty map. Only a real selection
        // fills the three keys and saves the city as the user's choice.
        if (event.isSelect() && geocode != null) {
            map.putString("province", geocode.getProvinceName());
            map.putString("city", geocode.getCityName());
            map.putString("cityCodes", geocode.getCityId());
            JiaLocationManager.getInstance().setUserSelectCity(geocode.getCityName(), getReactApplicationContext());
        }
        promise.resolve(map);
    }
}
