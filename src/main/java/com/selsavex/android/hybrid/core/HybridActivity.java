/*
 * Hosts a HybridWebView page and sends every URL the page tries to open to an IParser, which may
 * return an Operator to execute. onCreate fills request headers from the IApplication: the user id
 * only when logged in, plus channel, location, version, sign, ids and coordinates. It then builds
 * the tracker and parser and parses the start URL. When a started activity returns with no data,
 * login state is checked again and the page is reloaded if it changed; returned databack goes to a
 * JavaScript callback. Page tracking starts once from onResume, and page scripts can refresh or
 * close the page through the Android object.
 */
package com.selsavex.android.hybrid.core;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.selsavex.android.data.JiaChannel;
import com.selsavex.android.hybrid.core.common.Log;
import com.selsavex.android.hybrid.core.common.Util;
import com.selsavex.android.hybrid.core.impl.ProtocolParser;
import com.evvalio.jiagallery.R;
import com.selsavex.android.track.ITrack;
import com.selsavex.android.track.PhantomTracker;
import com.selsavex.android.track.TrackFactory;
import com.selsavex.share.core.ShareUtils;
import com.selsavex.tjj.Attachment;

import java.util.List;

@SuppressLint("GoogleAppIndexingApiWarning") public class HybridActivity extends FragmentActivity implements HybridWebView.WebClientListener, ITrack {

  public static final String EXTRAS_URL_KEY = "url"; // 必选参数，链接地址
  public static final String EXTRAS_BACK_KEY = "databack";// 可选参数，返回数据

  private static final String TAG = "HybridActivity";

  private static final String CHANNEL = "channel";

  private static final String USER_ID = "userId";

  public static final String LOCATION = "location";

  public static final String APP_VERSION = "app-version";

  public static final String SIGN = "sign";

  public static final String PLATFORM_ID = "platform-id";

  public static final String APP_SCHEME_KEY = "scheme";

  private static final String APP_HOST_KEY = "host";

  public static final String LATITUDE = "latitude";

  public static final String LONGITUDE = "longitude";

  public static final String SOURCE_KEY = "source_key";

  public static final String DEVICE_ID = "device-id";

  private ProgressBar mProgressBar;

  private HybridWebView mHybridWebView;

  /**
   * Name of the JavaScript function that receives databack when a started activity returns
   * RESULT_OK; set by setStringJS and cleared after one use.
   */
  private String stringJS;

  /**
   * Set once pageBegin has reported the page to the tracker, so later onResume calls do not report
   * it again.
   */
  protected boolean isPageBegin;

  private IParser parser;

  private IApplication app;

  //记录登陆状态
  private boolean status = false;

  public static final int REQUEST_CODE = 1;

  /**
   * Local asset page shown in place of any page that fails to load.
   */
  private static final String ERROR_PAGE_URL = "file:///android_asset/error-page/html/network-error.html";

  /**
   * Last URL passed to loadUrl; reload loads it again and getPageId reports it.
   */
  private String url;

  /**
   * Static, so shared by all instances and overwritten from activity meta-data on each onCreate.
   */
  public static String HOST_VALUE;

  public static String SCHEME_VALUE;

  public int getLayoutId() {
    return R.layout.layout_hybrid_core_content;
  }

  @SuppressLint("UseSparseArrays")
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(getLayoutId());
    mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
    mHybridWebView = (HybridWebView) findViewById(R.id.hybridWebView);
    // Registers this activity as the WebClientListener whose methods below handle the web view's
    // callbacks.
    mHybridWebView.setHandleListener(this);

    String urlString = getIntent().getStringExtra(EXTRAS_URL_KEY);

    SCHEME_VALUE = Util.getActivityMetaData(this, APP_SCHEME_KEY);
    HOST_VALUE = Util.getActivityMetaData(this, APP_HOST_KEY);
    ShareUtils.shareInit(getApplicationContext());

    // The Application must implement IApplication, or this cast throws ClassCastException.
    app = (IApplication) getApplication();

    app.addActivity(this);

    //记录状态
    status = app.getLoginStatus();

    //init header
    //userId
    if (status && !Util.isNullOrEmpty(app.getUserId_2())) {
      // The user id header is sent only when the user is logged in with a non-empty id; otherwise
      // any earlier value is removed.
      mHybridWebView.setHeader(USER_ID, app.getUserId_2());
    } else {
      mHybridWebView.removeHeader(USER_ID);
    }
    //channel
    mHybridWebView.setHeader(CHANNEL, JiaChannel.getChannelName());
    //location
    mHybridWebView.setHeader(LOCATION, app.getEncodeLocaltionCity() == null ? "" : app.getEncodeLocaltionCity());
    //app-version
    mHybridWebView.setHeader(APP_VERSION, app.getAppVersionName());
    //sign

