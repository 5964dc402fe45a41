/*
 * React Native package that exposes a single native module, TjjAnalyticsBridgeModule, built with
 * the app's React context. It registers no view managers.
 */
package com.evvalio.jiagallery.reactNative.Tjj;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * React Native 的统计桥接包。注册 TjjAnalyticsBridgeModule，不提供视图。
 */
public class TjjAnalyticsBridgePackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Returns a fixed-size list holding one new analytics module for the given context.
        return Arrays.<NativeModule>asList(new TjjAnalyticsBridgeModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
