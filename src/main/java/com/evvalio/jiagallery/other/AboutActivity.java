package com.evvalio.jiagallery.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.utils.Util;

/**
 * 关于我们：应用名、当前版本号，可进入版权声明。
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.about_title);
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.about_version, Util.getVersionName(this)));
        // The activity itself is the listener for both views, and onClick tells them apart by view
        // id.
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.tv_copyright).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_back) {
            finish();
        } else if (id == R.id.tv_copyright) {
            startActivity(new Intent(this, CopyRightActivity.class));
        }
    }

    @Override
    public String getPageId() {
        return "AboutPage";
    }
}
