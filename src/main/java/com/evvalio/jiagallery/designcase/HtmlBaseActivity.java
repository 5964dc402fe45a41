/*
 * Base for screens that show a web page. onCreate inflates the layout, and setupViews gives the
 * HandleWebView its request headers, a JavaScript bridge and a listener; only after that is the
 * subclass's getUrl() loaded. Subclasses supply the URL and decide in handUri what to do with URLs
 * the view hands over. Page script reaches the activity through the bridge. The Umeng
 * MobclickAgent is told of every resume and pause.
 */
package com.evvalio.jiagallery.designcase;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.selsavex.android.data.JiaChannel;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.html.HandleWebView;
import com.evvalio.jiagallery.utils.Log;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.JiaProgressBar;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public abstract class HtmlBaseActivity extends BaseActivity {

    protected HandleWebView mHandleWebView;
    private JiaProgressBar mProgressBar;

    /**
     * Only message 0 reloads getUrl(); other values fall through, and the default constructor ties
     * the handler to the thread that builds the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    loadUrl(getUrl());
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_act_home);
        setupViews();
        loadUrl(getUrl());
    }

    private void setupViews() {
        mProgressBar = findViewById(R.id.progressbar);
        mHandleWebView = findViewById(R.id.handlewebview);
        String channel;
        try {
            // The channel name is URL-encoded as UTF-8 for the header; if that encoding is
            // reported unsupported, the raw name is sent.
            channel = URLEncoder.encode(JiaChannel.getChannelName(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            channel = JiaChannel.getChannelName();
            e.printStackTrace();
        }
        mHandleWebView.setHeader("channel", channel);
        mHandleWebView.setHeader("app-version", app.getAppVersionName());
        mHandleWebView.setHeader("sign", app.getUserSignToken());
        // The user-id header is added only when an id exists; sign and app-version are always set.
        if (!TextUtils.isEmpty(MainApplication.getInstance().getUserId_2()))
            mHandleWebView.setHeader("user-id", MainApplication.getInstance().getUserId_2());

        // Page script calls these methods as Android.refreshPage() and Android.back().
        mHandleWebView.addJavascriptInterface(new JsInterface(), "Android");
        mHandleWebView.setHandleListener(new HandleWebView.HandleListener() {
            @Override
            public boolean handle(String url) {
                Uri uri = Uri.parse(url);
                Log.i("TAG", "scheme=" + uri.getScheme() + ",host=" + uri.getHost() + ",path=" + uri.getPath() + ",url=" + url + ",query=" + uri.getEncodedQuery());
                // Whatever the subclass's handUri returns goes straight back to HandleWebView,
                // after the URL's parts have been logged.
                return handUri(url);
            }

            @Override
            public void onPageFinished() {
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError() {
                mProgressBar.setVisibility(View.GONE);
                // After a load error the web view shows the bundled error page from assets.
                mHandleWebView.loadUrl("file:///android_asset/error-page/html/network-error.html");
            }
        });
    }

    protected void loadUrl(String Url) {
        // A null or empty URL loads nothing, and the current page stays.
        if (Util.stringIsNotEmpty(Url)) {
            mHandleWebView.loadUrl(Url);
        } else {
            return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    protected abstract String getUrl();

    protected abstract boolean handUri(String url);

    public final class JsInterface {

        // 由网页脚本调用，重新加载页面
        @JavascriptInterface
        public void refreshPage() {
            // JavascriptInterface methods run off the main thread, so the reload is posted to the
            // handler instead of touching the web view here.
            handler.sendEmptyMessage(0);
        }

        // 由网页脚本调用，关闭当前页面
        @JavascriptInterface
        public void back() {
            finish();
        }
    }
}
