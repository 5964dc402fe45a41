/*
 * Lets JavaScript open native screens and hand back-button handling to native code. push turns a
 * route string into an Intent and starts it from the current activity. It does nothing when there
 * is no activity, no route, or no intent was built. goBack clears MainApplication's React Native
 * control flag and posts EventRNBackPressed to EventBus subscribers.
 */
package com.evvalio.jiagallery.reactNative.RouterBridge;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.designcase.SnapableActivity;
import com.evvalio.jiagallery.designer.DesignerActivity;
import com.evvalio.jiagallery.home.fragment.mine.events.EventRNBackPressed;
import com.evvalio.jiagallery.html.NewHybridActivity;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.reservation.NewDesignReservationActivity2;

import org.greenrobot.eventbus.EventBus;

/**
 * React Native 模块 "RouterBridge"：JS 页面（找设计师）打开原生页面，或把返回键交回原生。
 * 路由名：designer（设计师主页，id）、designCase（案例详情，id）、reservation（预约设计师，id）、
 * login（登录）、web（网页，id 为地址，title 为标题）。未知路由不做任何事。
 */
public class RNRouterBridgeModule extends ReactContextBaseJavaModule {

    public RNRouterBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "RouterBridge";
    }

    @ReactMethod
    public void push(String route, String id, String title) {
        Activity activity = getCurrentActivity();
        // A null route would throw in the string switch, so it is rejected here along with a
        // missing activity.
        if (activity == null || route == null) {
            return;
        }
        Intent intent = null;
        switch (route) {
            case "designer":
                // The designer screen takes an int id, and parseId turns a missing or non-numeric
                // id into 0.
                intent = DesignerActivity.getStartIntent(activity, parseId(id));
                break;
            case "designCase":
                // The case id is passed on as the string received, with the second argument fixed
                // at 0.
                intent = SnapableActivity.getStarIntent(activity, id, 0);
                break;
            case "reservation":
                intent = NewDesignReservationActivity2.getStartIntent(activity, id);
                break;
            case "login":
                // Login opens only when the user is not logged in. Otherwise intent stays null and
                // nothing starts.
                if (!MainApplication.getInstance().getLoginStatus()) {
                    intent = LoginActivity.getStartIntent(activity);
                }
                break;
            case "web":
                // For web, id carries the page address. An empty id starts nothing, and title is
                // passed as given, even when null.
                if (!TextUtils.isEmpty(id)) {
                    intent = new Intent(activity, NewHybridActivity.class);
                    intent.putExtra(NewHybridActivity.EXTRAS_URL_KEY, id);
                    intent.putExtra(NewHybridActivity.EXTRAS_WEB_TITLE, title);
                }
                break;
            default:
                break;
        }
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * JS 不再处理返回键时调用：交还给原生，由首页按原生方式处理返回。
     */
    @ReactMethod
    public void goBack() {
        MainApplication.getInstance().setRnControl(false);
        EventBus.getDefault().post(new EventRNBackPressed());
    }

    /**
     * Returns 0 for null or non-numeric text, for example "12a". Integer.parseInt throws
     * NumberFormatException for null as well, so one catch covers both.
     */
    private static int parseId(String id) {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
