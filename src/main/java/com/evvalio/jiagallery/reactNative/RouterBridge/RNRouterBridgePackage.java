/*
 * React Native package that exposes a single native module, RNRouterBridgeModule, built with the
 * app's React context. It registers no view managers.
 */
package com.evvalio.jiagallery.reactNative.RouterBridge;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * React Native 的页面路由桥接包。注册 RNRouterBridgeModule，不提供视图。
 */
public class RNRouterBridgePackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Returns a fixed-size list holding one new module created for the given context.
        return Arrays.<NativeModule>asList(new RNRouterBridgeModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // An empty list means this package adds no native UI components to React Native.
        return Collections.emptyList();
    }
}
