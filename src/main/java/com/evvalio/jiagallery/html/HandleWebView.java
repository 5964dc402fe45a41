/*
 * A WebView subclass that tags each page it loads through its own loadUrl with app and device
 * identity, both as request headers and as query parameters, and passes navigation and load events
 * to an optional listener. init builds the shared header map and installs a client whose callbacks
 * ask the listener first. Links to the same host as the current page are reloaded through the
 * overridden loadUrl, so they carry the same headers and parameters. setHeader adds to or
 * overwrites entries in that map, and the change applies from the next loadUrl call.
 */
package com.evvalio.jiagallery.html;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selsavex.android.data.JiaChannel;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.utils.Util;

import java.util.HashMap;

public class HandleWebView extends WebView {

    protected final String TAG = getClass().getSimpleName();
    /**
     * Optional; every callback checks it for null, so it may be set or replaced at any time.
     */
    private HandleListener mListener;

    /**
     * Built once in init and sent with every load made through the overridden loadUrl; setHeader
     * can replace a default entry with the same key.
     */
    private HashMap<String, String> header;

    public HandleWebView(Context context) {
        this(context, null);
    }

    public HandleWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HandleWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, android.R.attr.webViewStyle);
        init(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init(Context context) {
        header = new HashMap<>();
        header.put("from-app", "y");
        header.put("app-version", Util.getVersionName(context));
        // When no user id is known at construction time, the user-id header is left out entirely
        // rather than sent empty.
        if (!TextUtils.isEmpty(MainApplication.getInstance().getUserId_2()))
            header.put("user-id", MainApplication.getInstance().getUserId_2());
        header.put("device-id", Util.getDeviceId());
        header.put("platform", "Android");
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(getContext().getDir("cache", Context.MODE_PRIVATE).getPath());
        // images are deferred until the page finishes on older devices
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            getSettings().setLoadsImagesAutomatically(true);
        else
            getSettings().setLoadsImagesAutomatically(false);

        getSettings().setDomStorageEnabled(true);
        setWebChromeClient(new WebChromeClient());
        setWebViewClient(new WebViewClient() {
            // The listener is asked first; returning true tells WebView that the navigation has
            // already been handled.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(TAG, "page load start.");
                if (null != mListener) {
                    boolean handled = mListener.handle(url);
                    if (handled) {
                        return true;
                    }
                }
                // Same-host links are reloaded through this class's loadUrl so they gain the
                // headers and query parameters, and hosts that differ only in letter case count as
                // equal. Links to other hosts return false, and WebView loads them itself without
                // those additions.
                String currentUrl = view.getUrl();
                String targetHost = Uri.parse(url).getHost();
                if (currentUrl != null && targetHost != null
                        && targetHost.equalsIgnoreCase(Uri.parse(currentUrl).getHost())) {
                    view.loadUrl(url);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Turns image loading back on for older devices where init turned it off, so
                // images arrive only after the page text has loaded.
                if (!getSettings().getLoadsImagesAutomatically())
                    getSettings().setLoadsImagesAutomatically(true);
                Log.d(TAG, "page load finished.");
                if (null != mListener) {
                    mListener.onPageFinished();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.d(TAG, "page load error.");
                if (null != mListener) {
                    mListener.onReceivedError();
                }
            }

        });
    }

    public interface HandleListener {
        boolean handle(String url);

        void onPageFinished();

        void onReceivedError();
    }

    public void setHandleListener(HandleListener listener) {
        mListener = listener;
    }

    public void setHeader(String key, String value) {
        header.put(key, value);
    }

    @Override
    public void loadUrl(String url) {
        // A URL containing "javascript" anywhere is passed through unchanged, because appending
        // query text would break a script URL; a null url throws here.
        if (url.indexOf("javascript") < 0) {

            // Sends an empty user_id when no user info exists.
            String user_id = MainApplication.getInstance().getUserInfo() == null ? "" : MainApplication.getInstance().getUserInfo().user_id;
            // Picks "?" or "&" so the appended parameters attach correctly whether or not the URL
            // already has a query.
            url += url.indexOf("?") < 0 ? "?session_id=" : "&session_id=";
            url += "&udid=" + Util.getDeviceId(getContext());
            url += "&channel=" + JiaChannel.getChannelName();
            url += "&user_id=" + user_id;
            url += "&app_version=" + Util.getVersionName(getContext());
            url += "&device_id=" + Util.getDeviceId(getContext());
            url += "&network_type=" + Util.getNetWorkType(getContext());
        }
        Log.e("url=", url);
        // Every non-script and script load alike goes out with the shared header map.
        loadUrl(url, header);
    }
}
