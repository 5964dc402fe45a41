/*
 * Exposes native helpers to React Native JavaScript under the module name "Tool". They cover
 * encrypting an input string, the logged-in user's fields, the cached and selected location, a
 * loading indicator on the current activity, a login prompt, and a back-handling flag on
 * MainApplication. Most methods resolve their Promise straight away. showLoginVC is the exception:
 * when the user is logged out it parks its Promise in mPromise and opens LoginActivity. The
 * constructor registers the module on the default EventBus, so onEvent can resolve that parked
 * Promise once an RNLoginFreshEvent is posted.
 */
package com.evvalio.jiagallery.reactNative.Tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.selsavex.android.data.entity.city.GeocodeBean;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.home.HomeActivity;
import com.evvalio.jiagallery.home.fragment.home.events.RNLoginFreshEvent;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.model.UserInfo;
import com.evvalio.jiagallery.utils.RSAUtil;
import com.evvalio.jiagallery.utils.SharePreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RNToolModule extends ReactContextBaseJavaModule {

    private String packageName = null;
    /**
     * Holds at most one pending login Promise; showLoginVC sets it, and it is cleared either there
     * or in onEvent when resolved.
     */
    private Promise mPromise = null; //记录一下当前调用的reactnative方法的Promise
    private final ReactApplicationContext reactContext;

    public RNToolModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
        packageName = reactContext.getPackageName();
        // Registering here lets onEvent receive posts; every module instance that RNToolPackage
        // builds registers itself the same way.
        EventBus.getDefault().register(this);
    }

    @Override
    public String getName() {
        // JavaScript reaches these methods through NativeModules.Tool.
        return "Tool";
    }

    @ReactMethod
    public void encrypt(String input, Promise promise) {
        // Resolves with whatever RSAUtil.encryptPhone returns for the input; this method has no
        // reject path.
        String result = RSAUtil.encryptPhone(input);
        promise.resolve(result);
    }

    @ReactMethod
    public void getUerInfo(Promise promise){
        // When no user is stored the Promise still resolves, with an empty map, so JavaScript has
        // to check for missing keys rather than expect a rejection.
        UserInfo user = MainApplication.getInstance().getUserInfo();
        WritableMap map = new WritableNativeMap();
        if(user != null){
            String signToken = user.signToken;
            String userId = user.user_id;
            String nickname = user.nickname;
            String phone = user.phone;
            map.putString("sign",signToken);
            map.putString("userId",userId);
            map.putString("nickname",nickname);
            map.putString("phone",phone);
            promise.resolve(map);
        }else{
            promise.resolve(map);
        }
    }

    @ReactMethod
    public void getLocation(Promise promise){
        if(getReactApplicationContext().getApplicationContext()!=null){
            SharePreferenceUtil sp = new SharePreferenceUtil(getReactApplicationContext().getApplicationContext());
            // Reads the geocode saved in shared preferences; the "area" key is filled from the
            // same city name as "city".
            GeocodeBean location = sp.getGeocode();
            WritableMap map = new WritableNativeMap();
            map.putString("province",location.getProvinceName());
            map.putString("city",location.getCityName());
            map.putString("cityCodes",location.getCityId());
            map.putString("area",location.getCityName());
            promise.resolve(map);
        }
    }

    @ReactMethod
    public void getSwitchCity(Promise promise) {
        Context context = getReactApplicationContext().getApplicationContext();
        // Resolves with the city the user picked, as stored by JiaLocationManager.
        promise.resolve(JiaLocationManager.getInstance().getUserSelectCity(context));
    }

    @ReactMethod
    public void hideLoading(){
        // Acts only when an activity is attached, and the cast expects that activity to be a
        // HomeActivity; showLoading follows the same rule.
        Activity act = getCurrentActivity();
        if(act!=null){
            ((HomeActivity)act).hideProgress();
        }
    }

    @ReactMethod
    public void showLoading(){
        Activity act = getCurrentActivity();
        if(act!=null){
            ((HomeActivity)act).showProgress();
        }
    }

    @ReactMethod
    public void showLoginVC(Promise promise){
        // Because the Promise is stored first, a second call before login finishes replaces the
        // earlier one, and only the latest is resolved.
        mPromise = promise;
        if(!MainApplication.getInstance().getLoginStatus()){//未登录状态
            // Logged out: the Promise stays pending until onEvent sees an RNLoginFreshEvent.
            Intent intent = new Intent();
            intent.setClass(getCurrentActivity(), LoginActivity.class);
            getCurrentActivity().startActivity(intent);
        }else{//已经登录状态
            WritableMap map = new WritableNativeMap();
            map.putString("loginState","1");
            // Cleared because this Promise is resolved right here, so a later login event must not
            // touch it.
            mPromise = null;
            promise.resolve(map);
        }
    }

    @Subscribe
    public void onEvent(Object event) {
         if (event instanceof RNLoginFreshEvent) {
             // mPromise is cleared before resolving, so a later login event does not resolve the
             // same Promise again.
             if(mPromise!=null){
                 Promise promise = mPromise;
                 mPromise = null;
                 WritableMap map = new WritableNativeMap();
                 map.putString("loginState","1");
                 promise.resolve(map);
             }
        }
    }

    @ReactMethod
    public void backHandleControl(Boolean control){
        // Stores the flag on MainApplication for the native back handling to read.
        MainApplication.getInstance().setRnControl(control);
    }
}
