/*
 * Shows a hybrid web page inside a layout with a title bar and back button. HybridActivity builds
 * the page from getLayoutId; onCreate then fills the title from the intent extra and wires the
 * back button.
 */
package com.evvalio.jiagallery.html;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selsavex.android.hybrid.core.HybridActivity;
import com.evvalio.jiagallery.R;

/**
 * 带标题栏的 hybrid 网页：地址在参数 url，标题在参数 web_title(没有时不显示标题)。
 */
public class NewHybridActivity extends HybridActivity {

    /**
     * Intent extra key for the title text; the page address comes in a separate extra.
     */
    public static final String EXTRAS_WEB_TITLE = "web_title";

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_hybrid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up only after super.onCreate, which sets the layout from getLayoutId.
        super.onCreate(savedInstanceState);
        TextView title = (TextView) findViewById(R.id.tv_title);
        String webTitle = getIntent().getStringExtra(EXTRAS_WEB_TITLE);
        // A missing or empty extra leaves the title blank instead of showing the layout's default
        // text.
        title.setText(TextUtils.isEmpty(webTitle) ? "" : webTitle);
        findViewById(R.id.ibtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed, so this button behaves the same as the system back
                // key.
                onBackPressed();
            }
        });
    }
}
