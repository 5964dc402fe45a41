/*
 * Builds analytics events and sends them as GET query strings. Each tracking method takes a fresh
 * request id and gets device, app and user fields from createBaseInfo. It then adds its own event
 * fields and merges the caller's Attachment. send2TJJ joins baseUrl, the endpoint name and the
 * encoded query, and hands the URL to the shared UrlConnectionStack. The setters change fields
 * that createBaseInfo reads at every event, so they affect only later events. The constructor also
 * sets the stack's user agent, a static value shared by all instances.
 */
package com.selsavex.tjj;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

public class TJJ {
    private final String TAG = "TJJ";

    private final String os = "Android";
    /**
     * Device values are read from Build once, when the instance is built.
     */
    private final int osVersion = Build.VERSION.SDK_INT;
    private final String phoneBrand = Build.BRAND;
    private final String phoneModel = Build.MODEL;
    private String userId;
    private String channel;
    private String zmzxSessionId;
    private String userRole;    // 用户角色

    private boolean logEnable;
    private String packageName;
    private String versionName;
    private String deviceId;            // 设备ID
    private String baseUrl;

    private IUrlStack urlStack;
    /**
     * Gives each event a per-instance sequence number starting at 0; getAndIncrement keeps ids
     * distinct when events are tracked from several threads.
     */
    private final AtomicLong requestIdMgr = new AtomicLong(0);
    private String cityTag="other";

    public static TJJ create(Context ctx, String deviceId, String baseUrl) {
        return new TJJ(ctx, deviceId, baseUrl);
    }

    public static TJJ create(Context ctx, String deviceId) {
        return new TJJ(ctx, deviceId, Constant.BASE_URL);
    }

    /**
     * A null baseUrl throws here. Only one trailing slash is cut, so a/b/ becomes a/b and
     * send2TJJ's format then puts a single slash before the endpoint.
     */
    private TJJ(Context ctx, String deviceId, String baseUrl) {
        this.deviceId = deviceId;
        if (baseUrl.endsWith("/")) {
            this.baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
        } else {
            this.baseUrl = baseUrl;
        }

        packageName = ctx.getPackageName();
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            // If the package lookup fails, versionName stays null: events then send an empty app
            // version, and the user agent shows the text null.
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        // The user agent is static in UrlConnectionStack, so the most recently created TJJ sets it
        // for every request that stack sends.
        UrlConnectionStack.setDefaultUserAgent(
                String.format(Locale.US, "TJJ 1.0 (%s/%d %s/%s);%s/%s;%s",
                        "Android",
                        osVersion,
                        phoneBrand,
                        phoneModel,
                        packageName,
                        versionName,
                        deviceId));
        urlStack = UrlConnectionStack.getInstance();
    }

    public TJJ setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public TJJ setChannel(String channel) {
        this.channel = channel;
        return this;
    }
    public void setCityTag(String cityTag){
        this.cityTag=cityTag;
    }

    public TJJ setIsDebug(boolean logEnable) {
        this.logEnable = logEnable;
        return this;
    }

    public void trackUserAction(String uri, Attachment attachment) {
        // This overload goes to the click endpoint: the uri becomes the click id, with an empty
        // title and no page.
        trackButton(uri, "", "", attachment);
    }

    /**
     * 埋点:其他用户交互事件
     *
     * @param eventName 事件名称
     */
    public void trackUserAction(String eventName, String pageName, Attachment attachment) {
        // Steps shared by the tracking methods: take a request id, build the base fields, add
        // event fields, merge the caller's attachment, then encode and send.
        long reqId = requestIdMgr.getAndIncrement();
        Attachment info = createBaseInfo();
        if (logEnable) {
            info.put(Constant.KEY_REQUEST_ID, reqId);
        }
        if (!TextUtils.isEmpty(pageName) && !Constant.UNTRACKED_PAGE.equals(pageName)) {
            info.put(Constant.KEY_PAGE_INFO, String.format("app://%s/%s", packageName, pageName));
        }
        info.put(Constant.KEY_USER_EVENT_ACTION_NAME, eventName);
        // Merged last, so caller keys override base and event fields, with a warning logged for
        // each replaced key.
        info.putAll(attachment);
        send2TJJ(Constant.ENDPOINT_OTHER, info.urlEncoding(), reqId);
    }

    /**
     * 统计点击事件
     *
     * @param eventId eventId 点击事件Id
     */
    public void trackButton(String eventId) {
        trackButton(eventId, "");
    }

    /**
     * 统计点击事件
     *
     * @param eventId    点击事件Id
     * @param eventTitle 点击事件title Id
     */
    public void trackButton(String eventId, String eventTitle) {
        // A null attachment is passed through, and putAll ignores it.
        trackButton(eventId, eventTitle, "", null);
    }

