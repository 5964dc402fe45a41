/*
 * Boots the app process. It stores the singleton instance, starts the sharing, push, location,
 * database, image, tracking and login libraries, and keeps the logged-in user's profile in the
 * private "user_info" preferences file. Most profile values are written through AESUtil.encrypt
 * with the key from getDefaultKey and read back with AESUtil.decrypt into one cached UserInfo.
 * saveUserInfo and clearUserInfo share that cache with getUserInfo under synchronized(this), and
 * the infoStale flag tells getUserInfo when to reload. The IApplication queries, ExtImpl and the
 * tracker setup all read the user through getUserInfo, so share must be opened in onCreate before
 * any of them runs.
 */
package com.evvalio.jiagallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.selsavex.android.data.Ext;
import com.selsavex.android.data.JiaChannelUtil;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.database.DataBaseUtil;
import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.guide.Guide;
import com.selsavex.android.hybrid.core.IApplication;
import com.selsavex.android.track.JiaTrack;
import com.selsavex.android.track.Log;
import com.selsavex.gettui.push.JiaGetuiPushUtil;
import com.selsavex.share.core.ShareUtils;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.evvalio.jiagallery.ali.BaiChuanManger;
import com.evvalio.jiagallery.jiapush.JiaGetuiPushManager;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.location.MyLocationListener;
import com.evvalio.jiagallery.model.UserInfo;
import com.evvalio.jiagallery.model.UserScore;
import com.evvalio.jiagallery.model.VersionResult;
import com.evvalio.jiagallery.trackid.TrackingIdManager;
import com.evvalio.jiagallery.utils.AESUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.config.ImagePipelineConfigFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the first object of this app, all the baseinfo is saved in this object!
 */
public class JiaApplication extends MultiDexApplication implements IApplication {

    /**
     * Replaced with a fresh editor from share by each writer before it puts values. Only
     * saveUserInfo and clearUserInfo do this inside the lock.
     */
    private SharedPreferences.Editor editor;
    /**
     * Created and given its options in initBaiduLocation, but never started here. Callers reach it
     * through getLocationClient.
     */
    private LocationClient mLocationClient;
    private boolean isApplicationOpen;
    private String pushUrl; //保存push来的跳转地址
    /**
     * Cached profile. It stays null until the first getUserInfo or clearUserInfo call.
     * initUserInfo always fills in non-null designer and userScore objects, and getUserInfo writes
     * into those objects without null checks.
     */
    private UserInfo info;
    /**
     * Set by saveUserInfo so the next getUserInfo reloads from storage even when the cache looks
     * complete. getUserInfo clears it once the reload starts.
     */
    private boolean infoStale;
    /**
     * Opened at the start of onCreate. Every profile read and write goes through it.
     */
    private SharedPreferences share;
    /**
     * Only stored and returned through the getter and setter. Nothing in this class reads it.
     */
    private VersionResult versionResult;
    private VersionResult versionCheckResult;
    /**
     * Built in onCreate after the lifecycle callbacks are registered. The resume and pause
     * callbacks dereference it, and those run only after onCreate has returned and the field is
     * set.
     */
    private JiaTrack track;
    /**
     * Filled by addActivity. Nothing in this class removes entries.
     */
    private List<FragmentActivity> mList = new ArrayList<>();
    /**
     * Set once in onCreate. Until then getInstance returns null, so ExtImpl and other static
     * callers depend on onCreate having run.
     */
    private static JiaApplication mApplication;

    public static JiaApplication getInstance() {
        return mApplication;
    }

    /**
     * The city is set on the push manager before the bind call, so the client id is rebound with
     * the new city already in place.
     */
    public void changeGeTuiBindCity(String city) {
        JiaGetuiPushManager.getInstance().setCity(city);
        JiaGetuiPushManager.getInstance().bindCidForAppService(JiaGetuiPushUtil.getCID(this), this);
    }

