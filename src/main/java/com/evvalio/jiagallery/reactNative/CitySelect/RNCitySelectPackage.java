/*
 * Registers the city-select bridge with React Native. createNativeModules returns a single
 * RNCitySelectModule bound to the given context, and createViewManagers returns an empty list.
 */
package com.evvalio.jiagallery.reactNative.CitySelect;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * React Native 的城市选择桥接包。注册 RNCitySelectModule，不提供视图。
 */
public class RNCitySelectPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Arrays.<NativeModule>asList(new RNCitySelectModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
