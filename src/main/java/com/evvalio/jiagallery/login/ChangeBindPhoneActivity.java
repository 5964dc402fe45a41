/*
 * Runs a two-stage flow for replacing the account's bound phone number: the current number is
 * confirmed with an SMS code, then a new number and its code are submitted, and a success panel is
 * shown. Click handlers copy the typed values into fields and call the presenter, which reads
 * request bodies back through the get...Json and getValidateCodeParams callbacks and reports
 * results through getCodeSuccess, onVerifySuccess, updatePhoneSuccess and showCaptcha. The shared
 * currentType decides which number a code request targets and which send button the 60-second
 * countdown disables. The success callbacks switch which of the three panels is visible.
 */
package com.evvalio.jiagallery.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selsavex.android.data.LogUtils;
import com.selsavex.android.data.entity.capthca.CaptchaParams;
import com.selsavex.android.domain.mine.mobile.ChangeBindPhonePresenter;
import com.selsavex.android.domain.mine.mobile.IChangBindPhonePresenter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.captcha.CaptchaDialog;
import com.evvalio.jiagallery.utils.Util;

import java.util.HashMap;

/**
 * Acts as the presenter's view: each interface callback either supplies request data from the
 * fields below or updates the screen after a result.
 */
public class ChangeBindPhoneActivity extends BaseActivity implements IChangBindPhonePresenter.IChangePhoneView {
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    /**
     * Stage one panel, visible at start and hidden once the old number is verified.
     */
    @BindView(R.id.ly_bind)
    View lyBindLayout;
    /**
     * Stage two panel for entering the new number, shown by onVerifySuccess and hidden again by
     * updatePhoneSuccess.
     */
    @BindView(R.id.ly_change_bind)
    LinearLayout lyChangBindLayout;
    /**
     * Final panel, made visible only by updatePhoneSuccess.
     */
    @BindView(R.id.ly_change_success)
    LinearLayout lyChangeSuccessLayout;
    @BindView(R.id.tv_phone_info)
    TextView tvPhoneInfo;// 当前绑定手机号
    @BindView(R.id.tv_bind)
    TextView tvNext;// 下一步
    @BindView(R.id.et_code)
    TextView etCode;// 验证码
    @BindView(R.id.btn_get_validate_code)
    TextView tvCode;// 发送验证码

    @BindView(R.id.et_phone)
    EditText etPhone;// 新手机
    @BindView(R.id.et_code2)
    EditText etCode2;// 验证码
    @BindView(R.id.btn_get_validate_code2)
    TextView tvGetCode2;// 发送验证码