    /**
     * 统计点击事件
     *
     * @param eventId    点击事件Id
     * @param eventTitle 点击事件title Id
     */
    public void trackButton(String eventId, String eventTitle, String pageName, Attachment attachment) {
        long reqId = requestIdMgr.getAndIncrement();
        Attachment info = createBaseInfo();
        if (logEnable) {
            info.put(Constant.KEY_REQUEST_ID, reqId);
        }
        if (!TextUtils.isEmpty(pageName) && !Constant.UNTRACKED_PAGE.equals(pageName)) {
            info.put(Constant.KEY_PAGE_INFO, String.format("app://%s/%s", packageName, pageName));
        }
        info.put(Constant.KEY_CLICK_EVENT_ID, eventId);
        info.put(Constant.KEY_CLICK_EVENT_NAME, eventTitle);
        info.putAll(attachment);
        send2TJJ(Constant.ENDPOINT_CLICK, info.urlEncoding(), reqId);
    }


    /**
     * 埋点:进入页面
     */
    public void onPageCreate(String pageName,String referPageName,Attachment attachment) {
        long reqId = requestIdMgr.getAndIncrement();
        Attachment info = createBaseInfo();
        // Here the attachment is merged first, so the request id and page info set below override
        // same-named caller keys.
        info.putAll(attachment);
        if (logEnable) {
            info.put(Constant.KEY_REQUEST_ID, reqId);
        }
        // Page info is sent even when pageName is empty or UNTRACKED_PAGE, unlike on the click and
        // user-action paths.
        info.put(Constant.KEY_PAGE_INFO, String.format("app://%s/%s", packageName, pageName));
        if (!TextUtils.isEmpty(referPageName)) {
            info.put(Constant.KEY_REFERER, String.format("app://%s/%s", packageName, referPageName));
        }
        send2TJJ(Constant.ENDPOINT_PAGE_BEGIN, info.urlEncoding(), reqId);
    }

    /**
     * 埋点:离开页面
     */
    public void onPagePause(String pageName) {
        onPagePause(pageName, null);
    }

    /**
     * 埋点:离开页面
     */
    public void onPagePause(String pageName, Attachment attachment) {
        long reqId = requestIdMgr.getAndIncrement();
        Attachment info = createBaseInfo();
        if (logEnable) {
            info.put(Constant.KEY_REQUEST_ID, reqId);
        }
        info.put(Constant.KEY_PAGE_INFO, String.format("app://%s/%s", packageName, pageName));
        info.putAll(attachment);
        send2TJJ(Constant.ENDPOINT_PAGE_END, info.urlEncoding(), reqId);
    }


    /**
     * Builds baseUrl/api?query and returns at once. The request runs on the stack's worker thread,
     * where the callback only logs the status; -1 means the request failed.
     */
    private void send2TJJ(String api, String query, final long reqId) {
        logd(api, query);
        urlStack.get(
                String.format("%s/%s?%s", baseUrl, api, query),
                new IUrlStack.CallBack() {
                    @Override
                    public void onJobDone(int responseCode) {
                        if (logEnable) {
                            Log.d(TAG, "SEND:" + reqId + ">>>" + responseCode);
                        }
                    }
                });
    }

    private void logd(String tag, String query) {
        if (logEnable)
            Log.d(TAG, tag + " << " + query);
    }

    private Attachment createBaseInfo() {
        Attachment attachment = new Attachment();
        // deviceId is wrapped in a fixed format string for the id field.
        attachment.put(Constant.KEY_ID, String.format(Locale.US, "2-%s--------", deviceId));
        attachment.put(Constant.KEY_TIMESTAMP, System.currentTimeMillis());
        attachment.put(Constant.KEY_OS, os);
        attachment.put(Constant.KEY_OS_VERSION, osVersion);
        attachment.put(Constant.KEY_PHONE_BRAND, phoneBrand);
        attachment.put(Constant.KEY_PHONE_MODEL, phoneModel);
        attachment.put(Constant.KEY_PACKAGE, packageName);
        attachment.put(Constant.KEY_APP_VERSION, versionName);
        // channel and userId may still be null here; put sends them as empty values.
        attachment.put(Constant.KEY_APP_CHANNEL, channel);
        attachment.put(Constant.KEY_USER_ID, userId);
        attachment.put(Constant.KEY_CITY_TAG, cityTag);
        // Session id and role are left out entirely while unset or empty.
        if (!TextUtils.isEmpty(zmzxSessionId)) {
            attachment.put(Constant.KEY_ZMZX_SESSION_ID, zmzxSessionId);
        }
        if (!TextUtils.isEmpty(userRole)) {
            attachment.put(Constant.KEY_USER_ROLE, userRole);
        }
        return attachment;
    }

    /**
     * 埋点:记录 ZMZX Session Id
     */
    public void setZMZXSessionId(String sessionId) {
        zmzxSessionId = sessionId;
    }

    /**
     * 注入用户角色标识
     */
    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }
}