    mHybridWebView.setHeader(SIGN, app.getUserSignToken());
    //platform-id
    mHybridWebView.setHeader(PLATFORM_ID, app.getCid());
    //latitude
    mHybridWebView.setHeader(LATITUDE, app.getLatitude());
    //longitude
    mHybridWebView.setHeader(LONGITUDE, app.getLongitude());
    //deviceId

    mHybridWebView.setHeader(DEVICE_ID, Util.getDeviceId(getApplicationContext()));

    Log.v("url = " + urlString);

    // The tracker must exist before ProtocolParser is built, because the parser takes it.
    tracker = TrackFactory.create(this, JiaChannel.getChannelName(), Util.getDeviceId(getApplicationContext()));

    parser = new ProtocolParser(this, tracker);
    // onCreate loads no page directly; what happens to the start URL is up to the Operator the
    // parser returns.
    parser(urlString);
    initGuide(urlString);

    // Created here on the main thread, so reload requests posted from JavaScript run on that
    // thread.
    handler = new HtmlHandler();
    handler.activity = this;

    // Exposed to page scripts as the global object Android.
    mHybridWebView.addJavascriptInterface(new JsInterface(), "Android");
  }

  private HtmlHandler handler;

  @Override
  protected void onResume() {
    super.onResume();
    // Page tracking starts here, and isPageBegin limits it to the first resume.
    pageBegin();
  }

  @Override
  protected void onPause() {
    super.onPause();
    pageClose();
  }

  @Override
  public void onBackPressed() {
    // Back steps through web history first and leaves the activity only when no history is left.
    if (mHybridWebView.canGoBack()) {
      mHybridWebView.goBack();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Log.v("requestCode" + requestCode + ",resultCode" + resultCode + ",data=" + data);
    // A return with no data is treated as a possible login or logout, so the stored status is
    // compared with the current one.
    if (null == data) {
      boolean state = app.getLoginStatus();
      // True only for a change from logged out to logged in: with status false and state true,
      // (false ^ true) & true is true; with status true and state false, the & state term makes it
      // false.
      if ((status ^ state) & state) {
        //未登录-->已登录，设置已登录状态并重新加载。
        mHybridWebView.setHeader(USER_ID, app.getUserId_2());
        Log.d("登录状态改变->已登录" + app.getUserId_2());
        status = state;
        reload();
      } else if (status ^ state) {
        //已登录-->已退出,设置未登录状态并重新加载
        Log.d("登录状态改变->退出登录");
        status = state;
        mHybridWebView.removeHeader(USER_ID);
        reload();
      } else {
        Log.d("登录状态未改变");
      }
      // Returns before the switch so a null data is never read below.
      return;
    }
    switch (resultCode) { //resultCode为回传的标记
      case RESULT_OK:
        Log.v(TAG, "activity finsih result code is OK");
        String databack = data.getStringExtra(EXTRAS_BACK_KEY);
        if (!Util.isNullOrEmpty(databack) && !Util.isNullOrEmpty(stringJS)) {
          // 转义后放入单引号字符串参数
          String escaped = databack.replace("\\", "\\\\").replace("'", "\\'");
          String callback = String.format("javascript:%s('%s');", stringJS, escaped);
          Log.v("callback:" + callback);
          mHybridWebView.loadUrl(callback);
          // Cleared so each setStringJS yields at most one callback.
          stringJS = null;
        } else {
          Log.v("databack = " + databack + " stringJS = " + stringJS);
        }
        break;
      default:
        Log.w(TAG, "activity finish result code " + resultCode);
        break;
    }
  }

  public void loadUrl(String url) {
    // A null or empty URL closes the activity instead of loading; reload does the same before any
    // URL was loaded.
    if (Util.isNullOrEmpty(url)) {
      finish();
    } else {
      this.url = url;
      mHybridWebView.loadUrl(url);
    }
  }

  /**
   * js注入
   */
  public void loadJavaScript(String stringJS) {
    // The argument goes to loadUrl unchanged, so it must be a javascript: URL to run as script.
    mHybridWebView.loadUrl(stringJS);
  }

  private void parser(String url) {
    // URLs containing operate=receive-card are ignored and produce no Operator.
    if (url.length() > 0 && url.contains("operate=receive-card")) {
      return;
    }
    Operator operator = parser.parser(url);
    // A null Operator means there is nothing to do.
    if (operator != null) operator.execute();
  }

  /**
   * Every URL the page tries to open goes to the parser, and true is returned for all of them.
   */
  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    Log.v("view=" + view + ",url=" + url);
    parser(url);
    return true;
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {

  }

  @Override
  public void onPageFinished(WebView view, String url) {
    mProgressBar.setVisibility(View.GONE);
    // After a reload, history is cleared so Back exits instead of returning to pages from before
    // the reload.
    if (isReload) {
      view.clearHistory();
      isReload = false;
    }
  }

  private boolean isReload = false;

  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    Log.e("view=" + view + ",errorCode=" + errorCode + ",description=" + description + ",failingUrl=" + failingUrl);
    mProgressBar.setVisibility(View.GONE);
    mHybridWebView.loadUrl(ERROR_PAGE_URL);
  }

  public void setStringJS(String stringJS) {
    this.stringJS = stringJS;
  }

  public void reload() {
    // Set before loading so that the following onPageFinished clears history.
    isReload = true;
    loadUrl(url);
  }

  public List<FragmentActivity> getActivityList() {
    return app.getActivityList();
  }

  @Override
  public void finish() {
    super.finish();
    // Removes this instance from the shared list it was added to in onCreate.
    app.getActivityList().remove(this);
  }

  /**
   * Holds the activity in a field; each message, whatever its content, triggers one reload on the
   * handler's thread.
   */
  final static class HtmlHandler extends Handler {
    HybridActivity activity;

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      activity.reload();
    }
  }

  /**
   * Bridge methods called from page JavaScript; WebView invokes them on a background thread, which
   * is why refreshPage posts to the handler instead of reloading directly.
   */
  public final class JsInterface {
    @JavascriptInterface
    public void refreshPage() {
      // The message's what value is not read; any message reloads.
      handler.sendEmptyMessage(0);
    }

    @JavascriptInterface
    public void back() {
      finish();
    }
  }

  public static final void setHeader(String key, String value) {

  }

  @Override
  public void allowTrack() {

  }

  @Override
  public void forbidTrack() {

  }

  public String getUserId_2() {
    return app.getUserId_2();
  }

  /**
   * Uses the loaded URL as the page id, or untracked_page before loadUrl has set one.
   */
  public String getPageId() {
    if (!TextUtils.isEmpty(url)) {
      return url;
    } else {
      return "untracked_page";
    }
  }

  /**
   * Returns the last path segment, so a path of /exp/article/123 gives 123.
   */
  private String getEntityId() {
    Uri uri = Uri.parse(url);
    if (null == uri) {
      return url;
    } else {
      String path = uri.getPath();
      return path.substring(path.lastIndexOf("/") + 1);
    }
  }

  /**
   * Maps the first matching URL fragment to a string resource looked up by name. getIdentifier
   * returns 0 when no such resource exists, so only names that are found are read, and the text is
   * only logged.
   */
  private void initGuide(String url) {
    String desc = "";
    int pageStringId = 0;
    if (url.contains("/exp/article/")) {
      pageStringId = getResources().getIdentifier("learn_decoration_page", "string", getPackageName());
    } else if (url.contains("/exp/topic/")) {
      pageStringId = getResources().getIdentifier("learn_decoration_topic", "string", getPackageName());
    } else if (url.contains("/new-bid/list/")) {
      pageStringId = getResources().getIdentifier("house_type_list_page", "string", getPackageName());
    } else if (url.contains("/new-bid/user/requirement")) {
      pageStringId = getResources().getIdentifier("apply_design_house_page", "string", getPackageName());
    } else if (url.contains("/new-bid/detail/")) {
      pageStringId = getResources().getIdentifier("my_house_detail_page", "string", getPackageName());
    } else if (url.contains("/coins/sign")) {//如果是签到界面
      pageStringId = getResources().getIdentifier("coins_sign", "string", getPackageName());
    } else if (url.contains("/coins/my-coins")) {
      pageStringId = getResources().getIdentifier("coins_my_coins", "string", getPackageName());
    } else if (url.contains("/coins/record")) {//积分记录
      pageStringId = getResources().getIdentifier("coins_record", "string", getPackageName());
    } else if (url.contains("/coins/preface")) {
      pageStringId = getResources().getIdentifier("coins_preface", "string", getPackageName());
    } else if (url.contains("/coins/sign-rules")) {
      pageStringId = getResources().getIdentifier("coins_sign_rules", "string", getPackageName());
    } else if (url.contains("/coins/rules")) {
      pageStringId = getResources().getIdentifier("coins_rules", "string", getPackageName());
    }
    if (pageStringId > 0) {
      desc = getString(pageStringId);
      Log.d(TAG, "pagename:" + desc);
    }
  }

  @Override
  public void pageBegin() {
    if (!isPageBegin) {
      Attachment attachmentDynamic = new Attachment();
      // An object id is attached only when getObjectId returns a non-empty value.
      if (!TextUtils.isEmpty(getObjectId())) {
        attachmentDynamic.putObjectId(getObjectId());
      }
      tracker.onPageCreate(getPageId(), null, attachmentDynamic);
      isPageBegin = true;
    }
  }

  @Override
  public void pageClose() {
  }

  private PhantomTracker tracker;

  /**
   * Empty unless a subclass overrides it, so pages of this class are tracked without an object id.
   */
  protected String getObjectId() {
    return "";
  }
}
