/*
 * Shows a web page inside the app under a title bar. A caller builds a launch Intent whose extra
 * is a JSON string with "title" and "weburl"; onCreate parses it with fastjson into UrlData, sets
 * the title and loads the URL with a "from-app: Y" header. The WebViewClient reveals the title bar
 * and web view and hides the progress bar when a page finishes. It also hands "tukuapp" links to
 * ProcessPushUtils instead of loading them. Activity results are forwarded to the
 * FileWebChromeClient, and Back walks the web view's history before closing the screen.
 */
package com.evvalio.jiagallery.outlink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.Tracker;
import com.evvalio.jiagallery.jiapush.ProcessPushUtils;
import com.evvalio.jiagallery.widget.FileWebChromeClient;
import com.evvalio.jiagallery.widget.JiaProgressBar;
import com.evvalio.jiagallery.widget.UserWebView;

import java.util.HashMap;

public class OutLinkActivity extends FragmentActivity implements View.OnClickListener
{
    /**
     * Intent extra key for the JSON payload, written by both factory methods and read in onCreate.
     */
    private static final String DATA = "data";
    private UserWebView webView;
    private TextView textView;
    private JiaProgressBar progressbar;
    private RelativeLayout titleBar;
    private Tracker track;
    private FileWebChromeClient chromeClient;

    /**
     * Extra HTTP headers passed with every load made through loadUrl; onCreate fills this map
     * before the first load.
     */
    private HashMap<String, String> header = new HashMap<>();

    /**
     * String.valueOf turns a null argument into the text "null" rather than a JSON null, and
     * toJSONString quotes and escapes the value. For example, a title of a"b becomes "a\"b", so
     * the payload stays valid JSON.
     */
    public static Intent getStartIntent(Context context, String title, String weburl)
    {
        // values are written as escaped JSON string literals
        String dataJson = String.format("{\"title\":%s,\"weburl\":%s}",
                JSON.toJSONString(String.valueOf(title)), JSON.toJSONString(String.valueOf(weburl)));
        Intent intent = new Intent(context, OutLinkActivity.class);
        intent.putExtra(DATA, dataJson);
        return intent;
    }

    /**
     * The string is passed through unchecked. It must be JSON with "title" and/or "weburl" keys,
     * or parsing in onCreate throws; the error is only printed and the page stays blank.
     */
    public static Intent getStartOutLinkIntent(Context context, String data)
    {
        Intent intent = new Intent(context, OutLinkActivity.class);
        intent.putExtra(DATA, data);
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // chromeClient is null until onCreate has run.
        if (chromeClient != null)
        {
            chromeClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_outer_link);

        header.put("from-app", "Y");

        track = MainApplication.getInstance().getTrack();
        // Reports this screen to the tracker under a fixed page id.
        track.onPageCreate("page_3d_detail");
        progressbar = (JiaProgressBar) findViewById(R.id.progressbar);
        webView = (UserWebView) findViewById(R.id.webview);
        findViewById(R.id.back).setOnClickListener(this);
        textView = (TextView) findViewById(R.id.title);
        titleBar = (RelativeLayout) findViewById(R.id.title_bar);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(webView.getContext().getDir("cache", Context.MODE_PRIVATE).getPath());
        // Before KitKat, image loading starts off and onPageFinished turns it back on, so the page
        // text can render before its images load.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            settings.setLoadsImagesAutomatically(true);
        } else
        {
            settings.setLoadsImagesAutomatically(false);
        }

        settings.setDomStorageEnabled(true);

        chromeClient = new FileWebChromeClient(this);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);

                // Only has an effect on the pre-KitKat path, where images were held back until the
                // first page finished.
                if (webView.getSettings().getLoadsImagesAutomatically() == false)
                {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }

                // Each view is changed only if its state differs. After the first page finishes,
                // later pages leave all three views unchanged.
                if (titleBar.getVisibility() != View.VISIBLE)
                {
                    titleBar.setVisibility(View.VISIBLE);
                }

                if (progressbar.getVisibility() != View.GONE)
                {
                    progressbar.setVisibility(View.GONE);
                }

                if (webView.getVisibility() != View.VISIBLE)
                {
                    webView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                Uri uri = Uri.parse(url);
                // getScheme is null for a URL with no scheme, hence the check. Returning true
                // stops the WebView from loading the tukuapp link itself; every other URL gets the
                // default handling.
                if (uri.getScheme() != null && uri.getScheme().equals("tukuapp"))
                {
                    ProcessPushUtils.process(OutLinkActivity.this, url);
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        // A missing or empty payload closes the screen at once. A malformed payload is only
        // logged, leaving the screen open with nothing loaded.
        String data = getIntent().getStringExtra(DATA);
        if (!TextUtils.isEmpty(data))
        {
            try
            {
                UrlData urlData = JSON.parseObject(data, UrlData.class);
                if (!TextUtils.isEmpty(urlData.title))
                {
                    // The title is parsed as HTML, so markup in it is rendered. An empty title
                    // keeps the layout's default text.
                    textView.setText(Html.fromHtml(urlData.title));
                }

                if (!TextUtils.isEmpty(urlData.weburl))
                {
                    loadUrl(urlData.weburl);
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        } else
        {
            finish();
        }
    }

    /**
     * Closes the screen on an empty URL. onCreate already skips empty URLs, so this branch only
     * matters for other callers.
     */
    void loadUrl(String url)
    {
        if (TextUtils.isEmpty(url))
        {
            finish();
            return;
        }

        webView.loadUrl(url, header);
    }

    @Override
    public void onClick(View view)
    {
        finish();
    }

    /**
     * fastjson fills these public fields by matching the payload keys "title" and "weburl".
     */
    static class UrlData
    {
        public String title;
        public String weburl;
    }

    @Override
    public void onBackPressed()
    {
        // webView is checked for null because it is only assigned in onCreate.
        if (webView != null && webView.canGoBack())
        {
            webView.goBack();
        } else
        {
            super.onBackPressed();
        }
    }
}
