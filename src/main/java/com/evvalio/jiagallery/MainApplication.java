/*
 * Application singleton that starts the app's SDKs when the process launches and stores the
 * logged-in user's profile. onCreate first records itself as the static instance, because the
 * device-id lookup, the Tracker and ExtImpl all reach back through getInstance, and then sets up
 * sharing, channel, network, tracking, location, database, image loaders and login state in a
 * fixed order. saveUserInfo encrypts each profile field into the "user_info" preferences.
 * getUserInfo decrypts those fields into one cached UserInfo, which saveUserInfo marks stale so
 * the next read reloads it. ExtImpl and the location listener read this shared state;
 * getActivityList and the RN promise slot expose other state to callers.
 */
package com.evvalio.jiagallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.multidex.MultiDexApplication;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Promise;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selsavex.android.data.Ext;
import com.selsavex.android.data.JiaChannel;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.home.UpgradeBean;
import com.selsavex.android.data.database.DataBaseUtil;
import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.guide.Guide;
import com.selsavex.android.hybrid.core.IApplication;
import com.selsavex.gettui.push.JiaGetuiPushUtil;
import com.selsavex.share.core.ShareUtils;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.evvalio.jiagallery.ali.BaiChuanManger;
import com.evvalio.jiagallery.jiapush.JiaGetuiPushManager;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.location.LatLonBean;
import com.evvalio.jiagallery.location.MyLocationListener;
import com.evvalio.jiagallery.model.UserInfo;
import com.evvalio.jiagallery.model.UserScore;
import com.evvalio.jiagallery.model.VersionResult;
import com.evvalio.jiagallery.reactNative.CitySelect.RNCitySelectPackage;
import com.evvalio.jiagallery.reactNative.RouterBridge.RNRouterBridgePackage;
import com.evvalio.jiagallery.reactNative.Tjj.TjjAnalyticsBridgePackage;
import com.evvalio.jiagallery.reactNative.Tool.RNToolPackage;
import com.evvalio.jiagallery.trackid.TrackingIdManager;
import com.evvalio.jiagallery.utils.AESUtil;
import com.evvalio.jiagallery.utils.Log;
import com.evvalio.jiagallery.utils.SharePreferenceUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.config.ImagePipelineConfigFactory;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static com.evvalio.jiagallery.utils.AESUtil.decrypt;
import static com.evvalio.jiagallery.utils.AESUtil.encrypt;
import static com.evvalio.jiagallery.utils.Util.stringIsNotEmpty;

/**
 * 自定义Application
 *
 */