    @Override
    public void onCreate() {

        super.onCreate();
        // Assigned before any other setup, because Ext.init, getDeviceId_2 and ExtImpl reach the
        // application through getInstance.
        if (mApplication == null) mApplication = this;
        //初始化sp文件
        share = this.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        //微博分享
        WbSdk.install(this,
                new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                        "email,direct_messages_read,direct_messages_write," +
                                "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                                + "follow_app_official_microblog," + "invitation_write"));
        ShareUtils.shareInit(this);
        // Registers ExtImpl, so library code asks this application for the sign token, version
        // name, device id and user id. Each answer is read live through the singleton.
        Ext.init(this, new ExtImpl());
        Guide.init(this, false);
        NetworkManager.init(getApplicationContext());

        // Only resume and pause do anything here. Both forward to the tracker so it can time the
        // foreground periods of activities.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                track.onBaseActivityResume();
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // A pause is reported to the tracker as a stop, so the tracked period ends as soon
                // as an activity leaves the foreground.
                track.onBaseActivityStop();
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
        // Only builds and configures the location client. Starting it is left to callers of
        // getLocationClient.
        initBaiduLocation();

        // Opened here and closed again in onLowMemory.
        DataBaseUtil.initDataBase(this);

        initFrescoWithOkHttp();
        //初始化字体图标
        TypefaceDrawable.DEFALUT_TYPEFACE = Typeface.createFromAsset(getAssets(),
                "iconfont.ttf");
        //初始化阿里百川Sdk
        initBaiChuanSdk();
        // Must run before the tracker is built, because the tracker's session id below comes from
        // TrackingIdManager.
        initTrackingId();
        //统计
        track = JiaTrack.create(this, "http://tracker.example/");
        track.setZMZXSessionId(TrackingIdManager.getInstance().getTrackingId());
        track.setAppId("com.evvalio.jiagallery");
        track.setChannel(JiaChannelUtil.getChannel(this));
        track.setIsDebug(false);
        Log.setLevel(6);
        // This is the first read of the stored profile, so it builds the cache. The tracker gets a
        // user only when the stored user id is non-empty.
        UserInfo user = getUserInfo();
        if (user.user_id != null && user.user_id.length() > 0) {
            track.setUser(user.user_id, user.identity);
        }
        //检查跟个推绑定的uid是否正确
        initLoginState();
    }

    /**
     * A user id with no sign token is treated as a broken login. The push user id is unbound, the
     * whole preferences file is cleared through loginOut, and the LOADJS action is broadcast so
     * receivers can react.
     */
    private void initLoginState() {
        //有uid但没有signToken时，解绑个推uid并退出登录
        if (!TextUtils.isEmpty(getUserId_2()) && TextUtils.isEmpty(getUserSignToken())) {
            JiaGetuiPushManager.getInstance().unBindAppUserId(getUserId_2(), this);
            loginOut();
            //全局发送loadJs广播
            sendBroadcast(new Intent("com.evvalio.jiagallery.action.LOADJS"));
        }
    }

    private void initTrackingId() {
        TrackingIdManager.getInstance().init(this);
    }

    private void initBaiChuanSdk() {
        BaiChuanManger.getInstance().init(this);
    }

    /**
     * Closes the database opened in onCreate when the system reports low memory.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        DataBaseUtil.closeDataBase();

    }

    /**
     * The listener is registered before the options are applied. Address lookup, GPS and location
     * notification are requested, and the location service is told to keep running when the
     * process is killed.
     */
    private void initBaiduLocation() {
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(new MyLocationListener(this));
        LocationClientOption option = new LocationClientOption();
        //需要地址信息
        option.setIsNeedAddress(true);
        //打开gps定位
        option.setOpenGps(true);
        //位置通知
        option.setLocationNotify(true);
        //activity被kill的时候是否停止service
        option.setIgnoreKillProcess(true);
        // Applies the options to the client without starting it.
        mLocationClient.setLocOption(option);

    }

    /**
     * Returns the shared Volley queue that NetworkManager set up in onCreate.
     */
    public RequestQueue getRequestQueue() {
        return NetworkManager.getRequestQueue();
    }

    /**
     * Tagging the request lets callers cancel it by that tag through the queue. This path always
     * replaces the retry policy.
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(tag);
        addToRequestQueue(req, true);
    }

    /**
     * When setRestry is false, the request keeps whatever retry policy it already had before being
     * queued.
     */
    public <T> void addToRequestQueue(Request<T> req, boolean setRestry) {

        if (setRestry) {
            // Volley's DefaultRetryPolicy allows one retry, and each retry adds timeout times the
            // multiplier to the timeout. With a 30000 ms timeout and a multiplier of 1.0, the
            // first attempt waits 30 s and the retry waits 60 s.
            req.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        }
        getRequestQueue().add(req);
    }

    /**
     * Fresco is set up with an OkHttp-backed image pipeline. It has to be initialized before any
     * image view loads.
     */
    private void initFrescoWithOkHttp() {
        Fresco.initialize(this, ImagePipelineConfigFactory
                .getOkHttpImagePipelineConfig(this));
    }


    /**
     * 登录成功后把返回的用户信息加密存入share中
     */
    public void saveUserInfo(UserInfo mUserInfo) {
        // Locked together with getUserInfo and clearUserInfo, so a reader never sees the cache
        // while a save is half written.
        synchronized (this) {
            editor = share.edit();
            // The key is computed once and reused for every field in this save.
            String key = getDefaultKey();
            editor.putString("user_id", AESUtil.encrypt(mUserInfo.user_id, key));
            editor.putString("avatar", AESUtil.encrypt(mUserInfo.photo_url, key));
            editor.putString("user_name", AESUtil.encrypt(mUserInfo.nickname, key));
            editor.putString("user_mobile", AESUtil.encrypt(mUserInfo.phone, key));
            editor.putString("email", AESUtil.encrypt(mUserInfo.mail, key));
            editor.putString("identity", AESUtil.encrypt(mUserInfo.identity, key));
            editor.putString("city", AESUtil.encrypt(mUserInfo.city, key));
            editor.putString("province", AESUtil.encrypt(mUserInfo.province, key));
            editor.putString("sex", AESUtil.encrypt(mUserInfo.sex, key));
            editor.putString("source", AESUtil.encrypt(mUserInfo.source, key));
            editor.putString("collection_count",
                    AESUtil.encrypt(String.valueOf(mUserInfo.collection_count), key));
            // reservation_count is stored under "house_count" and follow_amount under
            // "attention_count". getUserInfo reads them back under the same keys.
            editor.putString("house_count",
                    AESUtil.encrypt(String.valueOf(mUserInfo.reservation_count), key));
            editor.putString("attention_count",
                    AESUtil.encrypt(String.valueOf(mUserInfo.follow_amount), key));
            editor.putString("coin_count", AESUtil.encrypt(String.valueOf(mUserInfo.coin_count), key));
            editor.putString("diary_id", AESUtil.encrypt(String.valueOf(mUserInfo.diary_id), key));
            editor.putString("has_quote", AESUtil.encrypt(String.valueOf(mUserInfo.hasQuote), key));
            // When designer is non-null, saveDesigner puts "designer_score" again later on the
            // same editor. That later value is the one written, because the last put for a key
            // wins.
            editor.putString("designer_score", AESUtil.encrypt(String.valueOf(mUserInfo.designer_score), key));
            editor.putString("diary_check_status",
                    AESUtil.encrypt(String.valueOf(mUserInfo.diary_check_status), key));
            editor.putString("new_reservation_count",
                    AESUtil.encrypt(String.valueOf(mUserInfo.new_reservation_count), key));
            editor.putString("fan_count", AESUtil.encrypt(String.valueOf(mUserInfo.fan_count), key));
            editor.putString("follow_count",
                    AESUtil.encrypt(String.valueOf(mUserInfo.follow_count), key));
            editor.putString("interaction_count",
                    AESUtil.encrypt(String.valueOf(mUserInfo.interaction_count), key));
            editor.putString("message_count",
                    AESUtil.encrypt(String.valueOf(mUserInfo.message_count), key));
            editor.putString("new_fan_count",
                    AESUtil.encrypt(String.valueOf(mUserInfo.new_fan_count), key));
            editor.putString("new_follow_count",
                    AESUtil.encrypt(String.valueOf(mUserInfo.new_follow_count), key));
            editor.putString("new_interaction_count",
                    AESUtil.encrypt(String.valueOf(mUserInfo.new_interaction_count), key));
            editor.putString("new_message_count",
                    AESUtil.encrypt(String.valueOf(mUserInfo.new_message_count), key));
            // The session is only overwritten when the new value is non-empty. A profile without a
            // session keeps the stored one, and the sign token below follows the same rule.
            if (!Util.isEmpty(mUserInfo.session)) {
                editor.putString("session", AESUtil.encrypt(mUserInfo.session, key));
            }
            // A null designer or userScore leaves the stored keys for that part untouched.
            if (mUserInfo.designer != null) {
                saveDesigner(editor, mUserInfo.designer, key);
            }
            if (mUserInfo.userScore != null) {
                saveUserScore(editor, mUserInfo.userScore, key);
            }
            if (!Util.isEmpty(mUserInfo.signToken)) {
                editor.putString("sign_token", AESUtil.encrypt(mUserInfo.signToken, key));
            }
            // apply updates the in-memory preferences at once and writes the file in the
            // background. The reload triggered below therefore already sees these values.
            editor.apply();
            // Forces the next getUserInfo to reread everything, including fields this method does
            // not write.
            infoStale = true;

        }
    }

    /**
     * Getter results go through String.valueOf, so a null getter result is stored as the text
     * "null" and read back as "null". getStyles and getStatus are passed to encrypt directly
     * instead.
     */
    private void saveDesigner(SharedPreferences.Editor editor, Designer designer, String key) {
        editor.putString("designer_id", AESUtil.encrypt(String.valueOf(designer.getId()), key));
        editor.putString("designer_user_id",
                AESUtil.encrypt(String.valueOf(designer.getUserId()), key));
        editor.putString("account_name", AESUtil.encrypt(String.valueOf(designer.getAccountName()), key));
        editor.putString("designer_photo", AESUtil.encrypt(String.valueOf(designer.getPhoto()), key));
        editor.putString("designer_city", AESUtil.encrypt(String.valueOf(designer.getCity()), key));
        editor.putString("designer_serve_city",
                AESUtil.encrypt(String.valueOf(designer.getServeCity()), key));
        editor.putString("designer_phone", AESUtil.encrypt(String.valueOf(designer.getPhone()), key));
        editor.putString("designer_idea",
                AESUtil.encrypt(String.valueOf(designer.getDesignConcept()), key));
        editor.putString("designer_introduction",
                AESUtil.encrypt(String.valueOf(designer.getDescription()), key));
        editor.putString("company_address",
                AESUtil.encrypt(String.valueOf(designer.getCompanyAddress()), key));
        editor.putString("designer_fee",
                AESUtil.encrypt(String.valueOf(designer.getDesignFee()), key));
        editor.putString("max_design_fee",
                AESUtil.encrypt(String.valueOf(designer.getMaxDesignFee()), key));
        editor.putString("remote_designer_fee",
                AESUtil.encrypt(String.valueOf(designer.getRemoteDesignFee()), key));
        editor.putString("max_remote_designer_fee",
                AESUtil.encrypt(String.valueOf(designer.getMaxRemoteDesignFee()), key));
        editor.putString("good_at_styles", AESUtil.encrypt(designer.getStyles(), key));
        editor.putString("status", AESUtil.encrypt(designer.getStatus(), key));
        editor.putString("designer_score",
                AESUtil.encrypt(String.valueOf(designer.getScore()), key));


    }

    /**
     * Same String.valueOf handling as saveDesigner. A null getter result is stored as the text
     * "null".
     */
    private void saveUserScore(SharedPreferences.Editor editor, UserScore userScore, String key) {
        editor.putString("role_name",
                AESUtil.encrypt(String.valueOf(userScore.getRoleName()), key));
        editor.putString("level_name",
                AESUtil.encrypt(String.valueOf(userScore.getLevelName()), key));
        editor.putString("level_designation",
                AESUtil.encrypt(String.valueOf(userScore.getLevelDesignation()), key));
        editor.putString("score",
                AESUtil.encrypt(String.valueOf(userScore.getScore()), key));
        editor.putString("next_level_name",
                AESUtil.encrypt(String.valueOf(userScore.getNextLevelName()), key));
        editor.putString("next_level_designation",
                AESUtil.encrypt(String.valueOf(userScore.getNextLevelDesignation()), key));
        editor.putString("score_left",
                AESUtil.encrypt(String.valueOf(userScore.getScoreLeft()), key));
        editor.putString("level_score",
                AESUtil.encrypt(String.valueOf(userScore.getLevelScore()), key));
    }

    /**
     * 保存其他属性值
     *
     * @param key 属性key
     * @param val 属性值
     */
    public void saveUserProperty(String key, String val) {

        // Not locked, and infoStale is not set. The cached profile picks up this key only on its
        // next reload, which happens after saveUserInfo or while the cached user id or sign token
        // is empty.
        editor = share.edit();
        editor.putString(key, AESUtil.encrypt(val, getDefaultKey()));
        editor.apply();

    }

    public String getDeviceId_2() {

        // Reads the device id with the application as context. getDefaultKey uses the no-argument
        // Util.getDeviceId instead.
        return Util.getDeviceId(getInstance());
    }

    public void saveDeviceId(String deviceid) {

        // Unlike the profile fields, this value is stored unencrypted. clearUserInfo removes it
        // along with everything else.
        share.edit().putString("device", deviceid).apply();
    }

    public UserInfo getUserInfo() {
        synchronized (this) {
            // The cached info is returned unchanged while it holds both a user id and a sign
            // token and nothing was saved through saveUserInfo since the last read. Otherwise
            // every field is read again from storage and decrypted.
            if (!infoStale && info != null && Util.stringIsNotEmpty(info.user_id)
                    && Util.stringIsNotEmpty(info.signToken)) {
                return info;
            } else {
                // The flag is cleared before the reload, so this reload counts as the fresh read
                // for the next call.
                infoStale = false;
                // Only the first call, or a call after clearUserInfo has not yet run, creates the
                // objects. Later reloads overwrite the fields of the same objects in place.
                if (info == null) {
                    initUserInfo();
                }

                info.user_id =
                        AESUtil.decrypt(share.getString("user_id", ""), getDefaultKey());
                info.nickname =
                        AESUtil.decrypt(share.getString("user_name", ""), getDefaultKey());
                info.photo_url = AESUtil.decrypt(share.getString("avatar", ""), getDefaultKey());
                info.phone =
                        AESUtil.decrypt(share.getString("user_mobile", ""), getDefaultKey());
                info.mail = AESUtil.decrypt(share.getString("email", ""), getDefaultKey());
                info.city = AESUtil.decrypt(share.getString("city", ""), getDefaultKey());
                com.evvalio.jiagallery.utils.Log.d("--->" + info.city);
                info.province = AESUtil.decrypt(share.getString("province", ""), getDefaultKey());
                info.sex = AESUtil.decrypt(share.getString("sex", ""), getDefaultKey());
                info.source = AESUtil.decrypt(share.getString("source", ""), getDefaultKey());
                info.session = AESUtil.decrypt(share.getString("session", ""), getDefaultKey());
                info.identity = AESUtil.decrypt(share.getString("identity", ""), getDefaultKey());
                // Boolean.valueOf returns true only for the text "true" in any letter case. A
                // missing key, the text "null" or any other text gives false.
                info.isDesignerSelected = Boolean
                        .valueOf(AESUtil.decrypt(share.getString("is_designer_select", ""), getDefaultKey()));
                info.hasQuote = Boolean
                        .valueOf(AESUtil.decrypt(share.getString("has_quote", ""), getDefaultKey()));
                info.signToken = AESUtil.decrypt(share.getString("sign_token", ""), getDefaultKey());
                info.hasCoupon =
                        Boolean.valueOf(AESUtil.decrypt(share.getString("has_coupon", ""), getDefaultKey()));
                // Each count is parsed only when its decrypted text is non-empty. Otherwise the
                // cached value is kept. Text that is not a number would make Long.parseLong throw
                // NumberFormatException.
                if (!TextUtils
                        .isEmpty(AESUtil.decrypt(share.getString("collection_count", ""), getDefaultKey()))) {
                    info.collection_count = Long.parseLong(AESUtil
                            .decrypt(share.getString("collection_count", ""), getDefaultKey()));
                }
                if (!TextUtils
                        .isEmpty(AESUtil.decrypt(share.getString("house_count", ""), getDefaultKey()))) {
                    info.reservation_count = Long.parseLong(AESUtil
                            .decrypt(share.getString("house_count", ""), getDefaultKey()));
                }
                if (!TextUtils
                        .isEmpty(AESUtil.decrypt(share.getString("attention_count", ""), getDefaultKey()))) {
                    info.follow_amount = Long.parseLong(AESUtil
                            .decrypt(share.getString("attention_count", ""), getDefaultKey()));
                }
                if (!TextUtils.isEmpty(AESUtil.decrypt(share.getString("coin_count", ""), getDefaultKey()))) {
                    info.coin_count = Long
                            .parseLong(
                                    AESUtil.decrypt(share.getString("coin_count", ""), getDefaultKey()));
                }

                // freezeStatus is never stored, so a value set through setDesignerFreezeStatus
                // survives these reloads. It is lost only when initUserInfo replaces the Designer
                // object.
                info.designer.setId(AESUtil.decrypt(share.getString("designer_id", ""), getDefaultKey()));
                info.designer
                        .setUserId(
                                AESUtil.decrypt(share.getString("designer_user_id", ""), getDefaultKey()));
                info.designer.setAccountName(
                        AESUtil.decrypt(share.getString("account_name", ""), getDefaultKey()));
                info.designer.setCity(AESUtil.decrypt(share.getString("designer_city", ""), getDefaultKey()));
                info.designer.setServeCity(
                        AESUtil.decrypt(share.getString("designer_serve_city", ""), getDefaultKey()));
                info.designer.setPhone(AESUtil.decrypt(share.getString("designer_phone", ""), getDefaultKey()));
                info.designer.setDescription(
                        AESUtil.decrypt(share.getString("designer_introduction", ""), getDefaultKey()));
                info.designer.setCompanyAddress(
                        AESUtil.decrypt(share.getString("company_address", ""), getDefaultKey()));
                info.designer.setDesignConcept(
                        AESUtil.decrypt(share.getString("designer_idea", ""), getDefaultKey()));
                info.designer.setDesignFee(AESUtil.decrypt(share.getString("designer_fee", ""), getDefaultKey()));
                info.designer.setMaxDesignFee(AESUtil.decrypt(share.getString("max_design_fee", ""), getDefaultKey()));
                info.designer.setRemoteDesignFee(
                        AESUtil.decrypt(share.getString("remote_designer_fee", ""), getDefaultKey()));
                info.designer.setMaxRemoteDesignFee(
                        AESUtil.decrypt(share.getString("max_remote_designer_fee", ""), getDefaultKey()));
                info.designer.setPhoto(AESUtil.decrypt(share.getString("designer_photo", ""), getDefaultKey()));
                info.designer.setStyles(AESUtil.decrypt(share.getString("good_at_styles", ""), getDefaultKey()));
                // Here the absent-key default is the text "I" rather than an empty string, and it
                // goes through decrypt like a stored value.
                info.designer.setStatus(AESUtil.decrypt(share.getString("status", "I"), getDefaultKey()));
                if (!TextUtils
                        .isEmpty(AESUtil.decrypt(share.getString("designer_score", "0"), getDefaultKey()))) {
                    // The score is parsed as an int, so non-numeric text would throw
                    // NumberFormatException here.
                    info.designer.setScore(Integer.parseInt(
                            AESUtil.decrypt(share.getString("designer_score", ""), getDefaultKey())));
                }
                // Copies the user id read at the top of this reload, so it must stay after that
                // read.
                info.userScore.setUserId(info.user_id);
                info.userScore.setRoleName(
                        AESUtil.decrypt(share.getString("role_name", ""), getDefaultKey()));
                info.userScore.setLevelName(
                        AESUtil.decrypt(share.getString("level_name", ""), getDefaultKey()));
                info.userScore.setLevelDesignation(
                        AESUtil.decrypt(share.getString("level_designation", ""), getDefaultKey()));
                info.userScore
                        .setScore(AESUtil.decrypt(share.getString("score", ""), getDefaultKey()));
                info.userScore.setNextLevelName(
                        AESUtil.decrypt(share.getString("next_level_name", ""), getDefaultKey()));
                info.userScore.setNextLevelDesignation(
                        AESUtil.decrypt(share.getString("next_level_designation", ""), getDefaultKey()));
                info.userScore
                        .setScoreLeft(AESUtil.decrypt(share.getString("score_left", ""), getDefaultKey()));
                info.userScore
                        .setLevelScore(AESUtil.decrypt(share.getString("level_score", ""), getDefaultKey()));
                return info;
            }
        }
    }

    /**
     * Replaces the cache with empty objects. After clearUserInfo the user id is empty, so the next
     * getUserInfo skips the cached branch and reloads from the now-empty file.
     */
    private void initUserInfo() {
        info = new UserInfo();
        info.designer = new Designer();
        info.userScore = new UserScore();
    }

    /**
     * Reads storage directly and bypasses the cache, so it reflects saveSession at once.
     */
    public String getSession() {
        return AESUtil.decrypt(share.getString("session", ""), getDefaultKey());
    }

    /**
     * Updates storage only. The cached info.session changes on the next reload.
     */
    public void saveSession(String session) {
        editor = share.edit();
        editor.putString("session", AESUtil.encrypt(session, getDefaultKey()));
        editor.apply();
    }

    /**
     * 退出当前账号信息
     */
    public void loginOut() {
        // 清除保存的用户信息
        clearUserInfo();
    }

    /**
     * 清除账号信息
     */
    public void clearUserInfo() {

        // clear removes every key in "user_info", including the device id written by saveDeviceId
        // and keys written through saveUserProperty.
        synchronized (this) {
            editor = share.edit();
            editor.clear();
            editor.apply();
            // 清除userInfo
            initUserInfo();
        }
    }

    /**
     * Called for every encrypt and decrypt, so one getUserInfo reload evaluates it once per field.
     * The fixed key string is chosen when Util.getDeviceId() returns something other than null, ""
     * or the text "null". In those other cases the device id value itself is returned.
     */
    public String getDefaultKey() {
        String deviceId = Util.getDeviceId();
        String key;
        if (deviceId != null && !deviceId.equals("null") && !deviceId.equals("")) {
            key = "YOUR_AES_KEY";
        } else {
            key = deviceId;
        }
        return key;
    }


    /**
     * versionResult and versionCheckResult are separate holders. This class only stores them and
     * hands them back.
     */
    public VersionResult getVersionResult() {
        return versionResult;
    }

    public void setVersionResult(VersionResult versionResult) {
        this.versionResult = versionResult;
    }

    public VersionResult getVersionCheckResult() {
        return versionCheckResult;
    }

    public void setVersionCheckResult(VersionResult versionCheckResult) {
        this.versionCheckResult = versionCheckResult;
    }

    /**
     * Returns null if called before onCreate has built the tracker.
     */
    public JiaTrack getTrack() {
        return track;
    }

    /**
     * A plain in-memory flag. It resets to false when the process restarts.
     */
    public void setApplicationOpenStatus(boolean isOpen) {
        this.isApplicationOpen = isOpen;
    }

    public boolean getApplicationOpenStatus() {
        return isApplicationOpen;
    }

    /**
     * The push target address is held only in memory and is not saved to preferences.
     */
    public void setPushUrl(String url) {
        pushUrl = url;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    // ===============================sdk related method=========================
    @Override
    public boolean getLoginStatus() {
        // Logged in means the cached user id is non-empty. The sign token is not checked here, and
        // each call may trigger a reload in getUserInfo.
        UserInfo userInfo = getUserInfo();
        return Util.stringIsNotEmpty(userInfo.user_id);
    }

    @Override
    public String getUserId_2() {
        UserInfo userInfo = getUserInfo();
        return userInfo.user_id;
    }

    @Override
    public String getUserSignToken() {
        // Read through the cache. initLoginState and ExtImpl use this value to detect a missing
        // token.
        UserInfo userInfo = getUserInfo();
        return userInfo.signToken;
    }

    public boolean isDesignerFreeze() {
        UserInfo userInfo = getUserInfo();
        // Any positive freeze status counts as frozen. Because the status exists only in the
        // cached Designer, it reads 0 after clearUserInfo or a process restart.
        return userInfo.designer.getFreezeStatus() > 0;
    }

    public void setDesignerFreezeStatus(int freezeStatus) {
        UserInfo userInfo = getUserInfo();
        userInfo.designer.setFreezeStatus(freezeStatus);
    }

    public boolean isDesigner() {
        // Designer means logged in and an identity equal to "1". A null identity gives false,
        // because equals is called on the literal.
        return getInstance().getLoginStatus() && "1".equals(
                getUserInfo().identity);
    }

    @Override
    public String getChannel() {

        return JiaChannelUtil.getChannel(this);
    }

    public String getChannelCode() {
        return JiaChannelUtil.getChannelCode(this);
    }

    @Override
    public void addActivity(FragmentActivity activity) {
        // Activities are appended and nothing here removes them, so duplicates are kept.
        mList.add(activity);
    }

    @Override
    public String getEncodeLocaltionCity() {
        return JiaLocationManager.getInstance().getEncoderLocationCity();
    }

    @Override
    public String getAppVersionName() {
        return Util.getVersionName(this);
    }

    @Override
    public String getCid() {

        return JiaGetuiPushUtil.getCID(this);
    }

    @Override
    public List<FragmentActivity> getActivityList() {
        // Returns the live list, not a copy, so callers' changes affect later calls.
        return mList;
    }

    public LocationClient getLocationClient() {

        return mLocationClient;
    }

    public String getRSAPKey() {
        return "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDL24Kdmne3AqcWttL2M4+5LC03vEA4m48RfzEZ9jTNrJ5kYCUtulr3fT6Go82sMmuV2Sve1886D1/EF88AxHT8lACissLGoGFqpDz2Gm81I0mwTnNiCWxfJKdnARo7lxbkXtd+AdskQtFdUswqJCpQQWf/fZ6E5JhYLsFHNlY9ZwIDAQAB";
    }

    /**
     * The adapter passed to Ext.init in onCreate. Each method calls getInstance, so it only works
     * once the singleton has been assigned.
     */
    public static final class ExtImpl extends Ext {

        @Override
        public String getSignToken() {
            // Goes through getUserSignToken and the cache, so it may trigger a reload from
            // storage.
            return JiaApplication.getInstance().getUserSignToken();
        }

        @Override
        public String getVersionName() {
            return Util.getVersionName(JiaApplication.getInstance());
        }

        @Override
        public String getDeviceId() {
            // Uses the same source as getDeviceId_2, with the application as context.
            return Util.getDeviceId(JiaApplication.getInstance());
        }

        @Override
        public String getLoginUserId() {
            return JiaApplication.getInstance().getUserId_2();
        }
    }
}
