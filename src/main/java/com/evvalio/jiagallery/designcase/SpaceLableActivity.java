/*
 * Host activity: getIntent packs the label data into extras, onCreate sets the title from the
 * space name and adds one SpaceLabelFragment built from the same extras, and getObjectId reports
 * the label id.
 */
package com.evvalio.jiagallery.designcase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;

/**
 * 某个空间标签（如“客厅”）下的灵感图瀑布流，从案例图片说明里的 #空间# 打开。
 */
public class SpaceLableActivity extends BaseActivity {

    private static final String EXTRA_SPACE = "space";
    private static final String EXTRA_CASE_ID = "design_case_id";
    private static final String EXTRA_CATEGORY_ID = "category_id";
    private static final String EXTRA_LABEL_ID = "label_id";

    public static Intent getIntent(Context context, String space, String designCaseId, String categoryId, int labelId) {
        Intent intent = new Intent(context, SpaceLableActivity.class);
        intent.putExtra(EXTRA_SPACE, space);
        intent.putExtra(EXTRA_CASE_ID, designCaseId);
        intent.putExtra(EXTRA_CATEGORY_ID, categoryId);
        // The int label id is stored as a string, so onCreate and getObjectId read it with
        // getStringExtra.
        intent.putExtra(EXTRA_LABEL_ID, String.valueOf(labelId));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space_lable);
        Intent intent = getIntent();
        String space = intent.getStringExtra(EXTRA_SPACE);
        ((TextView) findViewById(R.id.title_text)).setText(space);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs only on a fresh start; after recreation the fragment manager restores the existing
        // fragment, and adding again would stack a second one.
        if (savedInstanceState == null) {
            SpaceLabelFragment fragment = SpaceLabelFragment.newInstance(space,
                    intent.getStringExtra(EXTRA_CASE_ID),
                    intent.getStringExtra(EXTRA_CATEGORY_ID),
                    intent.getStringExtra(EXTRA_LABEL_ID));
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }

    @Override
    protected String getPageId() {
        return "page_space_label";
    }

    @Override
    protected String getObjectId() {
        // Null when the activity was started without the label extra, for example not through
        // getIntent.
        return getIntent().getStringExtra(EXTRA_LABEL_ID);
    }
}
