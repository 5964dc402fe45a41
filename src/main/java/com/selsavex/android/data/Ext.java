/*
 * Holds the application-supplied Ext and an application context in static fields, which the
 * request classes read for their headers. Before init, both getters return null.
 */
package com.selsavex.android.data;

import android.content.Context;

/**
 * 网络层向应用索取的信息（签名、版本号、设备号），由 Application 在启动时注入。
 */
public abstract class Ext {

    private static Ext sInstance;
    private static Context sContext;

    public static void init(Context context, Ext ext) {
        // Prefers the application context, so a passed Activity is not kept in the static field
        // when an application context exists.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sInstance = ext;
    }

    public static Ext getInstance() {
        return sInstance;
    }

    public static Context getContext() {
        return sContext;
    }

    public abstract String getSignToken();

    public abstract String getVersionName();

    public abstract String getDeviceId();

    /**
     * 当前登录用户的 id，未登录时为空。
     */
    public abstract String getLoginUserId();
}
