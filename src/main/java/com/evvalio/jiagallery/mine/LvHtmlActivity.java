/*
 * Shows an HTML page from the app's assets in a WebView and, once it has loaded, calls the page's
 * insertToTable function with a JSON string. The file name, table rows and title come from Intent
 * extras. Back closes the screen. getName and getPageId choose values by comparing the title
 * against two string resources.
 */
package com.evvalio.jiagallery.mine;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.widget.UserWebView;

public class LvHtmlActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys; callers must use these same strings.
     */
    public static final String FILE_NAME = "filename";
    public static final String ROWSJSON = "rows";
    public static final String TITLE_NAME = "titlename";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lv_html);

        String titleName = getIntent().getStringExtra(TITLE_NAME);
        String fileName = String.format("%s%s", "file:///android_asset/", getIntent().getStringExtra(FILE_NAME));
        final String rowsJson = getIntent().getStringExtra(ROWSJSON);

        UserWebView webView = (UserWebView) findViewById(R.id.content_web);

        webView.loadUrl(fileName);

        // JavaScript has to be on for the insertToTable call below.
        webView.getSettings().setJavaScriptEnabled(true);
        //WebView加载web资源
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //加载完毕后实现js
                view.loadUrl("javascript:insertToTable(" + rowsJson + ");");
            }
        });
        initTitle(titleName);
    }

    private void initTitle(String titleName) {
        findViewById(R.id.ibtn_back).setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.tv_header_title);
        textView.setText(titleName);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener.
        if (v.getId() == R.id.ibtn_back){
            finish();
        }
    }

    @Override
    public String getName() {
        String title = getIntent().getStringExtra(TITLE_NAME);
        // Titles outside the two rule strings fall back to the base class name.
        if (getString(R.string.description_lv_rule).equals(title)) {
            return getString(R.string.lv_description_page);
        }else if (getString(R.string.integration_rule).equals(title)) {
            return getString(R.string.score_rule_page);
        }else {
            return super.getName();
        }
    }

    @Override
    public String getPageId() {
        String title = getIntent().getStringExtra(TITLE_NAME);
        if (getString(R.string.description_lv_rule).equals(title)) {
            return getString(R.string.lv_description_page_id);
        }else if (getString(R.string.integration_rule).equals(title)) {
            return getString(R.string.score_rule_page_id);
        }else {
            // Unlike the name, an unmatched title gives an empty page id.
            return "";
        }
    }
}
