/*
 * Push setup lives in JiaGetuiPushUtil's static fields, so the single instance is only an entry
 * point and every caller shares the same settings. startPush sets the log flag, host, app id and
 * channel and then binds any clientId already stored. Each bind or unbind goes through a new
 * JiaGetuiPushMsgBind.
 */
package com.selsavex.gettui.push;

import android.app.Application;
import android.content.Context;

/**
 * 个推推送管理：设置推送后台地址、app id、渠道，绑定/解绑app用户与本机clientId。
 */
public class JiaGetuiPushManager {

    private static JiaGetuiPushManager instance;

    protected JiaGetuiPushManager() {
    }

    /**
     * Lazily created; synchronized so that two threads calling it first still share one instance.
     */
    public static synchronized JiaGetuiPushManager getInstance() {
        if (instance == null) {
            instance = new JiaGetuiPushManager();
        }
        return instance;
    }

    /**
     * 启动推送前的设置；已有clientId时向推送后台绑定本机
     *
     * @param isDebug 是否打开日志
     * @param host    推送后台地址
     * @param appId   推送后台里本app的id
     * @param channel 渠道
     */
    public void startPush(Application application, boolean isDebug, String host, String appId, String channel) {
        JiaGetuiPushUtil.IS_LOG_OPEN = isDebug;
        // A null or empty host keeps the current BIND_HOST, while app id and channel are
        // overwritten even with null.
        if (host != null && host.length() > 0) {
            JiaGetuiPushUtil.BIND_HOST = host;
        }
        JiaGetuiPushUtil.APP_ID = appId;
        JiaGetuiPushUtil.APP_CHANNEL = channel;
        // When no clientId is stored yet, this only logs; binding then happens when
        // JiaGetuiPushReceiver receives the clientId.
        bindCidForAppService(JiaGetuiPushUtil.getCID(application), application);
    }

    /**
     * 向推送后台绑定本机clientId(为空时不绑定)
     */
    public void bindCidForAppService(String cid, Context context) {
        if (cid == null || cid.length() == 0) {
            JiaGetuiPushUtil.logMsg("尚未获取到个推推送相关cid");
            return;
        }
        // The application context is passed so the binder never holds on to an activity.
        new JiaGetuiPushMsgBind().bindCID(context.getApplicationContext(), cid);
    }

    public void bindAppUserId(String userId, Context context, String appId, String channel) {
        // Replaces the app id and channel set by startPush before binding the user.
        JiaGetuiPushUtil.APP_ID = appId;
        JiaGetuiPushUtil.APP_CHANNEL = channel;
        bindAppUserId(userId, context);
    }

    public void bindAppUserId(String userId, Context context) {
        new JiaGetuiPushMsgBind().bindAppUserId(context, userId);
    }

    public void unBindAppUserId(String userId, Context context) {
        new JiaGetuiPushMsgBind().unBindAppUserId(context, userId);
    }

    public void setCity(String city) {
        // A null city is stored as "".
        JiaGetuiPushUtil.CITY = city == null ? "" : city;
    }

    public String getCID(Context context) {
        return JiaGetuiPushUtil.getCID(context);
    }
}
