/*
 * Static page about design fees with two actions: the back button runs onBackPressed, and the
 * recommend link opens RecommendDesignForMeActivity. getPageId returns the fixed id
 * "page_design_value".
 */
package com.evvalio.jiagallery.reservation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.designer.RecommendDesignForMeActivity;

public class DesignFeesStaticActivity extends BaseActivity {


    /**
     * Builds an explicit intent with no extras, since this page reads none.
     */
    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, DesignFeesStaticActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design_fees_static);
        initView();
    }

    private void initView() {
        findViewById(R.id.ibtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.tv_recommend_design).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started on top of this page, which stays on the back stack because it is not
                // finished here.
                startActivity(RecommendDesignForMeActivity.getStartIntent(DesignFeesStaticActivity.this));
            }
        });
    }

    @NonNull
    @Override
    public String getPageId() {
        // A constant id for this page; the @NonNull annotation marks that it must never be null.
        return "page_design_value";
    }
}
