/*
 * Single-screen activity: the whole guide layout is one click target whose handler finishes the
 * page.
 */
package com.evvalio.jiagallery.designcase;

import android.os.Bundle;
import android.view.View;

import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;

/**
 * 第一次打开案例详情时的操作引导，点任意处关闭。
 */
public class CaseDetailGuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_detail_guide);
        findViewById(R.id.guide_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called right after finish so the slide-bottom animations replace the default
                // exit transition.
                overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
            }
        });
    }

    @Override
    protected String getPageId() {
        return "page_case_detail_guide";
    }
}
