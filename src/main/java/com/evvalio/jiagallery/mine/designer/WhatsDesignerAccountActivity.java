/*
 * Explains the designer account and offers a single button to edit designer details. The click
 * sends the user to one of three screens by checking state in a fixed order. A user who is not
 * logged in goes to login. A logged-in designer goes to the designer info editor. Any other
 * logged-in user goes to the apply-to-be-designer screen, carrying their photo URL as "avatar".
 * The back button just finishes the activity.
 */
package com.evvalio.jiagallery.mine.designer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.mine.bedesigner.ApplyTobeDesignerActivity;
import com.evvalio.jiagallery.mine.bedesigner.NewDesignerInfoActivity;

/**
 * 什么是设计师号界面
 */
public class WhatsDesignerAccountActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whats_designer_account);
        findViewById(R.id.ibtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 设计师信息编辑
        TextView toLogin = (TextView) findViewById(R.id.tv_edit_designer);
        toLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login check comes first, so designer status and user info are read only for
                // a logged-in user.
                if (MainApplication.getInstance().getLoginStatus()) {
                    if (MainApplication.getInstance().isDesigner()) {
                        startActivity(new Intent(WhatsDesignerAccountActivity.this,
                                NewDesignerInfoActivity.class));
                    } else {
                        Intent intent = ApplyTobeDesignerActivity.getStartIntent(WhatsDesignerAccountActivity.this);
                        // The current user's photo_url is passed under "avatar" so the application
                        // screen can start with it.
                        intent.putExtra("avatar", MainApplication.getInstance().getUserInfo().photo_url);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(WhatsDesignerAccountActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }
}
