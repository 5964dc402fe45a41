/*
 * Singleton over the push library's manager that stores the city used for binding before push is
 * started.
 */
package com.evvalio.jiagallery.jiapush;

import android.app.Application;

/**
 * 应用的推送管理：在推送库的管理之上，启动推送时带上绑定用的城市。
 */
public class JiaGetuiPushManager extends com.selsavex.gettui.push.JiaGetuiPushManager {

    private static JiaGetuiPushManager instance;

    private JiaGetuiPushManager() {
    }

    /**
     * Synchronized so that two threads calling it for the first time cannot create two instances.
     */
    public static synchronized JiaGetuiPushManager getInstance() {
        if (instance == null) {
            instance = new JiaGetuiPushManager();
        }
        return instance;
    }

    public void startPush(Application application, boolean isDebug, String host, String appId, String channel, String city) {
        // The city is set before the start call, so the start already sees it.
        setCity(city);
        startPush(application, isDebug, host, appId, channel);
    }
}
