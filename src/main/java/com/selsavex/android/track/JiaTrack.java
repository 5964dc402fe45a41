package com.selsavex.android.track;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.segment.analytics.Analytics;
import com.segment.analytics.ButtonInfo;
import com.segment.analytics.ObjectInfo;
import com.segment.analytics.UserInfo;
import com.segment.analytics.internal.Utils;

import java.util.Date;
import java.util.Map;
import java.util.UUID;

/**
 * 数据跟踪.
 */
public class JiaTrack {

    //线上地址
    private static final String HOST_TRACKER = "http://tracker.example/";

    //测试地址
    private static final String HOST_TRACKER_DEBUG = "http://tracker-debug.example";

    private static final String ANALYTICS_WRITE_KEY = "YOUR_ANALYTICS_WRITE_KEY";

    /**
     * 屏幕显示
     */
    private static final int SCREEN_CREATE = 0;

    /**
     * 屏幕载入完成
     */
    private static final int SCREEN_LAODED = 1;

    /**
     * 屏幕退出
     */
    private static final int SCREEN_DESTROY = 2;

    /**
     * 用户点击
     */
    private static final int USER_ACTION = 6;
    private static final int BUTTON_CLICK = 5;
    private static final int URL_END = 4;
    private static final int URL_START = 3;
    private static final int BASE_ACTIVITY_STOP = 7;
    private static final int BASE_ACTIVITY_RESUME = 8;
    /**
     * Process-wide instance, built once by the synchronized create methods.
     */
    private static JiaTrack singleton = null;
    boolean isDebug = false;
    private final Analytics analytics;
    private final Context appContext;
    private final TrackHandler trackHandler;
    private String appId;
    private String sessionId;

    private JiaTrack(Analytics analytics, Context context, TrackHandler handler) {
        this.analytics = analytics;
        this.appContext = context.getApplicationContext();
        this.trackHandler = handler;
    }

    /**
     * use the function to create the instance of JiaTrack
     *
     * @return JiaTrack instance
     */
    public synchronized static JiaTrack create(Context context) {
        // An empty url leaves the analytics builder on its default endpoint.
        return create(context, "");
    }

    /**
     * use the function to create the instance of JiaTrack
     * and the URL: HOST_TRACKER_DEBUG or HOST_TRACKER
     *
     * @param debug true: debug ,false: real
     * @return JiaTrack instance
     */
    public synchronized static JiaTrack create(Context context, boolean debug) {
        return create(context, debug ? HOST_TRACKER_DEBUG : HOST_TRACKER);
    }

    /**
     * use the function to create the instance of JiaTrack
     *
     * @param url the track url,which you want to send the analytics messages
     * @return JiaTrack instance
     */
    public synchronized static JiaTrack create(Context context, String url) {
        // Only the first call builds anything; later calls return the same instance and ignore
        // their context and url.
        if (singleton == null) {
            // One session id per process, passed to analytics and kept for getSessionId.
            String sessionId = UUID.randomUUID().toString();
            Analytics analytics;
            if (!TextUtils.isEmpty(url)) {
                analytics = new Analytics.Builder(context, ANALYTICS_WRITE_KEY).setSessionId(sessionId).url(url).build();
            } else {
                analytics = new Analytics.Builder(context, ANALYTICS_WRITE_KEY).setSessionId(sessionId).build();
            }

            //单例线程,实现队列消息处理
            HandlerThread screenThread = new HandlerThread("screenTrack", Thread.MAX_PRIORITY);
            screenThread.start();
            TrackHandler trackHandler = new TrackHandler(screenThread.getLooper(), new StatsTrack(analytics));

            singleton = new JiaTrack(analytics, context, trackHandler);
            singleton.sessionId = sessionId;
            // Replaces the process-wide default uncaught exception handler when the singleton is
            // first created.
            Thread.setDefaultUncaughtExceptionHandler(new JiaExceptionHandler(context, singleton));
        }
        return singleton;
    }

    public void setIsDebug(boolean debug) {
        isDebug = debug;
    }

    /**
     * use the function to set the user information
     *
     * @param userId   user identify
     * @param userRole user role
     */
    public void setUser(String userId, String userRole) {
        UserInfo userInfo = UserInfo.create(appContext);
        userInfo.putUserId(userId);
        userInfo.putUserRole(userRole);
        analytics.getAnalyticsContext().putAll(userInfo);
    }

    public void setUser(UserInfo userInfo) {
        if (userInfo == null) {
            Log.e("JiaTrack", "UserInfo can not be null!");
        } else {
            analytics.getAnalyticsContext().putAll(userInfo);
        }
    }

    public void removeUser() {
        analytics.getAnalyticsContext().remove("user_id");
        analytics.getAnalyticsContext().remove("user_role");
    }

