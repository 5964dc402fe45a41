/*
 * Native module that JS pages call to record analytics: page views and button taps go to the
 * tracker returned by MainApplication.getTracker().
 */
package com.evvalio.jiagallery.reactNative.Tjj;

import android.text.TextUtils;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.selsavex.tjj.Attachment;
import com.evvalio.jiagallery.MainApplication;

/**
 * React Native 模块 "TjjAnalyticsBridge"：JS 页面的页面浏览和按钮点击记到应用自己的统计里。
 */
public class TjjAnalyticsBridgeModule extends ReactContextBaseJavaModule {

    public TjjAnalyticsBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JS finds the module by this exact string, so renaming it cuts off the JS calls.
        return "TjjAnalyticsBridge";
    }

    @ReactMethod
    public void onPageCreate(String pageName) {
        MainApplication.getTracker().onPageCreate(pageName);
    }

    @ReactMethod
    public void trackButton(String eventName, String objectId) {
        // A null or empty objectId sends the event on its own; otherwise the id goes in an
        // Attachment. For example, ("share", "123") records share with object id 123.
        if (TextUtils.isEmpty(objectId)) {
            MainApplication.getTracker().trackButton(eventName);
        } else {
            MainApplication.getTracker().trackButton(eventName, new Attachment().putObjectId(objectId));
        }
    }
}
