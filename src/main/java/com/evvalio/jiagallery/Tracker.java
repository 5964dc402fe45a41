/*
 * Wraps the statistics object built by TrackFactory and forwards every PhantomTracker call to it
 * unchanged, adding a few helpers of its own. Legacy pages that describe objects with segment's
 * ObjectInfo go through toAttachment, which flattens the map into string values before taking the
 * normal trackUserAction or onPagePause path. The city name is kept only in this class, is not
 * passed to the inner tracker, and is read by trackUrlStart when it reports a request.
 */
package com.evvalio.jiagallery;

import android.content.Context;
import android.text.TextUtils;

import com.segment.analytics.ObjectInfo;
import com.selsavex.android.track.PhantomTracker;
import com.selsavex.android.track.TrackFactory;
import com.selsavex.tjj.Attachment;

import java.util.Map;

/**
 * 应用的统计入口：把页面、按钮和用户行为交给 TrackFactory 建出的统计器（主进程外为空实现），
 * 并记住当前城市名，随网络请求统计一并上报。
 */
public class Tracker implements PhantomTracker {

    /**
     * Every interface method delegates to this one instance, created once in the constructor. Only
     * trackUrlStart and the ObjectInfo adapters add anything before the call.
     */
    private final PhantomTracker tracker;
    /**
     * Starts empty and is never set to null, so trackUrlStart can put it into the attachment
     * without a check.
     */
    private String cityName = "";

    /**
     * @param channel  渠道号
     * @param deviceId 设备 id，作为统计的设备标识
     */
    public Tracker(Context context, String channel, String deviceId) {
        tracker = TrackFactory.create(context, channel, deviceId);
    }

    @Override
    public void trackButton(String eventName) {
        tracker.trackButton(eventName);
    }

    @Override
    public void trackButton(String eventName, Attachment attachment) {
        tracker.trackButton(eventName, attachment);
    }

    @Override
    public void trackButton(String eventName, String page, Attachment attachment) {
        tracker.trackButton(eventName, page, attachment);
    }

    @Override
    public void trackUserAction(String eventName, Attachment attachment) {
        tracker.trackUserAction(eventName, attachment);
    }

    @Override
    public void trackUserAction(String eventName, String page, Attachment attachment) {
        tracker.trackUserAction(eventName, page, attachment);
    }

    @Override
    public void onPageLoaded(String pageName) {
        tracker.onPageLoaded(pageName);
    }

    @Override
    public void onPageCreate(String pageName) {
        tracker.onPageCreate(pageName);
    }

    @Override
    public void onPageCreate(String pageName, String referrer, Attachment attachment) {
        tracker.onPageCreate(pageName, referrer, attachment);
    }

    @Override
    public void onPagePause(String pageName) {
        tracker.onPagePause(pageName);
    }

    @Override
    public void onPagePause(String pageName, Attachment attachment) {
        tracker.onPagePause(pageName, attachment);
    }

    @Override
    public void setUserId(String userId) {
        tracker.setUserId(userId);
    }

    @Override
    public void setUserRole(String role) {
        tracker.setUserRole(role);
    }

    @Override
    public void setCityTag(String cityTag) {
        tracker.setCityTag(cityTag);
    }

    public void setCityName(String cityName) {
        // Null and empty input both store "", keeping the never-null rule. Unlike setCityTag, this
        // value is not forwarded to the delegate.
        this.cityName = TextUtils.isEmpty(cityName) ? "" : cityName;
    }

    @Override
    public void setIsDebug(boolean isDebug) {
        tracker.setIsDebug(isDebug);
    }

    @Override
    public void setChannel(String channelId) {
        tracker.setChannel(channelId);
    }

    @Override
    public void setZMZXSessionId(String uuid) {
        tracker.setZMZXSessionId(uuid);
    }

    /**
     * 旧页面用 segment 的 ObjectInfo 描述行为对象：逐项转成 Attachment 后照常上报。
     */
    public void trackUserAction(String eventName, ObjectInfo objectInfo) {
        trackUserAction(eventName, toAttachment(objectInfo));
    }

    public void onPagePause(String pageName, ObjectInfo objectInfo) {
        onPagePause(pageName, toAttachment(objectInfo));
    }

    /**
     * 旧页面登录后一次设置用户 id 和角色。
     */
    public void setUser(String userId, String userRole) {
        setUserId(userId);
        setUserRole(userRole);
    }

    private static Attachment toAttachment(ObjectInfo objectInfo) {
        // A null ObjectInfo gives a null attachment, which the callers pass on as is.
        if (objectInfo == null) {
            return null;
        }
        Attachment attachment = new Attachment();
        for (Map.Entry<String, Object> entry : objectInfo.entrySet()) {
            // Every value becomes a string: null turns into "", and anything else goes through
            // String.valueOf, so an Integer 3 is sent as "3" and a Boolean true as "true".
            attachment.putValue(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
        }
        return attachment;
    }

    /**
     * 网络请求开始：以 "url_start" 行为上报地址、请求方式和当前城市。
     */
    public void trackUrlStart(String url, String type) {
        // Null or empty URLs are dropped without any event.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Attachment attachment = new Attachment()
                .putValue("url", url)
                .putValue("url_type", type)
                .putValue("city_name", cityName);
        // Goes straight to the delegate under a fixed event name. Only the URL is checked, so the
        // type may be null.
        tracker.trackUserAction("url_start", attachment);
    }
}
