/*
 * Lets a user confirm account cancellation with an SMS code sent to a phone number passed in
 * through getStartIntent. onCreate creates a ChangeBindPhonePresenter and registers this activity
 * as its view. The presenter then calls the view methods to fetch request JSON or params and to
 * report results. The get-code button calls getCaptcha, showCaptcha opens a CaptchaDialog, and
 * getCodeSuccess starts a 60-second resend countdown. The confirm button stores the typed code and
 * calls verifyOldMobile. Its success triggers cancelAccount, and updateCancelSuccess switches to
 * the success layout and posts EventNewLogin.
 */
package com.evvalio.jiagallery.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selsavex.android.data.entity.capthca.CaptchaParams;
import com.selsavex.android.domain.mine.mobile.ChangeBindPhonePresenter;
import com.selsavex.android.domain.mine.mobile.IChangBindPhonePresenter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.captcha.CaptchaDialog;
import com.evvalio.jiagallery.home.fragment.mine.events.EventNewLogin;
import com.evvalio.jiagallery.utils.Util;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class CancelAccountPhoneActivity extends BaseActivity implements IChangBindPhonePresenter.IChangePhoneView {
    @BindView(R.id.ly_bind)
    View lyBindLayout;
    @BindView(R.id.ly_cancel_success)
    View lyCancelLayout;
    @BindView(R.id.tv_phone_info)
    TextView tvPhoneInfo;
    @BindView(R.id.btn_get_validate_code)
    TextView tvCode;
    @BindView(R.id.et_code)
    TextView etCode;
    @BindView(R.id.tv_bind)
    TextView tvNext;

    /**
     * Read from the "user_phone" extra. It fills the mobile field of the code, captcha and verify
     * requests, and it is null if the activity was started without that extra.
     */
    private String mPhoneNum;
    private ChangeBindPhonePresenter mPresenter;
    /**
     * Set only when the confirm button is clicked, then read by getVerifyMobileJson during
     * verifyOldMobile.
     */
    private String mCode;
    /**
     * Non-null only while a countdown runs. onFinish, onDestroy and updateCancelSuccess each
     * cancel it and set it to null.
     */
    private CountDownTimer mTimer;

    public static Intent getStartIntent(Context context, String phone) {
        Intent intent = new Intent(context, CancelAccountPhoneActivity.class);
        // This key must match the one initViews reads.
        intent.putExtra("user_phone", phone);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_account_phone);
        // Binding must come first, because initViews uses the bound fields.
        ButterKnife.bind(this);
        mPresenter = new ChangeBindPhonePresenter();
        // The view is registered before any presenter call, since every presenter result comes
        // back through this activity's interface methods.
        mPresenter.setView(this);
        initViews();
    }

    private void initViews() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title_name);
        tvTitle.setText("注销账户");
        mPhoneNum = getIntent().getStringExtra("user_phone");
        String show = Util.getPhoneShowText(mPhoneNum);
        lyBindLayout.setVisibility(View.VISIBLE);
        lyCancelLayout.setVisibility(View.GONE);
        String message = getResources().getString(R.string.bind_phone_current_number);
        // The resource string is a format pattern, and the masked number from getPhoneShowText
        // fills its placeholder.
        tvPhoneInfo.setText(String.format(message, show));
        tvNext.setText("确认注销");
        // Confirm starts disabled and is enabled only by the text watcher below.
        tvNext.setEnabled(false);
        etCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // For example, "123" leaves confirm disabled and "1234" enables it. Deleting back
                // to three characters disables it again.
                if (s != null && s.toString().length() >= 4) {
                    tvNext.setEnabled(true);
                } else {
                    tvNext.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick({R.id.back_btn, R.id.btn_get_validate_code,
            R.id.tv_bind})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_validate_code:
                mPresenter.getCaptcha();
                break;
            case R.id.tv_bind:
                // The trimmed code is saved before the verify call so getVerifyMobileJson can
                // include it.
                mCode = etCode.getText().toString().trim();
                mPresenter.verifyOldMobile();
                break;
            case R.id.back_btn:
            {
                finish();
            }
            break;
        }
    }

    private void startCountDown() {
        // Disabling the button for the countdown blocks repeat code requests until the timer ends.
        tvCode.setEnabled(false);
        tvCode.setTextColor(ContextCompat.getColor(this, R.color.txt_light_gray));
        // Runs for 60000 ms in total and ticks every 1000 ms.
        mTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction. For example, 42300 ms left shows as "42s".
                tvCode.setText(String.format("%ss", String.valueOf((millisUntilFinished / 1000))));
            }

            @Override
            public void onFinish() {
                // mTimer is cleared before resumeCountDownStatus, so the cancel inside that method
                // is skipped on this path.
                cancel();
                mTimer = null;
                resumeCountDownStatus();
            }
        };
        mTimer.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops ticks from updating views after the activity is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public String getCaptchaJson() {
        String userPhone = mPhoneNum;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("appkey", "YOUR_APP_KEY");
        params.put("deviceid", Util.getDeviceId());
        params.put("platform", "android");
        params.put("mobile", userPhone);
        params.put("client_ip", Util.getHostIp());
        return Util.objectToJson(params);
    }

    @Override
    public void getCodeSuccess() {
        showToast(R.string.text_get_validate_code_ok);
        startCountDown();
    }

    @Override
    public void showFailedToast() {

    }

    private void resumeCountDownStatus() {
        if (mTimer != null)
            mTimer.cancel();
        // tvCode is checked for null before the views are touched.
        if (tvCode != null) {
            tvCode.setEnabled(true);
            tvCode.setText(R.string.send_again);
            // The text turns dark gray when a phone number is known and stays light gray when
            // mPhoneNum is null.
            tvCode.setTextColor(ContextCompat.getColor(this, mPhoneNum != null ? R.color.color_333333 : R.color.txt_light_gray));
        }
    }

    @Override
    public String getVerifyMobileJson() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("appkey", "YOUR_APP_KEY");
        params.put("deviceid", Util.getDeviceId());
        params.put("platform", "android");
        params.put("client_ip", Util.getHostIp());
        params.put("mobile", mPhoneNum);
        // mCode is null unless the confirm button was clicked first.
        params.put("code", mCode);
        return Util.objectToJson(params);
    }

    @Override
    public void onVerifySuccess() {
        // A successful verification leads straight to the cancel request, so cancellation always
        // follows a verified code.
        mPresenter.cancelAccount();
    }

    @Override
    public void updatePhoneSuccess() {

    }

    @Override
    public void updatePhoneFailed() {

    }

    @Override
    public void updateCancelSuccess() {
        // The countdown is stopped because the code screen is hidden from this point.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        TextView tvTitle = (TextView) findViewById(R.id.tv_title_name);
        tvTitle.setText("受理成功");
        lyBindLayout.setVisibility(View.GONE);
        lyCancelLayout.setVisibility(View.VISIBLE);
        // Notifies EventBus subscribers with an EventNewLogin after the cancellation is accepted.
        EventBus.getDefault().post(new EventNewLogin());
    }

    @Override
    public CaptchaParams getValidateCodeParams() {
        // Carries the same app key, platform, IP, device id and mobile as getCaptchaJson, as an
        // object instead of JSON.
        CaptchaParams params = new CaptchaParams();
        params.setAppKey("YOUR_APP_KEY");
        params.setPlatform("android");
        params.setClientIp(Util.getHostIp());
        params.setDeviceId(Util.getDeviceId());
        params.setMobile(mPhoneNum);
        return params;
    }

    @Override
    public void showCaptcha(String captchaId, String captcha) {
        CaptchaDialog dialog = new CaptchaDialog();
        Bundle bundle = new Bundle();
        bundle.putString("captcha_id", captchaId);
        bundle.putString("captcha", captcha);
        dialog.setArguments(bundle);
        // The presenter is handed to the dialog as its code getter, so the code request can carry
        // on from the dialog.
        dialog.setValidateCodeGetter(mPresenter);
        dialog.show(getSupportFragmentManager(), "captcha_modify");
    }

    @Override
    public String getUpdatePhoneJson() {
        HashMap<String, Object> params = new HashMap<>();
        // The body carries no fields, since this screen only cancels and does not change the
        // phone.
        return Util.objectToJson(params);
    }

    @Override
    public String getCancelJson() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("deviceid", Util.getDeviceId());
        // The cancel request names the user by the user_id taken from app.getUserInfo(), which
        // must return a user here.
        params.put("user_id", app.getUserInfo().user_id);
        return Util.objectToJson(params);
    }
}
