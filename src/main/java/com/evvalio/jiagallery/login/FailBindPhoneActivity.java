/*
 * Shown when a phone number is already tied to another account: it displays the number from the
 * intent and offers three exits. Back only closes the screen; go-bind opens BindPhoneActivity;
 * go-login opens LoginActivity with the number and posts an EventNewLogin on the default EventBus.
 * Every one of the three paths finishes this screen.
 */
package com.evvalio.jiagallery.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.home.fragment.mine.events.EventNewLogin;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.utils.Util;

import org.greenrobot.eventbus.EventBus;

public class FailBindPhoneActivity extends BaseActivity {

    /**
     * Key shared by getStartIntent and initViews for the number.
     */
    public static final String EXTRA_PHONE = "phone";

    @BindView(R.id.tv_bind_phone)
    TextView tvBindPhone;

    private String mPhone;
    private String mPhoneShowText;

    public static Intent getStartIntent(Context context, String phone) {
        Intent i = new Intent(context, FailBindPhoneActivity.class);
        i.putExtra(EXTRA_PHONE, phone);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fail_bind_phone);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        mPhone = getIntent().getStringExtra(EXTRA_PHONE);
        mPhoneShowText = Util.getPhoneShowText(mPhone);
        // The number shown is the Util.getPhoneShowText form, while go-login passes the raw
        // mPhone.
        tvBindPhone.setText(String.format("手机号%s已绑定了其他最美装修账号，建议您：", mPhoneShowText));
    }

    @OnClick({R.id.btn_back, R.id.tv_go_bind, R.id.tv_go_login})
    public void onViewClick(View v){
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_go_bind:
                startActivity(BindPhoneActivity.getStartIntent(this));
                finish();
                break;
            case R.id.tv_go_login:
                startActivity(LoginActivity.getStartIntent(this,mPhone));
                // Posted to subscribers of the default EventBus after the login screen is
                // requested and before this screen finishes.
                EventBus.getDefault().post(new EventNewLogin());
                finish();
                break;
            default:
                break;
        }
    }
}
