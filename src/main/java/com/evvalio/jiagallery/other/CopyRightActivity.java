package com.evvalio.jiagallery.other;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.trackid.QQGroupManager;
import com.evvalio.jiagallery.widget.UserWebView;

public class CopyRightActivity extends BaseActivity implements View.OnClickListener{

    private UserWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_copy_right);
        webView = (UserWebView) findViewById(R.id.copy_right_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // The interface is registered before loadUrl, so it is already available to scripts when
        // the page first runs.
        webView.addJavascriptInterface(new CopyRightJsInterface(),"copyRightInterface");
        webView.loadUrl("file:///android_asset/copyright.html");
        initViews();
    }

    private void initViews() {
        TextView titleTv = (TextView)findViewById(R.id.tv_title);
        titleTv.setText("版权声明");
        findViewById(R.id.ll_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_back:
                finish();
                break;
        }
    }

    @Override
    public String getPageId() {
        return "CopyRightPage";
    }

    public static class CopyRightJsInterface{
        @JavascriptInterface
        public String getQQGroup(){
            return "QQ群："+QQGroupManager.getInstance().getQQGroup();
        }
    }
}
