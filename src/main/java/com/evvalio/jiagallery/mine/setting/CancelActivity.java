/*
 * Screen for cancelling the signed-in account. It reads the current user from the application
 * object at creation and sets the title; the back icon closes it. The cancel button passes the
 * user's phone number to the phone verification screen and closes this one, or shows a toast and
 * stays open when no phone is bound.
 */
package com.evvalio.jiagallery.mine.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.login.CancelAccountPhoneActivity;
import com.evvalio.jiagallery.model.UserInfo;
import com.evvalio.jiagallery.utils.ToastUtil;

/**
 * 注销账户
 *
 */

public class CancelActivity extends BaseActivity implements View.OnClickListener{

    private UserInfo mUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once, before the layout is set; the click handler below uses this reference rather
        // than fetching the user again.
        mUserInfo = MainApplication.getInstance().getUserInfo();

        setContentView(R.layout.activity_cancel_account);

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        ((TextView)findViewById(R.id.topbar_title_tv)).setText("注销账户");
        getView(R.id.topbar_back_iv).setOnClickListener(this);

        findViewById(R.id.tv_cancel).setOnClickListener(view -> {

            // TextUtils.isEmpty is true for both null and "", so either case takes the toast
            // branch.
            if (!TextUtils.isEmpty(mUserInfo.phone)) {
                //用户有手机号可以通过
                startActivity(CancelAccountPhoneActivity.getStartIntent(this, mUserInfo.phone));
                // Finishing drops this screen from the back stack, so leaving the verification
                // screen does not return here.
                finish();
            } else {
                //用户没有手机号，不能注销
                ToastUtil.showToast("当前账号未绑定手机号，无法注销");

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.topbar_back_iv) {
            finish();
        }
    }
}