    @BindView(R.id.tv_new_next)
    TextView tvNewNext;// 下一步
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_current_phone)
    TextView tvCurrentPhone;
    @BindView(R.id.tv_success)
    TextView tvSuccess;

    /**
     * Countdown for the send button last used; it is null when no timer is running and is cleared
     * in onFinish, onVerifySuccess, updatePhoneSuccess and onDestroy.
     */
    private CountDownTimer mTimer;
    /**
     * Which code request is in progress: 0 before any send, 1 for the old number, 2 for the new
     * one. The request builders, getCodeSuccess and resumeCountDownStatus read it, so it must be
     * set before mPresenter.getCaptcha is called.
     */
    private int currentType = 0;
    /**
     * Current bound number from the launching intent; it is null if the extra is missing, which
     * resumeCountDownStatus checks when it picks the colour of a re-enabled button.
     */
    private String mPhoneNum;
    private String mPhoneShowText;
    /**
     * mCode, mNewPhone and mNewCode are snapshots of the inputs taken at click time; the presenter
     * gets them later through the JSON builders rather than from the views.
     */
    private String mCode;
    private String mNewPhone;
    private String mNewCode;
    private ChangeBindPhonePresenter mPresenter;
    /**
     * Template for the current-number label, kept so the success panel can reuse it with the new
     * number.
     */
    private String format;

    /**
     * The number is stored under "user_phone", the same key initViews reads back.
     */
    public static Intent getStartIntent(Context context, String mPhoneNum) {
        Intent i = new Intent(context, ChangeBindPhoneActivity.class);
        i.putExtra("user_phone", mPhoneNum);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_bind_phone);
        ButterKnife.bind(this);
        // The presenter is wired to this view before any click can reach it, since every click
        // branch calls into mPresenter.
        mPresenter = new ChangeBindPhonePresenter();
        mPresenter.setView(this);
        initViews();
    }

    private void initViews() {
        mPhoneNum = getIntent().getStringExtra("user_phone");
        mPhoneShowText = Util.getPhoneShowText(mPhoneNum);
        lyBindLayout.setVisibility(View.VISIBLE);
        lyChangBindLayout.setVisibility(View.GONE);
        lyChangeSuccessLayout.setVisibility(View.GONE);

        format = getResources().getString(R.string.bind_phone_current_number);
        tvPhoneInfo.setText(String.format(format, mPhoneShowText));
        tvNext.setText(R.string.next_step);
        // Next starts disabled; the watcher below turns it on once the code field holds at least
        // four characters.
        tvNext.setEnabled(false);

        etCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The length is checked on the untrimmed text, so "12" keeps Next off while "1234"
                // or "12  " turns it on, even though the click handler trims before sending.
                if (s != null && s.toString().length() >= 4) {
                    tvNext.setEnabled(true);
                } else {
                    tvNext.setEnabled(false);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });
    }

    @OnClick({R.id.btn_back,
            R.id.tv_bind,
            R.id.btn_get_validate_code,
            R.id.btn_get_validate_code2,
            R.id.tv_new_next,
            R.id.tv_success
    })
    public void onViewClick(View v) {
        // Each branch only records inputs and starts a presenter call; screen changes happen later
        // in the presenter callbacks.
        switch (v.getId()) {
            case R.id.tv_bind: // 验证旧手机
                mCode = etCode.getText().toString().trim();
                mPresenter.verifyOldMobile();
                break;
            case R.id.btn_get_validate_code:// 获取验证码
                // Set before getCaptcha so the request builders send mPhoneNum.
                currentType = 1;
                mPresenter.getCaptcha();
                break;
            case R.id.btn_get_validate_code2:// 验证码
                // Set to 2 even when the number check below fails.
                currentType = 2;
                mNewPhone = etPhone.getText().toString().trim();
                // An invalid number stops here with a toast and never reaches the presenter.
                if (Util.isPhoneNumber(mNewPhone)) {
                    mPresenter.getCaptcha();
                } else {
                    showToast(R.string.phone_error_toast);
                }
                break;
            case R.id.tv_new_next:// 绑定新手机：next
                mNewCode = etCode2.getText().toString().trim();
                mPresenter.updateMobile();
                break;
            case R.id.btn_back:
                // After a successful change, Back still returns RESULT_OK with the new number;
                // otherwise the activity finishes without setting a result.
                if(hasUpdateSuccess){
                   setSuccessResult();
                }
                finish();
                break;
            case R.id.tv_success:
                setSuccessResult();
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Returns the new number under "newMobile" to the caller; mNewPhone holds the number captured
     * when its code was last requested.
     */
    private void setSuccessResult(){
        Intent intent =new Intent();
        intent.putExtra("newMobile",mNewPhone);
        setResult(Activity.RESULT_OK,intent);
    }


    /**
     * Disables and greys the send button for the given type, then counts down 60000 ms in 1000 ms
     * steps, showing whole seconds left, e.g. 42999 ms left gives 42999 / 1000 = 42 and the label
     * "42s".
     */
    private void startCountDown(final int type) {
        if (1 == type) {
            tvCode.setEnabled(false);
            tvCode.setTextColor(ContextCompat.getColor(this, R.color.txt_light_gray));
        } else if (2 == type) {
            tvGetCode2.setEnabled(false);
            tvGetCode2.setTextColor(ContextCompat.getColor(this, R.color.txt_light_gray));
        }
        mTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (1 == type) {
                    tvCode.setText(String.format("%ss", String.valueOf(millisUntilFinished / 1000)));
                } else if (2 == type) {
                    tvGetCode2.setText(String.format("%ss", String.valueOf(millisUntilFinished / 1000)));
                }
            }

            @Override
            public void onFinish() {
                cancel();
                // Clearing mTimer first means resumeCountDownStatus finds no timer to cancel
                // again.
                mTimer = null;
                // The button restored is chosen by currentType at finish time, not by the type
                // this timer was started with.
                resumeCountDownStatus();
            }
        };
        mTimer.start();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so they no longer update views after the activity is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public String getCaptchaJson() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("appkey", "YOUR_APP_KEY");
        params.put("deviceid", Util.getDeviceId());
        params.put("platform", "android");
        if (1 == currentType) {
            params.put("mobile", mPhoneNum);

        } else if (2 == currentType) {

            params.put("mobile", mNewPhone);
        }
        params.put("client_ip", Util.getHostIp());
        return Util.objectToJson(params);
    }

    @Override
    public void getCodeSuccess() {
        showToast(R.string.text_get_validate_code_ok);
        startCountDown(currentType);
    }

    @Override
    public void showFailedToast() {

    }

    /**
     * Restores the send button for currentType to a clickable state labelled "send again"; the
     * null checks cover views that are already cleared.
     */
    private void resumeCountDownStatus() {

        if (mTimer != null) {
            mTimer.cancel();
        }
        if (1 == currentType) {
            if (tvCode != null) {
                tvCode.setEnabled(true);
                tvCode.setText(R.string.send_again);
                // Both branches pick grey when mPhoneNum is null and the dark colour otherwise.
                tvCode.setTextColor(ContextCompat.getColor(ChangeBindPhoneActivity.this, mPhoneNum == null ? R.color.txt_light_gray : R.color.color_333333));
            }
        } else if (2 == currentType) {
            if (tvGetCode2 != null) {
                tvGetCode2.setEnabled(true);
                tvGetCode2.setText(R.string.send_again);
                tvGetCode2.setTextColor(ContextCompat.getColor(ChangeBindPhoneActivity.this, mPhoneNum == null ? R.color.txt_light_gray : R.color.color_333333));
            }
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
        params.put("code", mCode);
        return Util.objectToJson(params);
    }

    @Override
    public void onVerifySuccess() {
        lyBindLayout.setVisibility(View.GONE);
        lyChangBindLayout.setVisibility(View.VISIBLE);
        tvNewNext.setEnabled(false);

        etPhone.setFocusable(true);
        etPhone.setFocusableInTouchMode(true);
        etPhone.requestFocus();
        // Leaving the field with an invalid number only shows a toast; it does not block input.
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!Util.isPhoneNumber(etPhone.getText().toString())) {
                        showToast(R.string.phone_error_toast);
                    }
                }
            }
        });
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    // Each watcher passes its own fresh text plus the other field's trimmed text,
                    // so both fields must be valid at the same time.
                    setEnableCheck(s.toString(), etCode2.getText().toString().trim());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etCode2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    setEnableCheck(etPhone.getText().toString().trim(), s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Stops the old-number countdown so it no longer updates the hidden send button.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        LogUtils.i("ChangeBindPhoneActivity"," onVerifySuccess()");
    }

    /**
     * Enables the final Next only for a valid number plus a code of at least four characters, e.g.
     * a valid number with "123" stays disabled.
     */
    private void setEnableCheck(String newPhone, String code) {
        if (Util.isPhoneNumber(newPhone) && !TextUtils.isEmpty(code) && code.length() >= 4) {
            tvNewNext.setEnabled(true);
        } else {
            tvNewNext.setEnabled(false);
        }
    }

    @Override
    public String getUpdatePhoneJson() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("appkey", "YOUR_APP_KEY");
        params.put("deviceid", Util.getDeviceId());
        params.put("platform", "android");
        params.put("mobile", mNewPhone);
        params.put("code", mNewCode);
        params.put("client_ip", Util.getHostIp());
        params.put("user_id", MainApplication.getInstance().getUserId_2());
        params.put("session_id", MainApplication.getInstance().getSession());
        return Util.objectToJson(params);
    }

    /**
     * Set once the change is confirmed, so Back also returns the new number as a result.
     */
    private boolean hasUpdateSuccess;
    @Override
    public void updatePhoneSuccess() {
        // Writes the new number into the application's cached user info before switching to the
        // success panel.
        MainApplication.getInstance().getUserInfo().phone = mNewPhone;
        hasUpdateSuccess=true;
        lyBindLayout.setVisibility(View.GONE);
        lyChangBindLayout.setVisibility(View.GONE);
        lyChangeSuccessLayout.setVisibility(View.VISIBLE);
        tvTitle2.setVisibility(View.GONE);
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        tvStatus.setText("更换成功");
        // Reuses the current-number template, filled with the new number.
        tvCurrentPhone.setText(String.format(format, Util.getPhoneShowText(mNewPhone)));
    }

    @Override
    public void updatePhoneFailed() {

    }

    @Override
    public String getCancelJson() {
        return null;
    }

    @Override
    public void updateCancelSuccess() {

    }

    @Override
    public CaptchaParams getValidateCodeParams() {
        CaptchaParams params = new CaptchaParams();
        params.setAppKey("YOUR_APP_KEY");
        params.setPlatform("android");
        params.setClientIp(Util.getHostIp());
        params.setDeviceId(Util.getDeviceId());
        if (1 == currentType) {
            params.setMobile(mPhoneNum);

        } else if (2 == currentType) {
            params.setMobile(mNewPhone);

        }
        return params;
    }

    @Override
    public void showCaptcha(String captcha_id, String captcha) {
        CaptchaDialog validateCodeDialog = new CaptchaDialog();
        Bundle bundle = new Bundle();
        bundle.putString("captcha_id", captcha_id);
        bundle.putString("captcha", captcha);
        validateCodeDialog.setArguments(bundle);
        validateCodeDialog.setValidateCodeGetter(mPresenter);
        validateCodeDialog.show(getSupportFragmentManager(), "captcha_modify");
    }

    @NonNull
    @Override
    public String getPageId() {
        return "ChangePhone";
    }
}
