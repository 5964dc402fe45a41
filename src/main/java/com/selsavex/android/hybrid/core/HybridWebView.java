/*
 * Wraps the platform WebView so every page it loads carries data about the app and device.
 * Construction builds a fixed header map and a slash-joined user agent, enables JavaScript, app
 * cache and DOM storage, and installs a WebViewClient that logs each page event and forwards it to
 * an optional WebClientListener. The overridden loadUrl appends query parameters to non-file URLs
 * and sends the header map with each request, so setHeader and removeHeader calls only affect
 * loads made after them.
 */
package com.selsavex.android.hybrid.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selsavex.android.data.JiaChannel;
import com.selsavex.android.hybrid.core.common.Log;
import com.selsavex.android.hybrid.core.common.Util;

import java.util.HashMap;
import java.util.logging.Logger;

class HybridWebView extends WebView {

  protected final String TAG = getClass().getSimpleName();

  private static final String DEPART_SEPARATOR = "/";

  /**
   * Null until setHandleListener is called; while null, the client loads redirected URLs itself
   * instead of delegating.
   */
  private WebClientListener mListener;

  /**
   * Sent as extra request headers by loadUrl; its "channel" and "userId" entries are also copied
   * into the query string, so they should be set with setHeader before loading.
   */
  private HashMap<String, String> header;

  /**
   * The other two constructors funnel into this one, so init runs exactly once per instance.
   */
  public HybridWebView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  public HybridWebView(Context context) {
    this(context, null);
  }

  public HybridWebView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  @SuppressLint({ "SetJavaScriptEnabled" }) private void init(final Context context) {
    //init the header
    header = new HashMap<>();
    header.put("from-app", "Y");
    header.put("app-version", Util.getVersionName(context));
    header.put("device-id", Util.getDeviceId(getContext()));
    header.put("platform", "Android");

    WebSettings settings = this.getSettings();

    String userAgent = settings.getUserAgentString();

    // Each optional piece is added with its own leading separator only when non-empty, so a
    // missing device id or operator leaves no empty segment; a 1920x1080 screen adds "/1920*1080",
    // height first.
    StringBuilder builder = new StringBuilder(userAgent);
    builder.append(DEPART_SEPARATOR);
    builder.append("JAC-ZMZXAPP");

    if (!TextUtils.isEmpty(Util.getDeviceId(getContext()))) {
      builder.append(DEPART_SEPARATOR);
      builder.append(Util.getDeviceId(getContext()));
    }
    builder.append(DEPART_SEPARATOR);
    builder.append(context.getResources().getDisplayMetrics().heightPixels + "*" + context.getResources().getDisplayMetrics().widthPixels);

    String operatorsInfo = Util.getOperators(context);
    if (!TextUtils.isEmpty(operatorsInfo)) {
      builder.append(DEPART_SEPARATOR);
      builder.append(operatorsInfo);
    }

    String deviceName = Util.getMobileName();
    if (!TextUtils.isEmpty(deviceName)) {
      builder.append(DEPART_SEPARATOR);
      builder.append(deviceName);
    }

    builder.append(DEPART_SEPARATOR);
    builder.append("ZMZXAPP");
    builder.append(DEPART_SEPARATOR);
    builder.append("3.2.2");
    // This trailing separator is followed by the channel code and another separator when a channel
    // exists, so the agent ends in ".../3.2.2/<channel>/VersionMark3.2.2" or
    // ".../3.2.2/VersionMark3.2.2".
    builder.append(DEPART_SEPARATOR);

    String channelCode = JiaChannel.getChannelCode();
    if (!TextUtils.isEmpty(channelCode)) {
      builder.append(channelCode);
      builder.append(DEPART_SEPARATOR);
    }

    builder.append("VersionMark3.2.2");

    this.getSettings().setUserAgentString(builder.toString());
    Logger.getLogger("HybridWebView:").info("-------" + this.getSettings().getUserAgentString());

    settings.setJavaScriptEnabled(true);

    settings.setAppCacheEnabled(true);
    settings.setAppCachePath(getContext().getDir("cache", Context.MODE_PRIVATE).getPath());

    // Before KitKat, images are held back until the first onPageFinished turns the flag on, so
    // text renders first; the flag then stays on for later pages.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      settings.setLoadsImagesAutomatically(true);
    } else {
      settings.setLoadsImagesAutomatically(false);
    }

    settings.setDomStorageEnabled(true);

    setWebChromeClient(new WebChromeClient());
    setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.v(TAG, "shouldOverrideUrlLoading view=" + view + ",url=" + url);
        // The listener's return value decides whether the WebView keeps the navigation; with no
        // listener the URL is reloaded through the overridden loadUrl, so it also gets the extra
        // parameters and headers.
        if (null != mListener) {
          return mListener.shouldOverrideUrlLoading(view, url);
        } else {
          view.loadUrl(url);
          return true;
        }
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Log.v(TAG, "page load started. view=" + view + ",url=" + url + ",bitmap=" + favicon);
        if (null != mListener) {
          mListener.onPageStarted(view, url, favicon);
        }
      }

      @Override public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (!getSettings().getLoadsImagesAutomatically()) {
          getSettings().setLoadsImagesAutomatically(true);
        }
        Log.v(TAG, "page load finished. view=" + view + ",url=" + url);
        if (null != mListener) {
          mListener.onPageFinished(view, url);
        }
      }

      @Override
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Log.v(TAG, "page load error.");
        if (null != mListener) {
          mListener.onReceivedError(view, errorCode, description, failingUrl);
        }
      }
    });
  }

  public void setHandleListener(WebClientListener listener) {
    mListener = listener;
  }

  public void setHeader(String key, String value) {
    header.put(key, value);
  }

  public void removeHeader(String key) {
    header.remove(key);
  }

  @Override
  public void loadUrl(String url) {

    // Local file URLs skip both the query parameters and the custom headers.
    if (url.startsWith("file://")) {
      super.loadUrl(url);
      return;
    }

    String startFlag = "?";
    String endFlag = "&";
    String sessionIdKey = "session_id";
    String fullUrl = "";
    //session_id
    if (!url.contains("javascript")) {
      // Picks the joiner so the parameters extend any existing query: "a.html?x=1" becomes
      // "a.html?x=1&session_id=&udid=..." while "a.html" becomes "a.html?session_id=&udid=...".
      if (url.contains(startFlag)) {
        fullUrl += url + endFlag + sessionIdKey + "=";
      } else {
        fullUrl += url + startFlag + sessionIdKey + "=";
      }
      //udid=
      fullUrl += endFlag + new StringBuilder().append("udid=").append(Util.getDeviceId(getContext())).toString();
      //channel=
      fullUrl += endFlag + new StringBuilder().append("channel=").append(header.get("channel")).toString();
      //user_id=
      fullUrl += endFlag + new StringBuilder().append("user_id=").append(header.get("userId")).toString();
      //app_version=
      fullUrl += endFlag + new StringBuilder().append("app_version=").append(Util.getVersionName(getContext())).toString();
      //network_type=
      fullUrl += endFlag + new StringBuilder().append("network_type=").append(Util.getNetWorkType(getContext())).toString();
      url = fullUrl;
    }

    android.util.Log.e("url=", url);

    super.loadUrl(url, header);
  }

  //网页交互处理接口
  public interface WebClientListener {
    boolean shouldOverrideUrlLoading(WebView view, String url);

    void onPageStarted(WebView view, String url, Bitmap bitmap);

    void onPageFinished(WebView view, String url);

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
  }
}
