/*
 * Runs the app's main five-tab screen. It has a pager of fragments, which the nested
 * HomePagerAdapter creates lazily, and a TabLayout whose custom tab views come from
 * navigationList. onCreate sets up the layout, presenter, default tabs, permissions, push and the
 * React Native instance manager, and the lifecycle callbacks below forward the host events to that
 * manager. EventBus events posted elsewhere drive tab switches, red points, the advertisement
 * overlay, logout, phone binding and the lead commit. HomePagerAdapter reads this activity's
 * currentPosition, menuBar, tabLayout and navigationList to switch tab 0 between its normal look
 * and a second look that is shown when the home app bar is fully collapsed.
 */
package com.evvalio.jiagallery.home;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.igexin.sdk.PushManager;
import com.selsavex.android.data.ApiConstant;
import com.selsavex.android.data.JiaChannel;
import com.selsavex.android.data.api.home.UpgradeBean;
import com.selsavex.android.data.entity.home.City;
import com.selsavex.android.data.entity.home.NavigationResult;
import com.selsavex.android.data.entity.home.NewestDiaryResponse;
import com.selsavex.android.data.entity.home.bean.NavigationBean;
import com.selsavex.android.track.ITrack;
import com.selsavex.gettui.push.JiaGetuiPushService;
import com.evvalio.jiagallery.BaseFragment;
import com.evvalio.jiagallery.CheckPermissionsActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.Tracker;
import com.evvalio.jiagallery.ad.HomeAdvertisement;
import com.evvalio.jiagallery.ali.BaiChuanManger;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.comment.CommentActivity;
import com.evvalio.jiagallery.designcase.DesignCaseIndexActivity;
import com.evvalio.jiagallery.diary.WholeHouseDiaryListActivity;
import com.evvalio.jiagallery.event.LocationEvent;
import com.evvalio.jiagallery.home.fragment.ThirdTabFragment;
import com.evvalio.jiagallery.home.fragment.base.BaseSelectFragment;
import com.evvalio.jiagallery.home.fragment.decoration.DecorationFragment;
import com.evvalio.jiagallery.home.fragment.designcase.RNFragment;
import com.evvalio.jiagallery.home.fragment.home.HomeFragment;
import com.evvalio.jiagallery.home.fragment.home.NewHomeFragment;
import com.evvalio.jiagallery.home.fragment.home.UpgradeFragment;
import com.evvalio.jiagallery.home.fragment.home.events.LoginFreshEvent;
import com.evvalio.jiagallery.home.fragment.home.events.RedirectEvent;
import com.evvalio.jiagallery.home.fragment.mine.MineFragment;
import com.evvalio.jiagallery.home.fragment.mine.dialog.BindPhoneWarningDialog;
import com.evvalio.jiagallery.home.fragment.mine.events.CityChangedEvent;
import com.evvalio.jiagallery.home.fragment.mine.events.EventCheckPop;
import com.evvalio.jiagallery.home.fragment.mine.events.EventCommitGetParams;
import com.evvalio.jiagallery.home.fragment.mine.events.EventGoFindDesigner;
import com.evvalio.jiagallery.home.fragment.mine.events.EventGoUserCenter;
import com.evvalio.jiagallery.home.fragment.mine.events.EventNewLogin;
import com.evvalio.jiagallery.home.fragment.mine.events.EventRNBackPressed;
import com.evvalio.jiagallery.home.fragment.mine.events.EventShowAd;
import com.evvalio.jiagallery.home.fragment.mine.events.EventShowRedPoint;
import com.evvalio.jiagallery.home.fragment.mine.events.EventThirdLoginNoPhone;
import com.evvalio.jiagallery.home.fragment.mine.events.OpenBindDialogEvent;
import com.evvalio.jiagallery.home.fragment.mine.events.OpenPushEvent;
import com.evvalio.jiagallery.inspiration.InspirationIndexActivity;
import com.evvalio.jiagallery.interaction.InteractionActivity;
import com.evvalio.jiagallery.jiapush.JiaGetuiIntentService;
import com.evvalio.jiagallery.jiapush.JiaGetuiPushManager;
import com.evvalio.jiagallery.jiapush.ProcessPushUtils;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.login.BindPhoneActivity;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.manager.PopManager;
import com.evvalio.jiagallery.manager.SpManager;
import com.evvalio.jiagallery.model.UserInfo;
import com.evvalio.jiagallery.model.VersionResult;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.search.SearchActivity;
import com.evvalio.jiagallery.service.KeepLiveService;
import com.evvalio.jiagallery.showhome.ShowHomeIndexActivity;
import com.evvalio.jiagallery.utils.DateFormatUtil;
import com.evvalio.jiagallery.utils.DialogUtils;
import com.evvalio.jiagallery.utils.FileUtils;
import com.evvalio.jiagallery.utils.Log;
import com.evvalio.jiagallery.utils.PushUtils;
import com.evvalio.jiagallery.utils.SharePreferenceUtil;
import com.evvalio.jiagallery.utils.StatusBarUtils;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.NoScrollViewPager;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jiagallery.widget.rangeseekbar.Utils;
import com.evvalio.jlib.fresco.drawee_view.JiaTabDraweeView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements IHomeView for HomePresenter callbacks, and two click interfaces: view clicks and the
 * city-change dialog buttons. It also takes UpgradeFragment's upgrade callback and acts as React
 * Native's default back handler, whose invokeDefaultOnBackPressed runs when JS does not handle
 * back.
 */
public class HomeActivity extends CheckPermissionsActivity implements IHomeView, View.OnClickListener, DialogInterface.OnClickListener, UpgradeFragment.OnUpgradeClickListener, DefaultHardwareBackBtnHandler {

    /**
     * Page id passed to track when the advertisement overlay is created and again when it is
     * dismissed.
     */
    private static final String ADVERTISEMENT_PAGE_ID = "index_hopup";
    /**
     * Number of default entries built by setNavigationData. The loop indexes tab_titles and both
     * drawable arrays up to this size, so each must hold at least five entries.
     */
    private static final int TAB_SIZE = 5;
    /**
     * Index 2 is a transparent colour rather than a drawable, so the third tab shows no visible
     * icon in both states.
     */
    private static final int[] tabDrawableIds = {R.drawable.icon_discovery,
            R.drawable.icon_decoration, R.color.transparent, R.drawable.icon_tab_designer, R.drawable.icon_mine};
    private static final int[] tabCheckedDrawableIds = {R.drawable.icon_discovery_checked,
            R.drawable.icon_decoration_checked, R.color.transparent, R.drawable.icon_tab_designer_s, R.drawable.icon_mine_checked};
    /**
     * Page selected last. onPageSelected uses it to close tracking on the page being left, and
     * onOffsetChanged reads it to decide whether tab 0 may show its collapsed state.
     */
    private int currentPosition = 0;
    private View mMsgAlert;
    private RelativeLayout layoutBottom;
    private NoScrollViewPager viewPage;
    private View viewTabTrans;
    private TabLayout tabLayout;
    private RelativeLayout titleBar;
    private TextView title;
    private TextView mSearchBtn;
    private HomePagerAdapter pagerAdapter;
    /**
     * Title and icon urls for each tab, in tab order. setNavigationData fills it with local
     * defaults, then setTabNavigation may replace the leading entries with remote data.
     */
    private List<NavigationBean> navigationList;
    private View advertisementView;
    private ReactInstanceManager mReactInstanceManager;
    private View tag;