    /**
     * use the function to set the channel
     * it will remove the old value,if it exists.
     */
    public void setChannel(String channel) {
        // A null or empty value is stored as "" rather than removed, so the key stays present.
        if (analytics.getAnalyticsContext().get("channel") != null) {
            analytics.getAnalyticsContext().remove("channel");
        }
        if (TextUtils.isEmpty(channel)) {
            analytics.getAnalyticsContext().put("channel", "");
        } else {
            analytics.getAnalyticsContext().put("channel", channel);
        }
    }

    /**
     * use the function to set the sessionId of zmzx
     * it will remove the old value,if it exists.
     */
    public void setZMZXSessionId(String sessionId) {
        if (analytics.getAnalyticsContext().get("zmzx_session_id") != null) {
            analytics.getAnalyticsContext().remove("zmzx_session_id");
        }
        if (TextUtils.isEmpty(sessionId)) {
            analytics.getAnalyticsContext().put("zmzx_session_id", "");
        } else {
            analytics.getAnalyticsContext().put("zmzx_session_id", sessionId);
        }
    }

    /**
     * use the function to set the cityTag
     * it will remove the old value,if it exists.
     */
    public void setCityTag(String cityTag) {
        if (analytics.getAnalyticsContext().get("city_tag") != null) {
            analytics.getAnalyticsContext().remove("city_tag");
        }
        if (TextUtils.isEmpty(cityTag)) {
            analytics.getAnalyticsContext().put("city_tag", "");
        } else {
            analytics.getAnalyticsContext().put("city_tag", cityTag);
        }
    }

    /**
     * use the function to set the cityName
     * it will remove the old value,if it exists.
     */
    public void setCityName(String cityName) {
        if (analytics.getAnalyticsContext().get("city_name") != null) {
            analytics.getAnalyticsContext().remove("city_name");
        }
        if (TextUtils.isEmpty(cityName)) {
            analytics.getAnalyticsContext().put("city_name", "");
        } else {
            analytics.getAnalyticsContext().put("city_name", cityName);
        }
    }

    /**
     * use the function to set the appId
     * it will remove the old value,if it exists.
     */
    public void setAppId(String appId) {
        this.appId = appId;
        if (analytics.getAnalyticsContext().get("app_id") != null) {
            analytics.getAnalyticsContext().remove("app_id");
        }

        if (TextUtils.isEmpty(appId)) {
            analytics.getAnalyticsContext().put("app_id", "");
        } else {
            analytics.getAnalyticsContext().put("app_id", appId);
        }
    }

    /**
     * use the function to track the user's actions
     *
     * @param actionId   action identify
     * @param objectInfo action message
     */
    public void trackUserAction(String actionId, ObjectInfo objectInfo) {
        // An empty action id counts the same as null: the event is logged and dropped.
        if (objectInfo == null || (actionId == null || actionId.length() == 0)) {
            Log.e("objectInfo or actionid can not be null!");
            return;
        }
        Properties properties = new Properties();
        map2Properties(objectInfo, properties);
        properties.put("action_id", actionId);
        properties.put("start_time", Utils.msToDate(new Date().getTime()));
        dispatch(properties, USER_ACTION);
    }

    /**
     * use the function to track user's action of clicking a button
     *
     * @param buttonId button identify
     */
    public void trackButton(String buttonId) {
        // Unlike the page methods, an empty button id is still tracked; only null is rejected.
        if (buttonId == null) {
            Log.e("button id can not be null");
            return;
        }
        ButtonInfo buttonInfo = new ButtonInfo();
        buttonInfo.put("button_id", buttonId);
        buttonInfo.put("button_param", "");
        Properties properties = new Properties();
        map2Properties(buttonInfo, properties);
        properties.put("start_time", Utils.msToDate(new Date().getTime()));
        dispatch(properties, BUTTON_CLICK);
    }

    /**
     * use the function to track the time when the url end
     *
     * @param url    request url identify
     * @param status request status code
     */
    public void trackUrlEnd(String url, String status) {
        Properties properties = new Properties();
        // The url serves as the id, so start and end events for the same url can be matched.
        properties.putId(url);
        properties.put("time", System.currentTimeMillis());
        properties.put("url_status_code", status);
        dispatch(properties, URL_END);
    }

    /**
     * use the function to track the time when the url start
     *
     * @param url  request url
     * @param type request url type
     */
    public void trackUrlStart(String url, String type) {
        Properties properties = new Properties();
        properties.putId(url);
        properties.put("url", url);
        properties.put("url_type", type);
        properties.put("time", System.currentTimeMillis());
        dispatch(properties, URL_START);
    }

    /**
     * get the Android device ID
     *
     * @return android device id
     */
    public String getDeviceId(Context context) {
        return Utils.getDeviceId(context);
    }

    /**
     * track the app id
     *
     * @return zmzx app id
     */
    public String getAppId(Context context) {
        return appId;
    }