public class MainApplication extends MultiDexApplication implements IApplication,
        ReactApplication {

    /**
     * Assigned once at the start of onCreate and null before then, so getTracker, getDeviceId_2
     * and ExtImpl fail if called before the application is created.
     */
    private static MainApplication mApplication;
    /**
     * Created in onCreate after Ext and the channel are set up, and handed to the location
     * listener, so initLocation must run after it exists.
     */
    private Tracker track;
    /**
     * Cached profile. initUserInfo builds it lazily and replaces it on logout; getUserInfo refills
     * its fields in place.
     */
    private UserInfo info;
    /**
     * Set by saveUserInfo so the next getUserInfo reloads from preferences even when the cache has
     * a user id and token; getUserInfo clears it before reloading.
     */
    private boolean infoStale;

    private AMapLocationClientOption locationOption = null;
    private AMapLocationClient locationClient = null;
    /**
     * Filled by addActivity and returned by reference from getActivityList, so callers read and
     * change this same list.
     */
    private List<FragmentActivity> mList = new ArrayList<>();
    /**
     * Reassigned by every writer before use, so it carries no state from one call to the next.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences share;
    /**
     * activity展示次数
     */
    private int setupCount = 0;
    /**
     * Changed only through setClickCount, where any positive value also advances the persisted
     * launch count.
     */
    private int clickCount = 0;

    public int interactionCount = 0;
    public String mobileTemp;

    /**
     * Held in memory only and lost when the process ends.
     */
    private VersionResult versionResult;
    /**
     * Day-granular pattern in the device's default time zone; onCreate compares two strings in
     * this format to detect the first launch of each calendar day.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
    private SharePreferenceUtil mSharePreferenceUtil;

    /**
     * Indexed by the designer identity number in getIdentityStr, so valid identities are 0, 1 and
     * 2.
     */
    private String[] mIndentList = new String[]{"设计机构（公司）", "独立自由设计师", "机构设计师"};
    /**
     * In-memory only; it is not persisted across process restarts.
     */
    private String pushUrl;
    private boolean isApplicationOpen;
    /**
     * Loaded lazily from preferences by getUpgradeBean; setUpgradeBean keeps memory and storage in
     * step.
     */
    private UpgradeBean upgradeBean;
    private boolean bRnControl = false;

    //RN
    private Promise mPromise;


    /**
     * Developer support is off, so the host loads the packaged JS bundle whose entry module is
     * "index" instead of contacting a dev server.
     */
    private final ReactNativeHost mReactNativeHost =
            new ReactNativeHost(this) {
                @Override
                public boolean getUseDeveloperSupport() {
                    return false;
                }

                @Override
                protected List<ReactPackage> getPackages() {
                    // Starts from the autolinked package list and appends the four bridge packages
                    // built in this app, so their native modules are visible to JS.
                    @SuppressWarnings("UnnecessaryLocalVariable")
                    List<ReactPackage> packages = new PackageList(this).getPackages();
                    // Packages that cannot be autolinked yet can be added manually here,
                    // for example:
                    packages.add(new RNCitySelectPackage());
                    packages.add(new RNRouterBridgePackage());
                    packages.add(new RNToolPackage());
                    packages.add(new TjjAnalyticsBridgePackage());
                    return packages;
                }

                @Override
                protected String getJSMainModuleName() {
                    return "index";
                }

            };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    /**
     * Returns null until onCreate has run.
     */
    public static MainApplication getInstance() {
        return mApplication;
    }

    /**
     * Dereferences the singleton directly, so it throws if called before onCreate.
     */
    public static Tracker getTracker() {
        return mApplication.track;
    }

    /**
     * The city must be set before rebinding, because bindCidForAppService sends the push client id
     * together with the manager's current city.
     */
    public void changeGeTuiBindCity(String city) {
        JiaGetuiPushManager.getInstance().setCity(city);
        JiaGetuiPushManager.getInstance().bindCidForAppService(JiaGetuiPushUtil.getCID(this), this);
    }

    /**
     * Order matters. Preferences must be open before setupCount and getUserInfo read them, the
     * singleton must be set before getDeviceId_2, and the Tracker must exist before initLocation
     * gives it to the listener.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Keeps the first instance if onCreate is somehow invoked again.
        if (mApplication == null) {
            mApplication = this;
        }
        // All profile keys, SETUP_COUNT and the device id live in this one preferences file, which
        // clearUserInfo wipes as a whole.
        share = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        mSharePreferenceUtil = new SharePreferenceUtil(this);
        // On the first run the stored day is null, so the flag becomes true; later launches on the
        // same day compare equal and set it false.
        String now = sdf.format(new Date());
        String lastTime = mSharePreferenceUtil.getDailyRecmdTime();
        if (lastTime == null || !now.equals(lastTime)) {

            mSharePreferenceUtil.setAppFirstLanuchToday(true);
            mSharePreferenceUtil.setDailyRecmdTime(now);
        } else {
            mSharePreferenceUtil.setAppFirstLanuchToday(false);
        }

        // 微博SDK初始化
        AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        // Registers the Weibo app credentials before any Weibo login or share is attempted.
        WbSdk.install(this, authInfo);
        // Restores the launch count that setClickCount persists.
        setupCount = share.getInt("SETUP_COUNT", 0);
        ShareUtils.shareInit(this);
        JiaChannel.init(this);
        // The data layer pulls sign token, user id, version and device id through ExtImpl, which
        // reads the singleton at call time.
        Ext.init(this, new ExtImpl());
        NetworkManager.init(getApplicationContext());
        // Every callback is empty, so this registration tracks nothing; activities are recorded
        // only through addActivity.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
        // Needs the channel code, which JiaChannel.init above provides, and the device id, which
        // is looked up through the singleton set at the top.
        track = new Tracker(this, JiaChannel.getChannelCode(), getDeviceId_2());
        track.setZMZXSessionId(TrackingIdManager.getInstance().getTrackingId());
        track.setIsDebug(false);

        // This first call decrypts the whole profile from preferences. Only a non-empty user id
        // makes the tracker tag events with the user and role.
        UserInfo userInfo = getUserInfo();
        if (userInfo.user_id != null && userInfo.user_id.length() > 0) {
            track.setUserId(userInfo.user_id);
            track.setUserRole(userInfo.identity);
        }

        // Configures the location client and its listener but does not start location updates
        // here.
        initLocation();
        DataBaseUtil.initDataBase(this);
        initFrescoWithOkHttp();
        Guide.init(this, false);
        // The static DisplayImageOptions builders further down are meant for this loader, so it
        // has to be initialized before any view uses them.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // Stores the icon font in a static field that TypefaceDrawable instances read.
        TypefaceDrawable.DEFALUT_TYPEFACE = Typeface.createFromAsset(getAssets(), "iconfont.ttf");

        initBaiChuanSdk();
        initTrackingId();
        initLoginState();
        initPhotoError();
    }

    /**
     * A stored user id with an empty sign token counts as a broken login. The push binding is
     * removed while the id can still be read, then every preference is cleared and the LOADJS
     * action is broadcast.
     */
    private void initLoginState() {
        if (!TextUtils.isEmpty(getUserId_2()) && TextUtils.isEmpty(getUserSignToken())) {
            JiaGetuiPushManager.getInstance().unBindAppUserId(getUserId_2(), this);
            loginOut();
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
     * Closes the database on a low-memory signal.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        DataBaseUtil.closeDataBase();
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        //初始化定位
        locationClient = new AMapLocationClient(getApplicationContext());
        //初始化定位参数
        locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(new MyLocationListener(this, track));
        //注：如果不使用onLocationChanged回调，可不设置此接口
    }

    public RequestQueue getRequestQueue() {
        return NetworkManager.getRequestQueue();
    }

    /**
     * The tag lets callers cancel requests as a group through the queue; the retry policy is
     * always applied on this path.
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(tag);
        addToRequestQueue(req, true);
    }

    /**
     * Timeout 30000 ms, one retry, multiplier 1.0: Volley grows the timeout by timeout ×
     * multiplier, so the single retry waits 30000 + 30000 = 60000 ms.
     */
    public <T> void addToRequestQueue(Request<T> req, boolean setRetry) {
        if (setRetry) {
            req.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
        }
        getRequestQueue().add(req);
    }

    /**
     * Fresco is initialized with an OkHttp-backed pipeline config, so its image downloads go
     * through that HTTP stack.
     */
    private void initFrescoWithOkHttp() {
        Fresco.initialize(this,
                ImagePipelineConfigFactory.getOkHttpImagePipelineConfig(this));
    }

    public boolean getRnControl() {
        return bRnControl;
    }

    public void setRnControl(boolean bRncontrol) {
        this.bRnControl = bRncontrol;
    }

    /**
     * Runs under the instance lock shared with getUserInfo and clearUserInfo, so a reader never
     * sees a half-updated cache. Numeric and boolean fields are stored as encrypted text via
     * String.valueOf and parsed back in getUserInfo.
     */
    public void saveUserInfo(UserInfo userInfo) {
        synchronized (this) {
            editor = share.edit();
            String key = getDefaultKey();
            editor.putString("user_id", encrypt(userInfo.user_id, key));
            editor.putString("avatar", encrypt(userInfo.photo_url, key));
            editor.putString("user_name", encrypt(userInfo.nickname, key));
            editor.putString("user_mobile", encrypt(userInfo.phone, key));
            editor.putString("email", encrypt(userInfo.mail, key));
            editor.putString("identity", encrypt(userInfo.identity, key));
            editor.putString("city", encrypt(userInfo.city, key));
            editor.putString("province", encrypt(userInfo.province, key));
            editor.putString("sex", encrypt(userInfo.sex, key));
            editor.putString("source", encrypt(userInfo.source, key));
            editor.putString("collection_count", encrypt(String.valueOf(userInfo.collection_count), key));
            editor.putString("house_count", encrypt(String.valueOf(userInfo.reservation_count), key));
            editor.putString("attention_count", encrypt(String.valueOf(userInfo.follow_amount), key));
            editor.putString("coin_count", encrypt(String.valueOf(userInfo.coin_count), key));
            editor.putString("diary_id", AESUtil.encrypt(String.valueOf(userInfo.diary_id), key));
            editor.putString("has_quote", encrypt(String.valueOf(userInfo.hasQuote), key));
            // If a designer is present, saveDesigner later writes this same key with the
            // designer's own score, and that value wins.
            editor.putString("designer_score", encrypt(String.valueOf(userInfo.designer_score), key));
            editor.putString("diary_check_status", encrypt(String.valueOf(userInfo.diary_check_status), key));

            editor.putString("new_reservation_count", encrypt(String.valueOf(userInfo.new_reservation_count), key));
            editor.putString("fan_count", encrypt(String.valueOf(userInfo.fan_count), key));
            editor.putString("follow_count", encrypt(String.valueOf(userInfo.follow_count), key));
            editor.putString("interaction_count", encrypt(String.valueOf(userInfo.interaction_count), key));
            editor.putString("message_count", encrypt(String.valueOf(userInfo.message_count), key));
            editor.putString("new_fan_count", encrypt(String.valueOf(userInfo.new_fan_count), key));
            editor.putString("new_follow_count", encrypt(String.valueOf(userInfo.new_follow_count), key));
            editor.putString("new_interaction_count", encrypt(String.valueOf(userInfo.new_interaction_count), key));
            editor.putString("new_message_count", encrypt(String.valueOf(userInfo.getNewmessagecount()), key));

            // 三方信息
            String qqName = userInfo.getQqAccountName();
            editor.putString("qq_account", encrypt(qqName, key));
            String wxName = userInfo.getWxAccountName();
            editor.putString("wx_account", encrypt(wxName, key));
            String wbName = userInfo.getWbAccountName();
            editor.putString("weibo_account", encrypt(wbName, key));


            // Session and sign token are written only when non-empty, so a profile update without
            // them keeps the previously stored values.
            if (!Util.isEmpty(userInfo.session)) {
                editor.putString("session", encrypt(userInfo.session, key));
            }

            Designer designer = userInfo.designer;

            // Designer and score fields are skipped when the objects are null, so their old stored
            // values stay in place.
            if (designer != null) {
                saveDesigner(editor, designer, key);
            }

            UserScore userScore = userInfo.userScore;

            if (userScore != null) {
                saveUserScore(editor, userScore, key);
            }

            if (!Util.isEmpty(userInfo.signToken)) {
                editor.putString("sign_token", encrypt(userInfo.signToken, key));
            }

            // apply updates the in-memory preferences at once and writes to disk in the
            // background. The stale flag makes the next getUserInfo reload these values.
            editor.apply();
            infoStale = true;
        }
    }

    /**
     * Where a getter returns a null object, String.valueOf stores the text "null", and getUserInfo
     * reads that text back. Fields passed without String.valueOf are encrypted as they are.
     */
    private void saveDesigner(SharedPreferences.Editor edit, Designer designer, String key) {
        edit.putString("designer_id", encrypt(String.valueOf(designer.getId()), key));
        edit.putString("designer_user_id", encrypt(String.valueOf(designer.getUserId()), key));
        edit.putString("account_name", encrypt(String.valueOf(designer.getAccountName()), key));
        edit.putString("designer_photo", encrypt(String.valueOf(designer.getPhoto()), key));
        edit.putString("designer_city", encrypt(String.valueOf(designer.getCity()), key));
        edit.putString("designer_serve_city", encrypt(String.valueOf(designer.getServeCity()), key));
        edit.putString("designer_phone", encrypt(String.valueOf(designer.getPhone()), key));
        edit.putString("designer_idea", encrypt(String.valueOf(designer.getDesignConcept()), key));
        edit.putString("designer_introduction", encrypt(String.valueOf(designer.getDescription()), key));
        edit.putString("company_address", encrypt(String.valueOf(designer.getCompanyAddress()), key));
        edit.putString("designer_fee", encrypt(String.valueOf(designer.getDesignFee()), key));
        edit.putString("max_design_fee", encrypt(String.valueOf(designer.getMaxDesignFee()), key));
        edit.putString("remote_designer_fee", encrypt(String.valueOf(designer.getRemoteDesignFee()), key));
        edit.putString("max_remote_designer_fee", encrypt(String.valueOf(designer.getMaxRemoteDesignFee()), key));

        edit.putString("good_at_styles", encrypt(designer.getStyles(), key));
        edit.putString("status", encrypt(designer.getStatus(), key));
        edit.putString("designer_score", encrypt(String.valueOf(designer.getScore()), key));
        edit.putString("designer_portrait", encrypt(designer.getPortrait(), key));
        edit.putString("designer_identity", encrypt(String.valueOf(designer.getIdentity()), key));
        edit.putString("accept_remote_design", encrypt(String.valueOf(designer.getAcceptRemoteDesign()), key));
        edit.putString("designer_wechat", encrypt(designer.getWechat(), key));
        edit.putString("designer_email", encrypt(designer.getEmail(), key));
        edit.putString("is_charge_construct", encrypt(String.valueOf(designer.getIsChargeConstruct()), key));
        edit.putString("company_name", encrypt(designer.getCompanyName(), key));
        edit.putString("designer_organization_id", encrypt(designer.getOrganizationId(), key));
        edit.putString("card_activation_time", encrypt(designer.getCardActivationTime(), key));
        edit.putString("work_years", encrypt(String.valueOf(designer.getWorkYears()), key));
        // Newlines become commas both in storage and in the caller's designer object, so
        // initListfromString can later split on commas; "A\nB" is stored as "A,B".
        String designerLabel = designer.getDesignerLabel();
        if (!TextUtils.isEmpty(designerLabel)) {
            designerLabel = designerLabel.replace("\n", ",");
            designer.setDesignerLabel(designerLabel);
        }
        edit.putString("data_complete", encrypt(String.valueOf(designer.isDataComplete()), key));
        edit.putString("designer_label", encrypt(designerLabel, key));
        String award = designer.getAward();
        // A null or empty award is stored as an empty string.
        edit.putString("designer_award", encrypt(TextUtils.isEmpty(award) ? "" : award, key));
        edit.putString("refuse_reason", encrypt(designer.getRefuseReason(), key));
    }

    /**
     * Every score field is stored as text; getUserInfo reads them back as strings without parsing.
     */
    private void saveUserScore(SharedPreferences.Editor edit, UserScore userScore, String key) {
        edit.putString("role_name", encrypt(String.valueOf(userScore.getRoleName()), key));
        edit.putString("level_name", encrypt(String.valueOf(userScore.getLevelName()), key));
        edit.putString("level_designation", encrypt(String.valueOf(userScore.getLevelDesignation()), key));
        edit.putString("score", encrypt(String.valueOf(userScore.getScore()), key));
        edit.putString("next_level_name", encrypt(String.valueOf(userScore.getNextLevelName()), key));
        edit.putString("next_level_designation", encrypt(String.valueOf(userScore.getNextLevelDesignation()), key));
        edit.putString("score_left", encrypt(String.valueOf(userScore.getScoreLeft()), key));
        edit.putString("level_score", encrypt(String.valueOf(userScore.getLevelScore()), key));
    }

    /**
     * Does not mark the cache stale, so a key written here appears in getUserInfo only after a
     * later reload. getUserInfo reads is_designer_select and has_coupon, which saveUserInfo never
     * writes.
     */
    public void saveUserProperty(String key, String value) {
        editor = share.edit();
        editor.putString(key, encrypt(value, getDefaultKey()));
        editor.apply();
    }

    /**
     * Goes through the static instance rather than this, so it depends on onCreate having set the
     * singleton.
     */
    public String getDeviceId_2() {
        return Util.getDeviceId(getInstance());
    }

    /**
     * Stored without encryption, unlike the profile keys, and removed by clearUserInfo along with
     * everything else.
     */
    public void saveDeviceId(String deviceId) {
        share.edit().putString("device", deviceId).apply();
    }

    public UserInfo getUserInfo() {
        synchronized (this) {
            // Returns the cached object without touching preferences only while both user id and
            // sign token are non-empty and nothing was saved through saveUserInfo since the last
            // read; otherwise every field is re-read from storage.
            if(!infoStale && info != null && stringIsNotEmpty(info.user_id)
                    && stringIsNotEmpty(info.signToken))
                return info;
            infoStale = false;

            // Creates the cache together with its designer and score objects only once. Later
            // reloads overwrite the fields of the same objects, so callers holding the returned
            // reference see the new values.
            if(info == null)
                initUserInfo();
            info.user_id = decrypt(share.getString("user_id", ""), getDefaultKey());
            info.nickname = decrypt(share.getString("user_name", ""), getDefaultKey());
            info.qqAccountName = decrypt(share.getString("qq_account", ""), getDefaultKey());
            info.wxAccountName = decrypt(share.getString("wx_account", ""), getDefaultKey());
            info.wbAccountName = decrypt(share.getString("weibo_account", ""), getDefaultKey());
            info.photo_url = decrypt(share.getString("avatar", ""), getDefaultKey());
            info.phone = decrypt(share.getString("user_mobile", ""), getDefaultKey());
            info.mail = decrypt(share.getString("email", ""), getDefaultKey());
            info.city = decrypt(share.getString("city", ""), getDefaultKey());
            // Logs the decrypted city.
            Log.d("--->" + info.city);
            info.province = decrypt(share.getString("province", ""), getDefaultKey());
            info.sex = decrypt(share.getString("sex", ""), getDefaultKey());
            info.source = decrypt(share.getString("source", ""), getDefaultKey());
            info.session = decrypt(share.getString("session", ""), getDefaultKey());
            info.identity = decrypt(share.getString("identity", ""), getDefaultKey());
            // Boolean.valueOf gives false for an empty or missing value, so absent flags read as
            // false.
            info.isDesignerSelected = Boolean.valueOf(decrypt(share.getString("is_designer_select", ""), getDefaultKey()));
            info.hasQuote = Boolean.valueOf(decrypt(share.getString("has_quote", ""), getDefaultKey()));
            info.signToken = decrypt(share.getString("sign_token", ""), getDefaultKey());
            info.hasCoupon = Boolean.valueOf(decrypt(share.getString("has_coupon", ""), getDefaultKey()));
            // Counters are parsed only when the decrypted text is non-empty, and otherwise keep
            // their previous value. Non-numeric text, such as a stored "null", makes parseLong
            // throw.
            if (!TextUtils.isEmpty(decrypt(share.getString("collection_count",""), getDefaultKey()))) {
                info.collection_count = Long.parseLong(decrypt(share.getString("collection_count", ""), getDefaultKey()));
            }
            if (!TextUtils.isEmpty(decrypt(share.getString("house_count",""), getDefaultKey()))) {
                info.reservation_count = Long.parseLong(decrypt(share.getString("house_count", ""), getDefaultKey()));
            }
            if (!TextUtils.isEmpty(decrypt(share.getString("attention_count",""), getDefaultKey()))) {
                info.follow_amount = Long.parseLong(decrypt(share.getString("attention_count", ""), getDefaultKey()));
            }
            if (!TextUtils.isEmpty(decrypt(share.getString("coin_count",""), getDefaultKey()))) {
                info.coin_count = Long.parseLong(decrypt(share.getString("coin_count", ""), getDefaultKey()));
            }
            if (!TextUtils.isEmpty(decrypt(share.getString("diary_id",""), getDefaultKey()))) {
                info.diary_id = Integer.parseInt(decrypt(share.getString("diary_id", ""), getDefaultKey()));
            }
            info.designer.setDataComplete(Boolean.valueOf(decrypt(share.getString("data_complete", ""), getDefaultKey())));
            info.designer.setId(decrypt(share.getString("designer_id", ""), getDefaultKey()));
            info.designer.setUserId(decrypt(share.getString("designer_user_id", ""), getDefaultKey()));

            info.designer.setAccountName(decrypt(share.getString("account_name", ""), getDefaultKey()));
            info.designer.setCity(decrypt(share.getString("designer_city", ""), getDefaultKey()));
            info.designer.setServeCity(decrypt(share.getString("designer_serve_city", ""), getDefaultKey()));
            info.designer.setPhone(decrypt(share.getString("designer_phone", ""), getDefaultKey()));
            info.designer.setDescription(decrypt(share.getString("designer_introduction", ""), getDefaultKey()));
            info.designer.setCompanyAddress(decrypt(share.getString("company_address", ""), getDefaultKey()));
            info.designer.setDesignConcept(decrypt(share.getString("designer_idea", ""), getDefaultKey()));
            info.designer.setDesignFee(decrypt(share.getString("designer_fee", ""), getDefaultKey()));
            info.designer.setMaxDesignFee(decrypt(share.getString("max_design_fee", ""), getDefaultKey()));
            info.designer.setRemoteDesignFee(decrypt(share.getString("remote_designer_fee", ""), getDefaultKey()));
            info.designer.setMaxRemoteDesignFee(decrypt(share.getString("max_remote_designer_fee", ""), getDefaultKey()));
            info.designer.setPhoto(decrypt(share.getString("designer_photo", ""), getDefaultKey()));
            info.designer.setStyles(decrypt(share.getString("good_at_styles", ""), getDefaultKey()));
            info.designer.setStatus(decrypt(share.getString("status", "I"), getDefaultKey()));


            if (!TextUtils.isEmpty(decrypt(share.getString("designer_score","0"), getDefaultKey()))){
                info.designer.setScore(Integer.parseInt(decrypt(share.getString("designer_score","0"), getDefaultKey())));
            }

            info.designer.setCardActivationTime(decrypt(share.getString("card_activation_time", ""), getDefaultKey()));
            info.designer.setPortrait(decrypt(share.getString("designer_portrait", ""), getDefaultKey()));
            if (!TextUtils.isEmpty(decrypt(share.getString("designer_identity",""), getDefaultKey()))){
                info.designer.setIdentity(Integer.parseInt(decrypt(share.getString("designer_identity","1"), getDefaultKey())));
            }
            if (!TextUtils.isEmpty(decrypt(share.getString("accept_remote_design",""), getDefaultKey()))){
                info.designer.setAcceptRemoteDesign(Integer.parseInt(decrypt(share.getString("accept_remote_design","0"), getDefaultKey())));
            }
            info.designer.setWechat(decrypt(share.getString("designer_wechat", ""), getDefaultKey()));
            info.designer.setEmail(decrypt(share.getString("designer_email", ""), getDefaultKey()));
            if (!TextUtils.isEmpty(decrypt(share.getString("is_charge_construct",""), getDefaultKey()))){
                info.designer.setIsChargeConstruct(Integer.parseInt(decrypt(share.getString("is_charge_construct", "0"), getDefaultKey())));
            }
            info.designer.setCompanyName(decrypt(share.getString("company_name", ""), getDefaultKey()));
            info.designer.setOrganizationId(decrypt(share.getString("designer_organization_id", ""), getDefaultKey()));
            if (!TextUtils.isEmpty(decrypt(share.getString("work_years",""), getDefaultKey()))){
                info.designer.setWorkYears(Integer.parseInt(decrypt(share.getString("work_years","0"), getDefaultKey())));
            }

            info.designer.setDesignerLabel(decrypt(share.getString("designer_label",""), getDefaultKey()));
            info.designer.setAward(decrypt(share.getString("designer_award", ""), getDefaultKey()));
            // initListfromString fills a list only when it is null or empty. A populated list is
            // therefore kept on reload, even after the comma-separated source string has changed.
            info.designer.setGoodAtStyleList(initListfromString(info.designer.getStyles(), info.designer.getGoodAtStyleList()));
            info.designer.setDesignerLabelList(initListfromString(info.designer.getDesignerLabel(), info.designer.getDesignerLabelList()));
            info.designer.setAwardList(initListfromString(info.designer.getAward(),info.designer.getAwardList()));
            info.designer.setRefuseReason(decrypt(share.getString("refuse_reason", ""), getDefaultKey()));

            // The score record takes its user id from the freshly loaded user id, not from
            // storage.
            info.userScore.setUserId(info.user_id);
            info.userScore.setRoleName(decrypt(share.getString("role_name", ""), getDefaultKey()));
            info.userScore.setLevelName(decrypt(share.getString("level_name", ""), getDefaultKey()));
            info.userScore.setLevelDesignation(decrypt(share.getString("level_designation", ""), getDefaultKey()));
            info.userScore.setScore(decrypt(share.getString("score", ""), getDefaultKey()));
            info.userScore.setNextLevelName(decrypt(share.getString("next_level_name", ""), getDefaultKey()));
            info.userScore.setNextLevelDesignation(decrypt(share.getString("next_level_designation", ""), getDefaultKey()));
            info.userScore.setScoreLeft(decrypt(share.getString("score_left", ""), getDefaultKey()));
            info.userScore.setLevelScore(decrypt(share.getString("level_score", ""), getDefaultKey()));

            return info;
        }
    }

    /**
     * Guarantees that designer and userScore are non-null, which getUserInfo and the designer
     * accessors below rely on without checks.
     */
    private void initUserInfo() {
        info = new UserInfo();
        info.designer = new Designer();
        info.userScore = new UserScore();
    }

    /**
     * Reads storage directly and bypasses the cached profile.
     */
    public String getSession() {
        return decrypt(share.getString("session", ""), getDefaultKey());
    }

    /**
     * Does not set the stale flag, so a cached profile keeps its old session until it is reloaded.
     */
    public void saveSession(String session) {
        editor = share.edit();
        editor.putString("session", encrypt(session, getDefaultKey()));
        editor.apply();
    }

    /**
     * Served from the cache whenever it is warm, so a value written through saveUserProperty may
     * not appear here.
     */
    @Override
    public String getUserId_2() {
        return getUserInfo().user_id;
    }

    @Override
    public String getUserSignToken() {
        return getUserInfo().signToken;
    }

    public void loginOut() {
        clearUserInfo();
    }

    /**
     * Clears every key in the file, including SETUP_COUNT and the device id, then swaps in an
     * empty profile. Its user id is empty, so the next getUserInfo reloads from the now-empty
     * storage.
     */
    public void clearUserInfo() {
        synchronized (this) {
            editor = share.edit();
            editor.clear();
            editor.apply();
            initUserInfo();
        }
    }

    /**
     * Each encrypt and decrypt call in this class uses this value, so stored values and reads must
     * agree on it.
     */
    public String getDefaultKey() {
        String key = Util.getDeviceId();
        if (key != null && !key.equals("null") && !key.equals(""))
            key = "AES_KEY_16_BYTES";
        return key;
    }

    public VersionResult getVersionResult() {
        return versionResult;
    }

    public void setVersionResult(VersionResult versionResult) {
        this.versionResult = versionResult;
    }

    public Tracker getTrack() {
        return track;
    }

    public void setApplicationOpenStatus(boolean state) {
        isApplicationOpen = state;
    }

    public boolean getApplicationOpenStatus() {
        return isApplicationOpen;
    }

    public void setPushUrl(String url) {
        pushUrl = url;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    /**
     * Logged in means only that the cached user id is non-empty; the sign token is not checked
     * here.
     */
    @Override
    public boolean getLoginStatus() {
        return stringIsNotEmpty(getUserInfo().user_id);
    }


    /**
     * 设计师是否被冻结
     */
    public boolean isDesignerFreeze() {
        // Freeze status is never loaded from preferences. It lives on the cached designer object
        // and is lost when clearUserInfo replaces the profile.
        return getUserInfo().designer.getFreezeStatus() > 0;
    }

    public void setDesignerFreezeStatus(int status) {
        getUserInfo().designer.setFreezeStatus(status);
    }

    /**
     * 是否有手机号
     */
    public boolean hasPhone() {
        return !TextUtils.isEmpty(getUserInfo().phone);
    }

    /**
     * Identity "1" marks a designer account; a logged-out user is never a designer, even if a
     * stale identity remains.
     */
    public boolean isDesigner() {
        return getInstance().getLoginStatus()
                && "1".equals(getUserInfo().identity);
    }

    public boolean isCardActivationTime() {
        UserInfo userInfo = getUserInfo();
        return userInfo.designer.getCardActivationTime() != null
                && userInfo.designer.getCardActivationTime().length() > 0;
    }

    /**
     * 0 设计机构（公司）
     * 1 独立自由设计师
     * 2 机构设计师
     */
    public String getIdentityStr() {
        // The designer identity indexes the label table. A value outside 0..2 throws
        // ArrayIndexOutOfBoundsException, which is caught, and an empty string is returned.
        try {
            UserInfo userInfo = getUserInfo();
            return mIndentList[userInfo.designer.getIdentity()];
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 添加activity
     */
    @Override
    public void addActivity(FragmentActivity activity) {
        mList.add(activity);
    }


    /**
     * 获取反编码城市
     */
    @Override
    public String getEncodeLocaltionCity() {
        return JiaLocationManager.getInstance().getEncoderLocationCity();
    }

    /**
     * 获取当前版本
     */
    @Override
    public String getAppVersionName() {
        return Util.getVersionName(this);
    }

    /**
     * 返回保存的经度
     */
    @Override
    public String getLongitude() {
        // Returns an empty string when no coordinates have been saved yet.
        String longitude = "";
        LatLonBean locationData = mSharePreferenceUtil.getLatLonData();
        if (locationData != null) {
            longitude = locationData.getLongitude();
        }
        return longitude;
    }

    /**
     * 返回保存的纬度
     */
    @Override
    public String getLatitude() {
        // Same fallback as getLongitude: an empty string when no saved location exists.
        String latitude = "";
        LatLonBean locationData = mSharePreferenceUtil.getLatLonData();
        if (locationData != null) {
            latitude = locationData.getLatitude();
        }
        return latitude;
    }

    @Override
    public String getCid() {
        // Reads the push client id from the push SDK on each call, without caching it.
        return JiaGetuiPushUtil.getCID(this);
    }

    /**
     * 获取Activity List
     */
    @Override
    public List<FragmentActivity> getActivityList() {
        return mList;
    }


    /**
     * 获取定位
     */
    public AMapLocationClient getLocationClient() {
        return locationClient;
    }

    public int getSetupCount() {
        return setupCount;
    }

    public int getClickCount() {
        return clickCount;
    }

    /**
     * A positive count also adds one to setupCount and persists it. With setupCount 3,
     * setClickCount(2) stores 4 under SETUP_COUNT; zero or a negative count only updates
     * clickCount.
     */
    public void setClickCount(int count) {
        this.clickCount = count;
        if(count > 0){
            setupCount += 1;
            editor = share.edit();
            editor.putInt("SETUP_COUNT", setupCount);
            editor.apply();
        }
    }

    /**
     * Reads storage only while nothing is cached; a stored null means the lookup repeats on each
     * call.
     */
    public UpgradeBean getUpgradeBean() {
        if(upgradeBean == null){
            upgradeBean = mSharePreferenceUtil.getUpgradeInfo();
        }

        return upgradeBean;
    }

    public void setUpgradeBean(UpgradeBean upgradeBean) {
        this.upgradeBean = upgradeBean;
        mSharePreferenceUtil.saveUpgradeInfo(upgradeBean);
    }



    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // Continuous battery-saving location with reverse-geocoded addresses and cached fixes.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setGpsFirst(false);//可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息。默认是true
        mOption.setOnceLocation(false);//可选，设置是否单次定位。默认是false
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        // setLocationProtocol is static, so it applies to every location client in the process,
        // not only this option.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议。可选HTTP或者HTTPS。默认为HTTP
        mOption.setSensorEnable(false);//可选，设置是否使用传感器。默认是false
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在重复。
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位，默认为true
        return mOption;
    }

    /*
     * 处理没有权限的问题
     */
    public List<String> findDeniedPermissions(String[] permissions) {
        // Returns an empty list below API 23, or when the app targets an older SDK, because
        // permissions are then granted at install time.
        List<String> needRequestPermissonList = new ArrayList<String>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            try {
                for (String perm : permissions) {
                    Method checkSelfMethod = getClass().getMethod("checkSelfPermission", String.class);
                    boolean showRationale = false;
                    try {
                        Method shouldShowRequestPermissionRationaleMethod = getClass().getMethod("shouldShowRequestPermissionRationale",
                                String.class);
                        showRationale = (Boolean) shouldShowRequestPermissionRationaleMethod.invoke(this, perm);
                    } catch (NoSuchMethodException ignored) {
                        // the application context has no rationale method
                    }
                    // A permission is listed when it is not granted, or when the rationale lookup
                    // returned true.
                    if ((Integer) checkSelfMethod.invoke(this, perm) != PackageManager.PERMISSION_GRANTED
                            || showRationale) {
                        needRequestPermissonList.add(perm);
                    }
                }
            } catch (Throwable e) {
                // reflection failures leave the list as collected so far
            }
        }
        return needRequestPermissonList;
    }


    /**
     * Supplies the data layer with user and device values by reading the application singleton at
     * call time, so it follows later logins and logouts.
     */
    // ------------------------------ 旧版页面的图片加载（UIL）选项 ------------------------------

    /** 普通图片：加载中、无地址和失败都显示灰色占位图，内存和磁盘都缓存。 */
    public static DisplayImageOptions getDefaultLoadImageOptions() {
        // RGB_565 drops alpha and uses 2 bytes per pixel instead of 4, halving bitmap memory for
        // these images.
        return defaultOptions(R.drawable.default_empty_mid_bg).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /** 头像：占位为默认头像。 */
    public static DisplayImageOptions getDefaultAvatarOptions() {
        return defaultOptions(R.drawable.icon_default_avatar).build();
    }

    /** 待选的头像格子：没选图时显示“添加”图。 */
    public static DisplayImageOptions getDefaultAddAvatarOptions() {
        return defaultOptions(R.drawable.icon_photo_add).build();
    }

    /** 待选的图片格子：没选图时显示“添加”图。 */
    public static DisplayImageOptions getDefaultAddImageOptions() {
        return defaultOptions(R.drawable.icon_photo_add).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * One placeholder covers loading, empty URI and failure. Images are cached in memory and on
     * disk, so repeated views avoid network loads.
     */
    private static DisplayImageOptions.Builder defaultOptions(int placeholder) {
        return new DisplayImageOptions.Builder()
                .showStubImage(placeholder)
                .showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder)
                .cacheInMemory()
                .cacheOnDisc();
    }

    /**
     * getSignToken and getLoginUserId go through getUserInfo, so they take the application lock
     * and may trigger a full reload from preferences.
     */
    public static final class ExtImpl extends Ext {


        @Override
        public String getSignToken() {
            return MainApplication.getInstance().getUserSignToken();
        }



        @Override
        public String getVersionName() {
            return Util.getVersionName(MainApplication.getInstance());
        }


        @Override
        public String getDeviceId() {
            return Util.getDeviceId(MainApplication.getInstance());
        }

        @Override
        public String getLoginUserId() {
            return MainApplication.getInstance().getUserId_2();
        }
    }

    /**
     * Example: "a,b" with a null list yields a new list [a, b]. A non-empty list is returned
     * unchanged. An empty string returns the argument as given, which may be null. split drops
     * trailing empties, so "a,b," also yields [a, b].
     */
    public List<String> initListfromString(String commaSeparated, List<String> list){
        if( !TextUtils.isEmpty(commaSeparated) && (null == list || list.isEmpty())){
            if (null == list){
                list = new ArrayList<>();
            }

            String[] array = commaSeparated.split(",");
            int length =array.length;

            if (length > 0) {
                for (int i = 0 ; i < length ; i++){
                    list.add(array[i]);
                }
            }
        }
        return list;
    }

    /*
    处理7.0 FileUrl 异常
     */
    private void initPhotoError(){
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

//-----------------------RN------------------------------------------------------------------

    /**
     * 设置RN调用者
     */

    public void setPromise(Promise promise){
        // Holds one promise at a time; each call replaces the earlier one.
        this.mPromise = promise;
    }

    public Promise getPromise(){
        return mPromise;
    }

    public String getRSAPKey(){
        return "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDL24Kdmne3AqcWttL2M4+5LC03vEA4m48RfzEZ9jTNrJ5kYCUtulr3fT6Go82sMmuV2Sve1886D1/EF88AxHT8lACissLGoGFqpDz2Gm81I0mwTnNiCWxfJKdnARo7lxbkXtd+AdskQtFdUswqJCpQQWf/fZ6E5JhYLsFHNlY9ZwIDAQAB";
    }
}