    private View contentVIew;
    private View mTabView;
    private ViewGroup.LayoutParams mParams;
    private View menuBar;
    /**
     * Fragment of the selected page. Tab reselection reads it to refresh the home fragment.
     */
    private Fragment currentFragment;
    /**
     * Permissions already reported as granted. onRequestPermissionsResult checks it so that
     * location and push start only on the first grant, not on every later result.
     */
    private ArrayList<String> permissionAuthed = new ArrayList<>();

    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        return intent;
    }

    public View getTagView() {
        return tag;
    }

    /**
     * Order matters here. setNavigationData must run before init, because initView builds the tabs
     * from navigationList. init creates the presenter that loginVerify and
     * getTabNavigationFromRemote cast and call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app.setApplicationOpenStatus(true);
        EventBus.getDefault().register(this);
        contentVIew = getLayoutInflater().inflate(R.layout.home_layout, null, false);
        setContentView(contentVIew);
        setNavigationData();
        init();
        loginVerify();
        userBehaviorRequest();
        checkCityChange();
        getTabNavigationFromRemote();
        // From M on, the status bar is hidden behind the content, and paddingView takes the status
        // bar height so the title bar sits below it. Older devices get zero padding. mParams is
        // kept so onPageSelected can change this height later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.setStatusBarHid(this);
            mParams = findViewById(R.id.paddingView).getLayoutParams();
            mParams.height = getStatusBarHeight();
        } else {
            mParams = findViewById(R.id.paddingView).getLayoutParams();
            mParams.height = 0;
        }
        // On runtime-permission devices, push and the pop check start here only if the storage
        // permissions are already granted. Otherwise checkStoragePermissions shows its dialog, and
        // the permission callbacks start push later. Location is not started on this branch; it
        // waits for checkLocationPermission or a permission grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            if (checkStoragePermissions()) {
                startPush();
                PopManager.checkPop(this);
            }

        } else {
            startPush();
            startLocation();
            PopManager.checkPop(this);
        }
        // Taken from the application's React Native host. The same manager receives the pause,
        // resume, destroy, back, menu-key and activity-result calls from this activity.
        mReactInstanceManager = ((MainApplication) getApplication()).getReactNativeHost().getReactInstanceManager();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause(this);
        }
    }


    private void setNavigationData() {
        navigationList = new ArrayList<>();
        int i = 0;
        String[] strings = getResources().getStringArray(R.array.tab_titles);
        for (i = 0; i < TAB_SIZE; i++) {
            NavigationBean navigationBean = new NavigationBean();
            navigationBean.setTitle(strings[i]);
            navigationBean.setImageUrl("res:///" + tabDrawableIds[i]);
            navigationBean.setCheckedImageUrl("res:///" + tabCheckedDrawableIds[i]);
            navigationList.add(navigationBean);
        }
    }

    /**
     * The presenter delivers the result through setTabNavigation, which patches navigationList and
     * refreshes the existing tab views.
     */
    private void getTabNavigationFromRemote() {
        ((HomePresenter) iPresenter).getTabNavigation();
    }

    /**
     * The session is verified only for a logged-in user. An expired session comes back through
     * loginExpired.
     */
    private void loginVerify() {
        if (app.getLoginStatus()) {
            ((HomePresenter) iPresenter).loginVerify();
        }
    }

    /**
     * Looks up the platform's "status_bar_height" dimension by name. getIdentifier returns 0 when
     * it is missing, so the method then returns 0 and the padding view collapses.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            // 根据资源ID获取响应的尺寸值
            result = this.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Posted to the UI thread, so it may be called off the main thread. Hiding removes both the
     * bottom bar and the divider and drops the pager's bottom margin to 0. Showing restores a 50
     * dp margin so the pages are not covered by the bottom bar.
     */
    public void hideTabbar(final boolean hide) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                layoutBottom.setVisibility(hide ? View.GONE : View.VISIBLE);
                mTabView.setVisibility(!hide ? View.VISIBLE : View.GONE);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewPage.getLayoutParams();
                params.bottomMargin = !hide ? Utils.dp2px(getContext(), 50.0f) : 0;
                viewPage.setLayoutParams(params);
            }
        });
    }

    /**
     * An alpha of 0 hides the overlay completely, so it stops catching clicks. Any positive alpha
     * shows it with that opacity, and its click is forwarded to JS as "clickTabBar" in onClick.
     */
    public void setTabTrans(final float alpha) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (viewTabTrans != null) {
                    viewTabTrans.setVisibility(alpha > 0 ? View.VISIBLE : View.GONE);
                    viewTabTrans.setAlpha(alpha);
                }
            }
        });
    }

    /**
     * Without a loaded advertisement, this goes straight to the upgrade check. Otherwise it lays a
     * full-screen overlay next to the content view. Closing the overlay or touching it continues
     * to the upgrade check; clicking the image does not.
     */
    private void addAdvertisementView() {
        if (HomeAdvertisement.getInstance() == null || !HomeAdvertisement.getInstance().hasAdvertisement()) {
            checkUpgrade();
            return;
        }
        track.onPageCreate(HomeActivity.ADVERTISEMENT_PAGE_ID);
        // The overlay is added to the content view's parent rather than into the content layout,
        // so it covers the whole screen including the tabs.
        ViewGroup decorView = (ViewGroup) contentVIew.getParent();
        int index = decorView.indexOfChild(contentVIew);
        advertisementView = getLayoutInflater().inflate(R.layout.home_advertise, null, false);
        ImageView imageView = (ImageView) advertisementView.findViewById(R.id.advertisement);
        Bitmap bitmap = HomeAdvertisement.getInstance().getBitmap();
        imageView.setImageBitmap(bitmap);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Image width is 70% of the screen width minus two padding_12 margins, and the height
        // follows the bitmap's aspect ratio. Example: screen 1080, padding 36 → (1080 − 72) × 0.7
        // = 705.6, cast to 705. For a 600×400 bitmap, 705 × 400 / 600 = 470 px. The int cast
        // happens before the multiply, so the rest is integer arithmetic.
        layoutParams.height = (int) ((getWindowManager().getDefaultDisplay().getWidth() - getResources().getDimensionPixelSize(R.dimen.padding_12) * 2) * 0.7f) * bitmap.getHeight() / bitmap.getWidth();
        imageView.setLayoutParams(layoutParams);
        TypefaceDrawable closeDrawable = new TypefaceDrawable(new TypefaceIcon(getResources().getColorStateList(R.color.white), "\ue7fe", getResources().getDimension(R.dimen.text_size_27)));
        ((ImageView) advertisementView.findViewById(R.id.close)).setImageDrawable(closeDrawable);
        advertisementView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decorView.removeView(advertisementView);
                checkUpgrade();
            }
        });
        // Any touch on the overlay outside the image dismisses it, consumes the event, ends the
        // page tracking and moves on to the upgrade check.
        advertisementView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                decorView.removeView(advertisementView);
                track.onPagePause(ADVERTISEMENT_PAGE_ID);
                checkUpgrade();
                return true;
            }
        });
        // Clicking the image opens the advertisement's address through ProcessPushUtils, then
        // removes the overlay without scheduling the upgrade check.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProcessPushUtils.process(HomeActivity.this, HomeAdvertisement.getInstance().getAddress());
                decorView.removeView(advertisementView);
                track.onPagePause(ADVERTISEMENT_PAGE_ID);
            }
        });
        decorView.addView(advertisementView, index - 1);
    }

    /**
     * The presenter must exist before initView and before the presenter calls in onCreate. The
     * city list it requests is delivered to setCityList.
     */
    private void init() {
        iPresenter = new HomePresenter(this);
        ((IHomePresenter) iPresenter).getCityList();
        initView();
    }

    /**
     * Runs only when the stored user has a non-empty user_id. It sends two fixed behaviour codes,
     * one of them with the login_app string, for the app-open event.
     */
    private void userBehaviorRequest() {
        UserInfo userInfo = app.getUserInfo();
        if (!TextUtils.isEmpty(userInfo.user_id)) {
            RequestUtil.userBehaviorApi(userInfo.user_id, "XW00004");
            RequestUtil.userGoldCoinsApi(userInfo.user_id, "XW00003", getString(R.string.login_app));
        }
    }

    /**
     * The prompt is delayed by one second. Posting it on the title view runs it on the UI thread
     * once the view is attached.
     */
    private void checkUpgrade() {
        title.postDelayed(upgradeRunnable, 1000);
    }

    /**
     * Limits the upgrade prompt to once per calendar day and three times in total, using the
     * UpgradeBean held by the app. No bean yet: shows the prompt and stores count 1 with today's
     * date. Count 2, last shown yesterday: shows it and stores count 3. After that, count < 3
     * fails and the prompt never appears again.
     */
    private Runnable upgradeRunnable = new Runnable() {
        @Override
        public void run() {
            VersionResult versionResult = app.getVersionResult();
            if (versionResult != null && versionResult.isNeedUpgrade()) {
                UpgradeBean upgradeBean = app.getUpgradeBean();
                if (upgradeBean == null) {
                    upgradeBean = new UpgradeBean();
                    upgradeBean.setDate(DateFormatUtil.formatDateTime(System.currentTimeMillis(), "yyyy-MM-dd"));
                    upgradeBean.setTotalCount(1);
                    app.setUpgradeBean(upgradeBean);
                    showUpgradeDialog();
                } else {
                    if (upgradeBean.getTotalCount() < 3 && !upgradeBean.getDate().equals(DateFormatUtil.formatDateTime(System.currentTimeMillis(), "yyyy-MM-dd"))) {
                        upgradeBean.setDate(DateFormatUtil.formatDateTime(System.currentTimeMillis(), "yyyy-MM-dd"));
                        upgradeBean.setTotalCount(upgradeBean.getTotalCount() + 1);
                        app.setUpgradeBean(upgradeBean);
                        showUpgradeDialog();
                    }
                }
            }
            // Drops any other pending post of this runnable, so a second checkUpgrade queued
            // within the delay does not prompt again.
            title.removeCallbacks(upgradeRunnable);
        }
    };

    /**
     * The "js" extra uses strings ending with a semicolon and maps them to pages in a different
     * order: returnTab(0); → page 1, returnTab(1); → page 3, returnTab(2); → page 0. The "data"
     * extra goes through switchTab, which maps numbers one to one. Both extras may arrive
     * together, in which case "data" is applied last and wins.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (!TextUtils.isEmpty(intent.getStringExtra("js"))) {
            switch (intent.getStringExtra("js")) {
                case "returnTab(0);":
                    viewPage.setCurrentItem(1);
                    break;
                case "returnTab(1);":
                    viewPage.setCurrentItem(3);
                    break;
                case "returnTab(2);":
                    viewPage.setCurrentItem(0);
                    break;
            }
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("data"))) {
            switchTab(intent.getStringExtra("data"));
        }
    }

    /**
     * Accepts only "returnTab(0)" to "returnTab(4)", without a semicolon, and selects the page of
     * the same number. Any other string, null or empty, is ignored.
     */
    public void switchTab(String js) {
        if (!TextUtils.isEmpty(js)) {
            if ("returnTab(0)".equals(js)) {
                viewPage.setCurrentItem(0);
            } else if ("returnTab(1)".equals(js)) {
                viewPage.setCurrentItem(1);
            } else if ("returnTab(2)".equals(js)) {
                viewPage.setCurrentItem(2);
            } else if ("returnTab(3)".equals(js)) {
                viewPage.setCurrentItem(3);
            } else if ("returnTab(4)".equals(js)) {
                viewPage.setCurrentItem(4);
            }
        }
    }

    /**
     * Unregistering first means no further events reach this activity while it tears down. Temp
     * files are deleted on a background thread so the main thread is not blocked by file I/O. The
     * React Native host is destroyed only after super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileUtils.deleteTempFile(HomeActivity.this);
            }
        }).start();
// 停止 JobScheduler
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (KeepLiveService.getInstance() != null) {
                KeepLiveService.getInstance().stopJobScheduler();
            }
        }
        stopLocation();
        super.onDestroy();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy(this);
        }
    }

    /**
     * Binds views and listeners and creates the pager adapter. setTabs needs the adapter and the
     * TabLayout tabs, so it runs after setupWithViewPager.
     */
    private void initView() {
        tag = findViewById(R.id.v_tag);
        title = (TextView) findViewById(R.id.title);
        mSearchBtn = (TextView) findViewById(R.id.search_button);
        mSearchBtn.setOnClickListener(this);
        mMsgAlert = findViewById(R.id.red_point);
        ((View) mMsgAlert.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                track.trackButton("message_box_click");
                if (MainApplication.getInstance().getLoginStatus()) {
                    Intent intent = InteractionActivity.getStartIntent(getContext());
                    startActivity(intent);
                } else {
                    gotoLoginActivity();
                }
            }
        });
        findViewById(R.id.add_diary).setOnClickListener(this);
        layoutBottom = (RelativeLayout) findViewById(R.id.layout_bottom);
        viewTabTrans = findViewById(R.id.view_tab_trans);
        viewTabTrans.setOnClickListener(this);
        mTabView = findViewById(R.id.view_line);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPage = (NoScrollViewPager) findViewById(R.id.view_pager);
        viewPage.setScanScroll(false);
        titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        title.setOnClickListener(this);
        pagerAdapter = new HomePagerAdapter(this, getSupportFragmentManager());
        viewPage.setAdapter(pagerAdapter);
        // The offscreen limit is count − 1, which is 4 for five pages, so every fragment stays
        // alive. Switching tabs does not recreate them, and refreshFragmentsAccordingCity reaches
        // all of them.
        viewPage.setOffscreenPageLimit(pagerAdapter.getCount() - 1);
        viewPage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pages 1, 3 and 4 trigger the location permission flow. checkLocationPermission
                // prompts at most once per install.
                if (position == 1) {
                    checkLocationPermission();
                }
                // Pages 3 and 4 hide the native title bar and remove the status bar padding. Every
                // other page brings back the title bar and the M+ padding set up in onCreate.
                if (position == 3 || position == 4) {
                    titleBar.setVisibility(View.GONE);
                    if (mParams != null) {
                        mParams.height = 0;
                    }
                    checkLocationPermission();
                } else {
                    titleBar.setVisibility(View.VISIBLE);
                    if (mParams != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            mParams.height = getStatusBarHeight();
                        } else {
                            mParams.height = 0;
                        }
                    }
                }

                if (pagerAdapter == null) {
                    return;
                }
                // getItem returns the adapter's cached fragment for that position, so this is the
                // same instance the pager shows.
                currentFragment = pagerAdapter.getItem(position);
                // Entering the MineFragment page starts its animation. It also shows the
                // bind-phone dialog unless the "isShowBindPhone" flag is already set in SpManager.
                if (currentFragment instanceof MineFragment) {
                    ((MineFragment) currentFragment).startAnim();
                    //绑定手机弹框
                    if (!SpManager.getBoolean("isShowBindPhone", false)) {
                        ((MineFragment) currentFragment).showBindPhoneDialog();
                    }
                }
                // Hands tracking from the old page to the new one: the old page closes and stops
                // tracking, the new page begins and may track. The casts require every page
                // fragment to implement ITrack.
                if (currentPosition != position) {
                    ((ITrack) pagerAdapter.getItem(currentPosition)).pageClose();
                    ((ITrack) pagerAdapter.getItem(currentPosition)).forbidTrack();
                    ((ITrack) pagerAdapter.getItem(position)).pageBegin();
                    ((ITrack) pagerAdapter.getItem(position)).allowTrack();
                }
                currentPosition = position;
                // Pages other than 0 always restore tab 0's normal look. On page 0, the state last
                // recorded by onOffsetChanged is reapplied: 1 gives the normal look, 2 the
                // collapsed one, and 0 leaves it unchanged.
                if (position > 0) {
                    pagerAdapter.showState1();
                } else {
                    if (pagerAdapter.state == 1) {
                        pagerAdapter.showState1();
                    } else if (pagerAdapter.state == 2) {
                        pagerAdapter.showState2();
                    }
                }
            }
        });
        // Creates one tab per adapter page from getPageTitle. setTabs then replaces each with a
        // custom view, so it must run after this call.
        tabLayout.setupWithViewPager(viewPage);
        setTabs();
        currentFragment = pagerAdapter.getItem(0);
        menuBar = findViewById(R.id.top_menu);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Only reselection of tab 0 does anything: it refreshes the home fragment when that is
            // the current fragment.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {

                    if (currentFragment instanceof NewHomeFragment) {
                        ((NewHomeFragment) currentFragment).refreshHomeFragment();
                    }
                }
            }
        });
        findViewById(R.id.tocase_top).setOnClickListener(this);
        findViewById(R.id.toshowhome_top).setOnClickListener(this);
        findViewById(R.id.toinsp_top).setOnClickListener(this);
    }

    /**
     * Inflates a custom view for each tab, holding a title and icon state urls from
     * navigationList. The last tab's view, index 4, supplies mHasMsgImg for the personal-centre
     * red point. The first tab's view is marked selected, since page 0 is shown at start.
     */
    private void setTabs() {
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                View tabView = LayoutInflater.from(this).inflate(R.layout.home_tab_layout, null);
                TextView title = (TextView) tabView.findViewById(R.id.tab_text);
                title.setText(navigationList.get(i).getTitle());
                ((JiaTabDraweeView) tabView.findViewById(R.id.tab_icon)).setImageStateUrls(navigationList.get(i).getImageUrl(), navigationList.get(i).getCheckedImageUrl());
                if (i == pagerAdapter.getCount() - 1) {
                    mHasMsgImg = tabView.findViewById(R.id.home_has_msg);
                }
                tab.setCustomView(tabView);
            }
            if (i == 0) {
                TabLayout.Tab selectedTab = tabLayout.getTabAt(i);
                selectedTab.getCustomView().setSelected(true);
            }
        }
    }

    /**
     * Reuses the custom views created by setTabs and only updates text and icon urls, so setTabs
     * must have run first.
     */
    private void refreshTabs() {
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                View tabView = tab.getCustomView();
                TextView title = (TextView) tabView.findViewById(R.id.tab_text);
                title.setText(navigationList.get(i).getTitle());
                ((JiaTabDraweeView) tabView.findViewById(R.id.tab_icon)).setImageStateUrls(navigationList.get(i).getImageUrl(), navigationList.get(i).getCheckedImageUrl());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //判断城市切换
        if (JiaLocationManager.getInstance().isUserSelectCityChange()) {
            refreshFragmentsAccordingCity();
            JiaLocationManager.getInstance().setUserSelectCityChange(false);
        }

        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostResume(this);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The hardware menu key opens React Native's developer options dialog instead of the
        // normal menu handling.
        if (keyCode == KeyEvent.KEYCODE_MENU && mReactInstanceManager != null) {
            mReactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are also forwarded to React Native so that JS modules waiting on them receive
        // them.
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_diary:
                startActivity(FunctionPageActivity.getStartIntent(this));
                this.overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_stay);
                break;
            case R.id.search_button:
                track.trackButton("search_box_click");
                Intent intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                break;
            // The tab overlay click is sent to JS as "clickTabBar" with no payload, using the
            // current React context.
            case R.id.view_tab_trans:
                sendEvent(mReactInstanceManager.getCurrentReactContext(), "clickTabBar", null);
                break;
            case R.id.tocase_top:
                startActivity(new Intent(getContext(), DesignCaseIndexActivity.class));
                break;
            case R.id.toinsp_top:
                startActivity(new Intent(getContext(), InspirationIndexActivity.class));
                break;
            case R.id.toshowhome_top:
                startActivity(new Intent(getContext(), ShowHomeIndexActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public String getUserId_2() {
        return app.getUserId_2();
    }

    @Override
    public boolean isLogin() {
        return app.getLoginStatus();
    }

    @Override
    public Tracker getTrack() {
        return track;
    }

    @Override
    public void setCityList(List<City> cityList) {
        // A null or empty list is ignored, so the recommended cities stored earlier are kept.
        if (cityList != null && !cityList.isEmpty()) {
            JiaLocationManager.getInstance().setRecommendCityList(cityList, HomeActivity.this);
        }
    }

    @Override
    public String getVerifyJson() {
        // The verification body is a JSON object with deviceid, user_id and session_id, taken from
        // the application's stored login data.
        HashMap<String, String> loginParams = new HashMap<>();
        loginParams.put("deviceid", app.getDeviceId_2());
        loginParams.put("user_id", app.getUserId_2());
        loginParams.put("session_id", app.getSession());
        return Util.objectToJson(loginParams);
    }

    @Override
    public void loginExpired() {
        // Clears the login state, broadcasts the LOADJS action, logs out of the BaiChuanManger
        // session, unbinds the push alias and then opens the login screen. The last three steps
        // are skipped when getContext() returns null.
        app.loginOut();
        MainApplication.getInstance().loginOut();
        sendBroadcast(new Intent("com.evvalio.jiagallery.action.LOADJS"));
        if (getContext() != null) {
            BaiChuanManger.getInstance().logOutAli(this);
            JiaGetuiPushManager.getInstance().unBindAppUserId(app.getUserInfo().user_id, this);
            gotoLoginActivity();
        }
    }

    @Override
    public void setTabNavigation(NavigationResult navigationResult) {
        // Only lists of one to five records are applied. Each record replaces the default at the
        // same index, and the rest keep their defaults. Example: 3 records replace tabs 0–2, while
        // tabs 3 and 4 keep the local titles and icons.
        if (navigationResult.getRecords() != null && !navigationResult.getRecords().isEmpty() && navigationResult.getRecords().size() <= 5) {
            for (int i = 0; i < navigationResult.getRecords().size(); i++) {
                navigationList.remove(i);
                navigationList.add(i, navigationResult.getRecords().get(i));
            }
            refreshTabs();
        }
    }

    /**
     * Updates the diary optimistically before the request: the like count goes up by one on a like
     * and down by one on an unlike, and the flag is set. Returns false and opens login when logged
     * out. getId() must parse as an int, or parseInt throws NumberFormatException.
     */
    public boolean onLikeChange(NewestDiaryResponse.NewestDiary newestDiary, boolean likeChange) {
        if (MainApplication.getInstance().getLoginStatus()) {
            int count = newestDiary.getLikeCount() + (likeChange ? 1 : -1);
            newestDiary.setLikeCount(count);
            newestDiary.setLike(likeChange);
            ((IHomePresenter) iPresenter).onLikeChange(Integer.parseInt(newestDiary.getId()), likeChange, MainApplication.getInstance().getUserId_2());
            return true;
        } else {
            gotoLoginActivity();
            return false;
        }
    }

    private void gotoLoginActivity() {
        Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
        startActivity(intent);
    }

    public void onCommentClick(NewestDiaryResponse.NewestDiary newestDiary) {
        // Opens the comment list for the diary, using its id and title, with a slide-up
        // transition.
        startActivity(CommentActivity.getCommentIntent(this, String.valueOf(newestDiary.getId()), "6", newestDiary.getTitle()));
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
    }

    @Override
    public void upgrade() {
        Intent intent;
        // If a specific app-market package is installed, a market details intent is aimed directly
        // at that package in a new task. Otherwise a web page for this package is opened in
        // whatever handles the url.
        if (Util.isAvailable(this, "com.tencent.android.qqdownloader")) {
            Uri uri = Uri.parse("market://details?id=" + app.getPackageName());
            intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.tencent.android.qqdownloader");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=" + app.getPackageName());
            intent = new Intent(Intent.ACTION_VIEW, uri);
        }
        startActivity(intent);
    }

    /**
     * Called by React Native when JS does not handle back. It calls the superclass's
     * onBackPressed, which skips this class's override and so skips both RN routing and the exit
     * confirmation.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    private void sendEvent(ReactContext reactContext,
                           String eventName,
                           @Nullable WritableMap params) {
        // Emits through React Native's device event emitter. reactContext must not be null;
        // sendEventToRN checks this before calling.
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    /**
     * May run more than once: from onCreate and after storage is granted. It first handles any
     * saved push url, then starts push with the channel name and bound city, registers the push
     * and intent services, and binds the alias only for a non-empty user id.
     */
    private void startPush() {
        processPushForOpenApp();
        String channelName = JiaChannel.getChannelName();
        JiaGetuiPushManager.getInstance().startPush(getApplication(), true, "http://push-api.example/push-service", "tuku", channelName, JiaLocationManager.getInstance().getGeTuiBindCity(this));
        PushManager.getInstance().initialize(getApplicationContext(), JiaGetuiPushService.class);
        //加上此行代码可以重定义个推service默认的intentservice
        PushManager.getInstance().registerPushIntentService(getApplicationContext(), JiaGetuiIntentService.class);

        String userId = app.getUserInfo().user_id;
        if (Util.stringIsNotEmpty(userId)) {
            JiaGetuiPushManager.getInstance().bindAppUserId(userId, getApplicationContext());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only PERMISSON_REQUESTCODE is handled here. PopManager.checkPop runs for any result.
        if (requestCode == PERMISSON_REQUESTCODE) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            ArrayList<String> permissionAllow = new ArrayList<>();
            // Collects the permissions granted in this result, without duplicates. grantResults is
            // read in parallel with permissions, so both arrays must have the same length.
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED
                        && permissionAllow.indexOf(permission) == -1) {
                    permissionAllow.add(permission);
                }
            }

            // Location starts only when both coarse and fine are granted in this result and
            // neither was recorded before. Example: fine alone granted → no start; both granted on
            // a later request → start once.
            if (permissionAuthed.indexOf(Manifest.permission.ACCESS_COARSE_LOCATION) == -1
                    && permissionAuthed.indexOf(Manifest.permission.ACCESS_FINE_LOCATION) == -1
                    && permissionAllow.indexOf(Manifest.permission.ACCESS_COARSE_LOCATION) != -1
                    && permissionAllow.indexOf(Manifest.permission.ACCESS_FINE_LOCATION) != -1) {
                startLocation();
            }

            // Push starts on the first grant of storage write. A later result with the same grant
            // finds it already recorded in permissionAuthed and does nothing.
            if (permissionAuthed.indexOf(Manifest.permission.WRITE_EXTERNAL_STORAGE) == -1
                    && permissionAllow.indexOf(Manifest.permission.WRITE_EXTERNAL_STORAGE) != -1) {
                startPush();
            }
            // Recording the grants here is what stops later results from starting location or push
            // again.
            permissionAuthed.addAll(permissionAllow);
        }
        PopManager.checkPop(this);
    }

    /**
     * Returns true before M, or when none of the storage permissions are denied. Otherwise it
     * shows an explanation dialog whose confirm action makes the system request, and returns false
     * so the caller defers push.
     */
    public boolean checkStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            List<String> permissions = findDeniedPermissions(getStoragePermissions());
            if (permissions != null) {
                if (permissions.size() > 0) {
                    DialogUtils.showWarningPermissionDialog(this,
                            R.string.permission_request_tips_mobile_and_storage, () -> {
                                checkPermissions(getStoragePermissions());
                            });
                    return false;
                }
            }
        }
        return true;
    }

    public String[] getStoragePermissions() {
        return new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    @Override
    protected boolean checkPermissions(String... needPermissions) {
        return super.checkPermissions(needPermissions);
    }

    /**
     * Used for the actual system request after the location explanation dialog, so it also asks
     * for READ_PHONE_STATE. getLocationPermissionsNew, with the two location permissions only,
     * decides whether that dialog is shown at all.
     */
    public String[] getLocationPermissions() {
        return new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE};
    }

    /**
     * 位置信息申请权限
     */
    public String[] getLocationPermissionsNew() {
        return new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    }

    @Override
    public void onPermissionAuthSuccess(ArrayList<String> permissionAllowed) {
        if (permissionAllowed.indexOf(Manifest.permission.ACCESS_COARSE_LOCATION) != -1
                && permissionAllowed.indexOf(Manifest.permission.ACCESS_FINE_LOCATION) != -1) {
            startLocation();
        }

        if (permissionAllowed.indexOf(Manifest.permission.WRITE_EXTERNAL_STORAGE) != -1) {
            startPush();
        }
        permissionAuthed.addAll(permissionAllowed);
    }

    /**
     * A push url saved by the application when the app was opened from a notification is handled
     * once. It is then cleared, so later startPush calls do not open it again.
     */
    private void processPushForOpenApp() {
        String pushUrl = app.getPushUrl();
        Log.d("JiaPushMessageLog", pushUrl + "");
        if (pushUrl != null && pushUrl.length() > 0) {
            ProcessPushUtils.processPushMsg(getApplication(), null, null, pushUrl);
        }
        //清空push信息
        app.setPushUrl(null);
    }

    @Override
    public void onBackPressed() {
        // When the application gives back handling to React Native and a manager exists, back goes
        // to JS. React Native comes back through invokeDefaultOnBackPressed if JS does not consume
        // it. Otherwise the native onBack flow runs.
        if (MainApplication.getInstance().getRnControl()) {
            if (mReactInstanceManager != null) {
                mReactInstanceManager.onBackPressed();
                return;
            }
        }
        onBack();
    }

    private void onBack() {
        // The first back press only closes a visible advertisement overlay. Otherwise a
        // confirmation dialog appears, and its confirm button finishes the activity and ends the
        // whole process.
        if (advertisementView != null && advertisementView.getParent() != null) {
            ((ViewGroup) advertisementView.getParent()).removeView(advertisementView);
            track.onPagePause(ADVERTISEMENT_PAGE_ID);
        } else {
            DialogUtils.TwoButtonShowMessageDialog(HomeActivity.this, R.string.confirm_close_app, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dia, int whichButton) {
                            finish();
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(0);
                        }
                    }, false
            );
        }
    }

    /**
     * Holds the five page fragments and also listens to the home app bar offset. state is 0 until
     * the first offset callback, 1 when the bar is fully expanded and 2 when it is fully
     * collapsed.
     */
    static class HomePagerAdapter extends FragmentPagerAdapter implements AppBarLayout.OnOffsetChangedListener {
        private final List<Fragment> fragments;
        private final String[] titles;
        public int state = 0;
        HomeActivity homeActivity = null;

        /**
         * The fragment list starts empty and is filled in one go on the first getItem call. Its
         * capacity matches the number of tab titles.
         */
        HomePagerAdapter(Context context, FragmentManager fragmentManager) {
            super(fragmentManager);

            titles = context.getResources().getStringArray(R.array.tab_titles);
            fragments = new ArrayList<>(titles.length);
            homeActivity = ((HomeActivity) context);
        }

        /**
         * The first call creates all five fragments in page order, whatever position is asked for.
         * Every fragment after index 0 starts with tracking forbidden, so only the first page
         * tracks until onPageSelected hands tracking over. Positions outside the built list throw
         * IndexOutOfBoundsException.
         */
        @Override
        public Fragment getItem(int position) {
            if (fragments.isEmpty()) {
                for (int i = 0; i < titles.length; i++) {
                    BaseFragment fragment = null;
                    switch (i) {
                        case 0:
                            fragment = NewHomeFragment.newInstance();
                            ((NewHomeFragment) fragment).setOffsetChangedListener(HomePagerAdapter.this);
                            break;
                        case 1:
                            fragment = DecorationFragment.newInstance();
                            break;
                        case 2:
                            fragment = new ThirdTabFragment();
                            break;
                        case 3:
                            fragment = RNFragment.newInstance("findDesigner");
                            break;
                        case 4:
                            fragment = MineFragment.newInstance();
                            break;
                    }
                    if (i > 0 && fragment != null && fragment instanceof ITrack) {
                        try {
                            ((ITrack) fragment).forbidTrack();
                        } catch (ClassCastException exception) {
                            throw new ClassCastException(fragment.getClass().getSimpleName() + "must implement ITrack!");
                        }
                    }
                    if (fragment != null) {
                        fragments.add(fragment);
                    }
                }
            }
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The page count comes from the tab_titles array, so its length must match the five
            // fragment cases in getItem.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        /**
         * Only the two ends of the scroll range change the state. Example with a range of 300:
         * offset 0 gives state 1, offset −300 gives state 2, and offset −150 changes nothing. The
         * collapsed look is applied only while page 0 is shown; otherwise state 2 is stored and
         * applied later by onPageSelected.
         */
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {

            if (offset == 0) {
                showState1();
                state = 1;
            } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
                if (this.homeActivity != null) {
                    if (this.homeActivity.currentPosition == 0) {
                        showState2();
                    } else {
                        showState1();
                    }
                }
                state = 2;
            }
        }

        /**
         * Hides the top shortcut bar and restores tab 0's title and both icons from navigationList
         * entry 0, so remote tab data is kept.
         */
        public void showState1() {
            if (this.homeActivity != null) {
                this.homeActivity.menuBar.setVisibility(View.GONE);
                TabLayout.Tab tab = this.homeActivity.tabLayout.getTabAt(0);
                if (tab != null) {
                    View tabView = tab.getCustomView();
                    TextView title = (TextView) tabView.findViewById(R.id.tab_text);
                    title.setText(this.homeActivity.navigationList.get(0).getTitle());
                    ((JiaTabDraweeView) tabView.findViewById(R.id.tab_icon)).setImageStateUrls(this.homeActivity.navigationList.get(0).getImageUrl(), this.homeActivity.navigationList.get(0).getCheckedImageUrl());
                }
            }

        }

        /**
         * Shows the top shortcut bar. It relabels tab 0 as "回顶部" and gives it one fixed resource
         * url for both the normal and the checked icon.
         */
        public void showState2() {
            if (this.homeActivity != null) {
                this.homeActivity.menuBar.setVisibility(View.VISIBLE);
                TabLayout.Tab tab = this.homeActivity.tabLayout.getTabAt(0);
                if (tab != null) {
                    View tabView = tab.getCustomView();
                    TextView title = (TextView) tabView.findViewById(R.id.tab_text);
                    title.setText("回顶部");
                    ((JiaTabDraweeView) tabView.findViewById(R.id.tab_icon)).setImageStateUrls("res:///2131231332", "res:///2131231332");
                }
            }

        }
    }

    /**
     * The parameter type is Object, so EventBus delivers every posted event to this method, and
     * the instanceof chain chooses what to do. Events that match no branch are ignored.
     */
    @Subscribe
    public void onEvent(Object msg) {
        boolean loginStatus = MainApplication.getInstance().getLoginStatus();
        if (msg instanceof EventGoUserCenter) {
            // Switches to page 4, the personal-centre tab.
            viewPage.setCurrentItem(4);
        } else if (msg instanceof EventShowRedPoint) {
            //消息红点标志
            if (MainApplication.getInstance().interactionCount > 0 && loginStatus) {
                mMsgAlert.setVisibility(View.VISIBLE);
            } else {
                mMsgAlert.setVisibility(View.GONE);
            }
            //个人中心出现红点标志
            EventShowRedPoint redPoint = (EventShowRedPoint) msg;
            if (redPoint != null && mHasMsgImg != null) {
                boolean show = redPoint.getVisible();
                // Type 0 changes the personal-centre red point only for a logged-in user, while
                // type 1 changes it whatever the login state. mHasMsgImg must have been set by
                // setTabs, or both are skipped.
                if (redPoint.getType() == 0 && loginStatus) {
                    if (show) {
                        mHasMsgImg.setVisibility(View.VISIBLE);
                    } else {
                        mHasMsgImg.setVisibility(View.INVISIBLE);
                    }
                }
                //个人中心红点
                if (redPoint.getType() == 1) {
                    if (show) {
                        mHasMsgImg.setVisibility(View.VISIBLE);
                    } else {
                        mHasMsgImg.setVisibility(View.INVISIBLE);
                    }
                }
            }
        } else if (msg instanceof RedirectEvent) {
            // Label 2 opens the whole-house diary list with the "全部" filter, and label 4 selects
            // page 1. Every other label is ignored.
            int label = ((RedirectEvent) msg).getLabel();
            switch (label) {
                case 2:
                    Intent intent = WholeHouseDiaryListActivity.getStartIntent(this, "全部");
                    startActivity(intent);
                    break;
                case 4:
                    viewPage.setCurrentItem(1);
                    break;
            }
        } else if (msg instanceof LocationEvent) {
            // A location result triggers the city comparison and then stops the client, so each
            // start gives a single fix.
            checkCityChange();
            stopLocation();
        } else if (msg instanceof EventShowAd) {
            //显示广告弹框
            addAdvertisementView();
        } else if (msg instanceof EventCheckPop) {
            //检查弹框优先级
            PopManager.checkPop(this);
        } else if (msg instanceof OpenPushEvent) {
            // If notifications are already enabled, nothing happens. Otherwise the open-push
            // dialog is shown and "isShowPush" is stored.
            if (PushUtils.checkNotifySetting(getContext())) {
                return;
            } else {
                DialogUtils.showOpenPush(this);
                SpManager.setBoolean("isShowPush", true);
            }
        } else if (msg instanceof EventThirdLoginNoPhone) {
            // 三方登陆没有手机号引导绑定
            showBindActivity();
        } else if (msg instanceof EventNewLogin) {
            //新设备登录
            doLoginOut();
        } else if (msg instanceof OpenBindDialogEvent) {
            showBindDialog();
        } else if (msg instanceof EventRNBackPressed) {
            onBack();
        } else if (msg instanceof EventGoFindDesigner) {
            viewPage.setCurrentItem(3);
        } else if (msg instanceof EventCommitGetParams) {
            // Builds "phone=…" plus city, channel and name when they are non-empty, then
            // URL-encodes the whole string, including = and &, before appending it to the commit
            // url. Example: phone=1&city=A becomes phone%3D1%26city%3DA. Any failure is only
            // printed.
            try {
                String phone = ((EventCommitGetParams) msg).getPhone();
                String city = ((EventCommitGetParams) msg).getCity();
                String channel = JiaChannel.getChannelCode();
                String name = app.getUserInfo().nickname;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("phone=").append(phone);
                if (!TextUtils.isEmpty(city)) {
                    stringBuilder.append("&city=" + city);
                }
                if (!TextUtils.isEmpty(channel)) {
                    stringBuilder.append("&channel=" + channel);
                }
                if (!TextUtils.isEmpty(name)) {
                    stringBuilder.append("&name=" + name);
                }
                String escape = URLEncoder.encode(stringBuilder.toString(), "UTF-8");
                ApiConstant.commit("http://wap.example/v1.2.4/quotebackup/commit?" + escape);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 检查城市切换问题
     */
    private void checkCityChange() {
        // When the located city is empty or matches the user's chosen city, React Native receives
        // "NativeLocationChange" with the city. Otherwise a dialog asks whether to switch, and its
        // buttons are handled by onClick(DialogInterface, int). The tracker's city tag and name
        // are updated in both cases.
        String city = JiaLocationManager.getInstance().getLocationCity();
        //给RN的传值
        WritableMap params = new WritableNativeMap();
        params.putString("city", city);
        if (TextUtils.isEmpty(city) || city.equals(JiaLocationManager.getInstance().getUserSelectCity(this))) {
            sendEventToRN("NativeLocationChange", params);
        } else {
            DialogUtils.TwoButtonShowMessageDialog(this, getString(R.string.city_change_note, city, city), this, false);
            // Colours the positive and negative buttons of the dialog that DialogUtils keeps after
            // showing it.
            DialogUtils.getDialog().getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.medium_green));
            DialogUtils.getDialog().getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.txt_light_gray));
        }
        track.setCityTag(JiaLocationManager.getInstance().getEncoderLocationCity());
        track.setCityName(JiaLocationManager.getInstance().getLocationCity());
    }

    /**
     * Events are dropped without notice while React Native has no current context.
     */
    public void sendEventToRN(String eventName, WritableMap params) {
        if (mReactInstanceManager != null && mReactInstanceManager.getCurrentReactContext() != null) {
            sendEvent(mReactInstanceManager.getCurrentReactContext(), eventName, params);
        }
    }

    private void showUpgradeDialog() {
        // Shown through a fragment transaction under the tag "Upgrade"; the user's choice returns
        // through upgrade().
        UpgradeFragment.newInstance().show(getSupportFragmentManager().beginTransaction(), "Upgrade");
    }

    /**
     * Red point inside the last tab's custom view, assigned by setTabs. It is null until then,
     * which the red point event checks.
     */
    private View mHasMsgImg;

    /**
     * 绑定弹框
     */
    private void showBindDialog() {
        BindPhoneWarningDialog warningDialog = new BindPhoneWarningDialog();
        warningDialog.show(getSupportFragmentManager().beginTransaction(), null);
    }

    /**
     * 显示绑定界面
     */
    private void showBindActivity() {
        // Opens the bind-phone screen with request code 1001, but only for a logged-in user whose
        // stored phone is empty.
        if (MainApplication.getInstance().getLoginStatus()) {
            UserInfo userInfo = app.getUserInfo();
            if (userInfo != null) {
                String phone = userInfo.phone;
                if (TextUtils.isEmpty(phone)) {
                    Intent intent = BindPhoneActivity.getStartIntent(this, 1001);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public String getName() {
        return "主页";
    }

    private void doLoginOut() {
        // The push alias is unbound using the stored user id before loginOut is called. Afterwards
        // the LOADJS broadcast, Ali logout and LoginFreshEvent tell the other components about the
        // state change.
        JiaGetuiPushManager.getInstance().unBindAppUserId(app.getUserInfo().user_id, this);
        MainApplication.getInstance().loginOut();
        sendBroadcast(new Intent("com.evvalio.jiagallery.action.LOADJS"));
        BaiChuanManger.getInstance().logOutAli(this);
        //发送登录状态变化的Event
        EventBus.getDefault().post(new LoginFreshEvent());
        // Clears the tracker's user id before recording the exit event.
        track.setUserId("");
        //退出登录track
        track.trackButton("exit_login");
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Accepts the located city: the pages refresh, the located city is saved as the user's
        // choice and CityChangedEvent is posted. The button index is not checked.
        refreshFragmentsAccordingCity();
        dialog.dismiss();
        JiaLocationManager.getInstance().setUserSelectCity(JiaLocationManager.getInstance().getLocationCity(), HomeActivity.this);
        EventBus.getDefault().post(new CityChangedEvent());
    }


    /**
     * Builds a font-glyph drawable in the given colour and dimension size. Any exception, such as
     * a missing resource, makes it return null, so callers must handle null.
     */
    private Drawable getDrawableFromTypefaceIcon(Context context, int colorId, String fontText, int fontSizeIdFromDimen) {
        Drawable drawable;
        try {
            ColorStateList textColorStateList = ContextCompat.getColorStateList(context, colorId);
            TypefaceIcon typefaceIcon = new TypefaceIcon(textColorStateList, fontText, getResources().getDimension(fontSizeIdFromDimen));
            drawable = new TypefaceDrawable(typefaceIcon);
        } catch (Exception e) {
            drawable = null;
        }
        return drawable;
    }

    // 权限请求
    private void checkLocationPermission() {
        // The flag is stored before any dialog, so the flow runs at most once per install, even if
        // the user later denies the request. After the explanation dialog, the system request
        // follows 300 ms later. If checkPermissions returns true, location starts at once.
        if (!new SharePreferenceUtil(this).hasCheckedLocationPermission()) {
            new SharePreferenceUtil(this).setCheckedLocationPermission(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                List<String> permissions = findDeniedPermissions(getLocationPermissionsNew());
                if (permissions != null) {
                    if (permissions.size() > 0) {
                        //首次弹框
                        DialogUtils.showWarningPermissionDialog(this,
                                R.string.permission_request_tips_location, () -> {

                                    new Handler().postDelayed(() -> {
                                        //系统权限
                                        if (checkPermissions(getLocationPermissions())) {
                                            startLocation();
                                        }
                                    }, 300);
                                });
                    }
                }
            }

        }

    }

    /**
     * 刷新首页各Fragment
     */
    private void refreshFragmentsAccordingCity() {
        // Does nothing until the adapter has built its fragments. HomeFragment instances are
        // skipped, BaseSelectFragment pages reload for the new city, and MineFragment receives the
        // located city name.
        if (pagerAdapter.fragments != null && !pagerAdapter.fragments.isEmpty()) {
            for (Fragment fragment : pagerAdapter.fragments) {
                boolean isHomeFragment = fragment instanceof HomeFragment;
                if (isHomeFragment) {
                    continue;
                }
                if (fragment instanceof BaseSelectFragment) {
                    ((BaseSelectFragment) fragment).requestAccordingCondition();
                } else if (fragment instanceof MineFragment) {
                    ((MineFragment) fragment).setLocationCity(JiaLocationManager.getInstance().getLocationCity());
                }
            }
        }
    }


    /**
     * 启动定位
     */
    private void startLocation() {
        ((MainApplication) getApplication()).getLocationClient().startLocation();
    }

    /**
     * Stops the application's shared location client, which startLocation also uses.
     */
    private void stopLocation() {
        ((MainApplication) getApplication()).getLocationClient().stopLocation();
    }
}
