package com.evvalio.jiagallery.mine;

import android.os.Bundle;

import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.login2.ForgetPasswordActivity;
import com.evvalio.jiagallery.utils.ToastUtil;

/**
 * 修改密码: the password is changed after the user's bound phone is verified by SMS code, on the
 * reset-password screen with that phone filled in. A user without a phone is asked to bind one.
 */
public class MyUpdatePasswordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (app.hasPhone()) {
            startActivity(ForgetPasswordActivity.getStartIntent(this, app.getUserInfo().phone));
        } else {
            ToastUtil.showToast(this, "请先绑定手机号");
        }
        // Finishes in both cases, so back from the reset-password screen returns to the caller and
        // not here.
        finish();
    }

    @Override
    protected String getPageId() {
        return "page_update_password";
    }
}
