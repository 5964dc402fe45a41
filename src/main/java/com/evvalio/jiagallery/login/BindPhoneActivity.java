/*
 * Runs a full-screen, two-step flow for binding a mobile number, as the view of a
 * BindPhonePresenter. First the user types a number, and tv_next stays disabled until
 * Util.isPhoneNumber accepts it. Then a code layout replaces the number layout, requests an SMS
 * code and enables binding once four or more characters are typed. The activity supplies request
 * JSON and CaptchaParams from mPhoneNum and the code field, and its callbacks switch layouts,
 * start a 60-second resend countdown, open a CaptchaDialog or show the success panel. Leaving
 * returns the bound number as RESULT_OK, or logs the user out when the activity was opened from
 * login without binding.
 */
package com.evvalio.jiagallery.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selsavex.android.data.entity.capthca.CaptchaParams;
import com.selsavex.android.domain.mine.mobile.BindPhonePresenter;
import com.selsavex.android.domain.mine.mobile.IBindPhonePresenter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.ali.BaiChuanManger;
import com.evvalio.jiagallery.captcha.CaptchaDialog;
import com.evvalio.jiagallery.home.fragment.home.events.LoginFreshEvent;
import com.evvalio.jiagallery.jiapush.JiaGetuiPushManager;
import com.evvalio.jiagallery.utils.ToastUtil;
import com.evvalio.jiagallery.utils.Util;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class BindPhoneActivity extends BaseActivity implements IBindPhonePresenter.IBindPhoneView {
    /**
     * Passed as "from" by getStartIntent(Context, int). Only this value makes leaving without a
     * bind trigger doLoginOut.
     */
    public static final int FROM_LOGIN = 1001;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.tv_title2)
    TextView tvTilte2;
    @BindView(R.id.ly_get_code)
    LinearLayout lyGetCode;
    @BindView(R.id.ly_input_phone)
    LinearLayout lyInputPhone;
    @BindView(R.id.tv_phone_info)
    TextView tvPhoneInfo;
    @BindView(R.id.btn_get_validate_code)
    TextView tvCode;
    @BindView(R.id.tv_bind)
    TextView tvBind;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_current_phone)
    TextView tvCurrentphone;
    @BindView(R.id.layout_bind_success)
    LinearLayout lyBindSuccess;

    /**
     * Set from the "from" extra and 0 when absent, so the one-argument getStartIntent never leads
     * to a logout.
     */
    private int mFrom;
    private String mPhoneNum;
    private String mPhoneShowText;//处理后的
    /**
     * Set only in bindSuccess. back() uses it to choose between returning a result and logging
     * out.
     */
    private boolean hasBindSuccess;
    private CountDownTimer mTimer;
    private IBindPhonePresenter presenter;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, BindPhoneActivity.class);
    }

    public static Intent getStartIntent(Context context, int from) {
        Intent it = new Intent(context, BindPhoneActivity.class);
        it.putExtra("from", from);
        return it;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
        mFrom = getIntent().getIntExtra("from", 0);
        initViews();
        presenter = new BindPhonePresenter();
        presenter.setView(this);
    }

    private void initViews() {
        tvNext.setEnabled(false);
        // Shows the delete icon only while the field has text, and enables tv_next only for a
        // valid phone number.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())) {
                    ivDelete.setVisibility(View.GONE);
                } else {
                    ivDelete.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (Util.isPhoneNumber(s.toString())) {
                    tvNext.setEnabled(true);
                } else {
                    tvNext.setEnabled(false);
                }
            }
        });
    }

    /**
     * One handler for every clickable view listed in the annotation, sorted by view id.
     */
    @OnClick({R.id.iv_back, R.id.iv_delete, R.id.tv_next, R.id.btn_get_validate_code, R.id.tv_bind, R.id.tv_success})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
            case R.id.iv_back:
                back();
                break;
            case R.id.iv_delete:
                etPhone.setText("");
                break;
            case R.id.tv_next:
                // mPhoneNum is captured only here, after trimming, so later requests and labels
                // use this snapshot even if the field is edited again.
                mPhoneNum = etPhone.getText().toString().trim();
                mPhoneShowText = Util.getPhoneShowText(mPhoneNum);
                if (Util.isPhoneNumber(mPhoneNum)) {
                    presenter.validateMobileNumber();
                } else {
                    ToastUtil.showToast(R.string.phone_error_toast);
                }
                break;
            case R.id.btn_get_validate_code:
                presenter.getCaptcha();
                break;
            case R.id.tv_bind:
                presenter.bindMobile();
                break;
            case R.id.tv_success:
                setSuccessResult();
                finish();
                break;
        }
    }

    /**
     * Returns the number under "mobile"; it may be null when no number was ever confirmed.
     */
    private void setSuccessResult() {
        Intent it = new Intent();
        it.putExtra("mobile", mPhoneNum);
        setResult(RESULT_OK, it);
    }

    /**
     * back() sets the result or logs out before super.onBackPressed() finishes the activity, so
     * the result reaches the caller.
     */
    @Override
    public void onBackPressed() {
        back();
        super.onBackPressed();
    }

    /**
     * Calls finish() itself, so the result or logout must happen before this point.
     */
    private void back() {
        if (hasBindSuccess)
            setSuccessResult();
        else {
            if (mFrom == FROM_LOGIN)
                doLoginOut();
        }

        finish();
    }

    /**
     * Unbinds the push user id before loginOut, because the id is read from the app's user info.
     * It then notifies other parts of the app through a broadcast, the Ali logout and a
     * LoginFreshEvent, finishes, and resets the tracked user id.
     */
    private void doLoginOut() {
        JiaGetuiPushManager.getInstance().unBindAppUserId(app.getUserInfo().user_id,this);

        MainApplication.getInstance().loginOut();
        sendBroadcast(new Intent("com.evvalio.jiagallery.action.LOADJS"));

        BaiChuanManger.getInstance().logOutAli(BindPhoneActivity.this);

        EventBus.getDefault().post(new LoginFreshEvent());
        finish();
        track.setUserId("");
        track.trackButton("exit_login");
    }

    @Override
    public String getValidateJson() {
        HashMap<String, String> params = new HashMap();
        params.put("appkey", "YOUR_APP_KEY");
        params.put("deviceid", Util.getDeviceId());
        // Unlike the other request bodies, this one sends an "app_id" and no "platform" field.
        params.put("app_id", "330");
        params.put("mobile", mPhoneNum);
        params.put("client_ip", Util.getHostIp());
        return Util.objectToJson(params);
    }

    @Override
    public String getCaptchaJson() {
        HashMap<String, String> params = new HashMap();
        params.put("appkey", "YOUR_APP_KEY");
        params.put("deviceid", Util.getDeviceId());
        params.put("platform", "android");
        params.put("mobile", mPhoneNum);
        params.put("client_ip", Util.getHostIp());
        return Util.objectToJson(params);
    }

    @Override
    public String getBindPhoneJson() {
        HashMap<String, String> params = new HashMap();
        params.put("appkey", "YOUR_APP_KEY");
        params.put("deviceid", Util.getDeviceId());
        params.put("platform", "android");
        params.put("mobile", mPhoneNum);
        // The typed code is trimmed; its length was checked only by the watcher in showCodeView.
        params.put("code", etCode.getText().toString().trim());
        params.put("client_ip", Util.getHostIp());
        params.put("user_id", MainApplication.getInstance().getUserId_2());
        params.put("session_id", MainApplication.getInstance().getSession());
        return Util.objectToJson(params);
    }

    @Override
    public void bindSuccess() {
        // Updates the in-memory user info only; nothing here saves it.
        MainApplication.getInstance().getUserInfo().phone = mPhoneNum;
        hasBindSuccess = true;
        lyBindSuccess.setVisibility(View.VISIBLE);
        lyGetCode.setVisibility(View.GONE);
        tvTilte2.setVisibility(View.GONE);
        tvStatus.setText("绑定成功");
        String string = getResources().getString(R.string.bind_phone_current_number);
        tvCurrentphone.setText(String.format(string, mPhoneShowText));
    }

    @Override
    public void hasBinded() {
        // Hands the number to FailBindPhoneActivity and closes this screen, so no result is set
        // here.
        startActivity(FailBindPhoneActivity.getStartIntent(this, mPhoneNum));
        finish();
    }

    @Override
    public void showCodeView() {
        lyInputPhone.setVisibility(View.GONE);
        lyGetCode.setVisibility(View.VISIBLE);
        tvPhoneInfo.setText(String.format("当前手机号：%s", mPhoneShowText));
        tvBind.setEnabled(false);
        presenter.getCaptcha();
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length is the only check: "1234" and "12345678" both enable binding.
                if (s != null && s.toString().length() >= 4) {
                    tvBind.setEnabled(true);
                } else {
                    tvBind.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void getCodeSuccess() {
        showToast(R.string.text_get_validate_code_ok);
        // Confirms where the code went, then locks the resend button for the countdown.
        tvPhoneInfo.setText(String.format("已向手机号%s发送验证码", mPhoneShowText));
        startCountDown();
    }

    @Override
    public void showFailedToast() {

    }

    @Override
    public void showCaptcha(String captchaId, String captcha) {
        CaptchaDialog dialog = new CaptchaDialog();
        Bundle bundle = new Bundle();
        bundle.putString("captcha_id", captchaId);
        bundle.putString("captcha", captcha);
        dialog.setArguments(bundle);
        dialog.setValidateCodeGetter(presenter);
        dialog.show(getSupportFragmentManager(), "captcha_bind");
    }

    @Override
    public CaptchaParams getValidateCodeParams() {
        CaptchaParams params = new CaptchaParams();
        params.setAppKey("YOUR_APP_KEY");
        params.setPlatform("android");
        params.setClientIp(Util.getHostIp());
        params.setDeviceId(Util.getDeviceId());
        params.setMobile(mPhoneNum);
        return params;
    }

    /**
     * Greys out and disables the resend button, then shows the remaining seconds each tick, e.g.
     * 42,300 ms shows as "42s".
     */
    private void startCountDown() {
        tvCode.setEnabled(false);
        tvCode.setTextColor(ContextCompat.getColor(this, R.color.txt_light_gray));
        mTimer = new CountDownTimer(60000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvCode.setText(String.format("%ss", String.valueOf(millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                // mTimer is cleared before resumeStatus, so resumeStatus does not cancel it a
                // second time.
                cancel();
                mTimer = null;
                resumeStatus();
            }
        };
        mTimer.start();
    }

    private void resumeStatus() {
        // The null checks let this run even if the timer or views are gone.
        if (mTimer != null)
            mTimer.cancel();
        if (tvPhoneInfo != null)
            tvPhoneInfo.setText(String.format("当前手机号：%s", mPhoneShowText));

        if (tvCode != null) {
            tvCode.setEnabled(true);
            tvCode.setText(R.string.send_again);
            // Uses the normal text color only after a number has been entered; otherwise it stays
            // grey.
            tvCode.setTextColor(ContextCompat.getColor(this, mPhoneNum == null ? R.color.txt_light_gray : R.color.color_333333));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it can't tick into the views after the activity is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @NonNull
    @Override
    public String getPageId() {
        // Identifier this screen reports through BaseActivity's getPageId.
        return "BindPhone";
    }
}