    /**
     * track the session id
     *
     * @return zmzx session id
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * use the _id to identify the page
     *
     * @param id distinguish views Objects field
     */
    public void onPageCreate(String id) {
        if (id == null || id.length() == 0) {
            Log.e("JiaTrack", "id can not be null");
            return;
        }
        Properties properties = new Properties();
        properties.putId(id);
        properties.put("time", System.currentTimeMillis());
        dispatch(properties, SCREEN_CREATE);
    }

    /**
     * track the loaded end time
     *
     * @param id distinguish views Objects field
     */
    public void onPageLoaded(String id) {
        if (id == null || id.length() == 0) {
            Log.e("JiaTrack", "id can not be null");
            return;
        }
        Properties properties = new Properties();
        properties.putId(id);
        properties.put("time", System.currentTimeMillis());
        dispatch(properties, SCREEN_LAODED);
    }

    /**
     * track the opened interface end time
     *
     * @param id distinguish view Objects field
     */
    @Deprecated
    public void onPagePause(String id) {
        if (id == null || id.length() == 0) {
            Log.e("JiaTrack", "id can not be null");
            return;
        }
        Properties properties = new Properties();
        properties.putId(id);
        properties.put("time", System.currentTimeMillis());
        dispatch(properties, SCREEN_DESTROY);
    }

    /**
     * track the opened interface end time and you can set pageinfo
     *
     * @param id         distinguish view Objects field
     * @param objectInfo pageinfo you set
     */
    public void onPagePause(String id, ObjectInfo objectInfo) {
        if (id == null || id.length() == 0) {
            Log.e("JiaTrack", "id can not be null");
            return;
        }
        Properties properties = new Properties();
        // The object info is copied first, so the id and time set after it win over keys of the
        // same name.
        map2Properties(objectInfo, properties);
        properties.putId(id);
        properties.put("time", System.currentTimeMillis());
        dispatch(properties, SCREEN_DESTROY);
    }

    /**
     * track activity's switch to the backstage
     */
    public void onBaseActivityStop() {
        Properties properties = new Properties();
        properties.putId("track_backstage");
        // Only the stop event carries the application context.
        properties.put("context", appContext);
        properties.put("time", System.currentTimeMillis());
        dispatch(properties, BASE_ACTIVITY_STOP);
    }

    /**
     * track activity's switch to the foreground
     */
    public void onBaseActivityResume() {
        Properties properties = new Properties();
        properties.putId("track_backstage");
        properties.put("time", System.currentTimeMillis());
        dispatch(properties, BASE_ACTIVITY_RESUME);
    }

    /**
     * set the period you want the app run in the backstage
     *
     * @param period timeout
     */
    public void setBackstageTimeout(long period) {
        trackHandler.statsTrack.setBackstageTimeout(period);
    }

    /**
     * this function is to judge whether or not to destroy sessionId
     *
     * @param isDestroy is to destroy sessionId
     */
    public void isDestroySessionId(boolean isDestroy) {
        trackHandler.statsTrack.isDestroySessionId(isDestroy);
    }

    /**
     * Sends the event to the tracking thread and returns right away; the event is handled later on
     * that thread.
     */
    void dispatch(Properties properties, int what) {
        Message msg = trackHandler.obtainMessage();
        msg.obj = properties;
        msg.what = what;
        trackHandler.sendMessage(msg);
    }

    Analytics getAnalytics() {
        return analytics;
    }

    private void map2Properties(Map<String, Object> map, Properties properties) {
        if (properties != null && map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                properties.put(entry.getKey(), entry.getValue());
            }
        }
    }

    static class TrackHandler extends Handler {

        private StatsTrack statsTrack;

        public TrackHandler(Looper looper, StatsTrack statsTrack) {
            super(looper);
            this.statsTrack = statsTrack;
        }

        @Override
        public void handleMessage(Message msg) {
            // Unknown message codes are ignored; each known code goes to its own StatsTrack
            // handler.
            Properties properties = (Properties) msg.obj;
            switch (msg.what) {
                case SCREEN_CREATE:
                    statsTrack.performScreenStart(properties);
                    break;
                case SCREEN_LAODED:
                    statsTrack.performScreenLoaded(properties);
                    break;
                case SCREEN_DESTROY:
                    statsTrack.performScreenEnd(properties);
                    break;
                case URL_START:
                    statsTrack.performUrlStart(properties);
                    break;
                case URL_END:
                    statsTrack.performUrlEnd(properties);
                    break;
                case BUTTON_CLICK:
                    statsTrack.performButtonClick(properties);
                    break;
                case USER_ACTION:
                    statsTrack.performUserAction(properties);
                    break;
                case BASE_ACTIVITY_STOP:
                    statsTrack.performBaseActivityOnStop(properties);
                    break;
                case BASE_ACTIVITY_RESUME:
                    statsTrack.performBaseActivityOnResume(properties);
                    break;
            }
            super.handleMessage(msg);
        }
    }

}
