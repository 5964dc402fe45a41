/*
 * Shows one of two bundled HTML agreement pages in a custom web view. The page is picked by the
 * boolean "isDesignerRule" intent extra, the title bar shows the matching page id, and the back
 * button closes the screen.
 */
package com.evvalio.jiagallery.login;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.widget.UserWebView;

public class ProtocolActivity extends BaseActivity {

    private boolean isDesignerRule=false;
    private UserWebView webView;
    private TextView tvTitelBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra defaults to false, so the plain agreement page and its title are used.
        isDesignerRule=getIntent().getBooleanExtra("isDesignerRule",false);
        setContentView(R.layout.user_protocol);
        webView = (UserWebView) findViewById(R.id.webView);
        tvTitelBar = (TextView) findViewById(R.id.title_bar);
        if (isDesignerRule){
            webView.loadUrl("file:///android_asset/design_rule.html");
        }else {
            webView.loadUrl("file:///android_asset/agreement.html");
        }
        // getPageId reads the same flag that chose the URL, so the title always matches the loaded
        // page.
        tvTitelBar.setText(getPageId());
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public String getPageId() {
        return isDesignerRule?"注册协议":"用户协议";
    }
}
