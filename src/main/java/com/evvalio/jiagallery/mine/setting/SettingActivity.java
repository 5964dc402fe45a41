package com.evvalio.jiagallery.mine.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.feedback.FeedbackActivity;
import com.evvalio.jiagallery.home.fragment.home.events.LoginFreshEvent;
import com.evvalio.jiagallery.interaction.MessageSettingActivity;
import com.evvalio.jiagallery.jiapush.JiaGetuiPushManager;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.mine.user.UserInfoActivity;
import com.evvalio.jiagallery.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置 of the mine tab: profile, account security, message settings, feedback and log out. The
 * rows that need a user open the login screen when nobody is logged in.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private TextView logoutBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.setting_title);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.layout_user_info).setOnClickListener(this);
        findViewById(R.id.layout_safe_setting).setOnClickListener(this);
        findViewById(R.id.layout_message_setting).setOnClickListener(this);
        findViewById(R.id.layout_feedback).setOnClickListener(this);
        logoutBtn = findViewById(R.id.tv_logout);
        logoutBtn.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        logoutBtn.setVisibility(app.getLoginStatus() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.layout_message_setting) {
            startActivity(new Intent(this, MessageSettingActivity.class));
        } else if (id == R.id.layout_feedback) {
            startActivity(new Intent(this, FeedbackActivity.class));
        } else if (!app.getLoginStatus()) {
            startActivity(LoginActivity.getStartIntent(this));
        } else if (id == R.id.layout_user_info) {
            startActivity(new Intent(this, UserInfoActivity.class));
        } else if (id == R.id.layout_safe_setting) {
            startActivity(new Intent(this, SafeSettingActivity.class));
        } else if (id == R.id.tv_logout) {
            logout();
        }
    }

    private void logout() {
        JiaGetuiPushManager.getInstance().unBindAppUserId(app.getUserInfo().user_id, this);
        app.loginOut();
        track.setUserId("");
        track.trackButton("exit_login");
        EventBus.getDefault().post(new LoginFreshEvent());
        ToastUtil.showToast(this, R.string.logout_success);
        finish();
    }

    @Override
    protected String getPageId() {
        return "page_setting";
    }
}
