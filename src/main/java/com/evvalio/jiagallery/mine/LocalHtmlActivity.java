/*
 * Shows an HTML page from the app's assets in a WebView and, once it has loaded, calls the page's
 * insertToTable function with a JSON string. The file name, table rows and header title all come
 * from Intent extras under the keys below. The back button closes the screen, and a second button
 * opens RecommendDesignForMeActivity. getName and getPageId compare the title against two string
 * resources to choose the page name and id.
 */
package com.evvalio.jiagallery.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.designer.RecommendDesignForMeActivity;
import com.evvalio.jiagallery.widget.UserWebView;

public class LocalHtmlActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys; callers must use these same strings.
     */
    public static final String FILE_NAME = "filename";
    public static final String ROWSJSON = "rows";
    public static final String TITLE_NAME = "titlename";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_html);

        final String titleName = getIntent().getStringExtra(TITLE_NAME);
        String fileName = String.format("%s%s", "file:///android_asset/", getIntent().getStringExtra(FILE_NAME));
        final String rowsJson = getIntent().getStringExtra(ROWSJSON);

        UserWebView webView = (UserWebView) findViewById(R.id.content_web);

        webView.loadUrl(fileName);

        // JavaScript has to be enabled for the insertToTable call in onPageFinished to run.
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

        // This button has its own listener, so the activity's onClick only ever handles back.
        findViewById(R.id.tv_recommend_design).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getContext(), RecommendDesignForMeActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initTitle(String titleName) {
        findViewById(R.id.ibtn_back).setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.tv_header_title);
        textView.setText(titleName);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibtn_back) {
            finish();
        }
    }

    @Override
    public String getName() {
        // Titles matching the level-rule or points-rule string get their own page names; any other
        // title uses the base class name.
        String title = getIntent().getStringExtra(TITLE_NAME);
        if (getString(R.string.description_lv_rule).equals(title)) {
            return getString(R.string.lv_description_page);
        } else if (getString(R.string.integration_rule).equals(title)) {
            return getString(R.string.score_rule_page);
        } else {
            return super.getName();
        }
    }

    @Override
    public String getPageId() {
        String title = getIntent().getStringExtra(TITLE_NAME);
        if (getString(R.string.description_lv_rule).equals(title)) {
            return getString(R.string.lv_description_page_id);
        } else if (getString(R.string.integration_rule).equals(title)) {
            return getString(R.string.score_rule_page_id);
        } else {
            // Any other title reports this fixed page id.
            return "page_design_fee_info";
        }
    }

}
