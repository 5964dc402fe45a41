/*
 * A compound form for phone number, captcha and password entry that inflates its own layout, binds
 * its child views, and lets XML attributes hide sections, replace hints, or drop the prefix and
 * add padding. Clicks go through onClick. The captcha button only acts once setCheckState(true)
 * has been called and the phone passes Util.isPhoneNumber; it then starts a countdown and requests
 * a validation code using parameters from the hosting LoginActivity. The hide flags, whether set
 * by attributes or setters, also decide which fields checkEnable validates, and release cancels
 * the timer.
 */
package com.evvalio.jiagallery.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.api.login.LoginInteractor;
import com.selsavex.android.data.entity.capthca.CaptchaEntity;
import com.selsavex.android.data.entity.capthca.CaptchaResult;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.login2.EditTextChangeListener;
import com.evvalio.jiagallery.login2.ForgetPasswordActivity;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.utils.ToastUtil;
import com.evvalio.jiagallery.utils.Util;

public class AccountInputWidget extends LinearLayout implements View.OnClickListener {
    private static final String TAG = AccountInputWidget.class.getSimpleName();
    /**
     * Each hide flag mirrors the visibility of one section, and checkEnable skips validation of
     * any hidden section, so the flag and the view must be changed together.
     */
    private boolean isHidePhone;
    private boolean isHideCaptcha;
    private boolean isHidePwdLayout;
    @BindView(R.id.account_userName)
    ClearAppCompatEditText mPhone;
    @BindView(R.id.account_captcha)
    ClearAppCompatEditText mCaptcha;
    @BindView(R.id.account_pwd)
    ClearAppCompatEditText mPwd;
    @BindView(R.id.account_getCaptcha)
    TextView mGetCaptchaBtn;
    @BindView(R.id.account_showPwd)
    ImageView mShowPwdBtn;
    @BindView(R.id.account_forgrtPwd)
    TextView mFrogetPwd;
    /**
     * Receives the captcha and its id when the validation-code response carries one; while it is
     * null, that response is dropped silently.
     */
    private CustomCaptchaCallback mCaptchaCallback;
    private boolean isHideForgetPwd;
    private boolean isShowPwdText;
    /**
     * Countdown shown on the captcha button; it is replaced on every request, reset on API
     * failure, and cancelled and cleared by release.
     */
    private BtnCountDownTimer mTimer;

    public AccountInputWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initView must run first: initAttrs writes into the bound child views, which stay null
        // until binding has happened.
        initView();
        initAttrs(attrs);
    }

    private void initView() {
        // During construction the widget has no parent yet, so getRootView() resolves to the
        // widget itself; the layout is inflated into it and bound from it.
        inflate(getContext(), R.layout.widget_account_input, ((ViewGroup) getRootView()));
        ButterKnife.bind(getRootView());
        // Limits the keys the password field accepts to the key listener held in
        // Util.PWD_ALLOW_DIGITS.
        mPwd.setKeyListener(Util.PWD_ALLOW_DIGITS);
        // Click handlers are not attached in the layout editor preview, where isInEditMode() is
        // true.
        if (!isInEditMode()) {
            mGetCaptchaBtn.setOnClickListener(this);
            mShowPwdBtn.setOnClickListener(this);
            mFrogetPwd.setOnClickListener(this);
        }
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.AccountInputWidget);
        int count = typedArray.getIndexCount();
        // Only attributes actually set in XML are visited, so any attribute left out keeps the
        // layout's default.
        for (int i = 0; i < count; i++) {
            int attr = typedArray.getIndex(i);
            // attr is the index of the attribute within R.styleable.AccountInputWidget
            if (attr == 5) {
                isHidePhone = typedArray.getBoolean(attr, false);
                findViewById(R.id.account_layout_userName).setVisibility(isHidePhone ? View.GONE : View.VISIBLE);
            } else if (attr == 2) {
                isHideCaptcha = typedArray.getBoolean(attr, false);
                findViewById(R.id.account_layout_captcha).setVisibility(isHideCaptcha ? View.GONE : View.VISIBLE);
            } else if (attr == 6) {
                isHidePwdLayout = typedArray.getBoolean(attr, false);
                findViewById(R.id.account_layout_pwd).setVisibility(isHidePwdLayout ? View.GONE : View.VISIBLE);
            } else if (attr == 7) {
                mPhone.setHint(typedArray.getString(attr));
            } else if (attr == 0) {
                mCaptcha.setHint(typedArray.getString(attr));
            } else if (attr == 8) {
                mPwd.setHint(typedArray.getString(attr));
            } else if (attr == 1) {
                // Index 1 hides the show-password button when true; unlike the other hide
                // attributes, it stores no flag.
                mShowPwdBtn.setVisibility(typedArray.getBoolean(attr, false) ? View.GONE : View.VISIBLE);
            } else if (attr == 3) {
                isHideForgetPwd = typedArray.getBoolean(attr, false);
                mFrogetPwd.setVisibility(isHideForgetPwd ? View.GONE : View
                        .VISIBLE);
            } else if (attr == 4) {
                // When index 4 is true, all three fields get a 2dp left padding with their other
                // padding cleared, and the user name prefix view is hidden; false changes nothing.
                boolean solid = typedArray.getBoolean(attr, false);
                if (solid) {
                    int padding = Util.dp2px(getContext(), 2f);
                    mPhone.setPadding(padding, 0, 0, 0);
                    mCaptcha.setPadding(padding, 0, 0, 0);
                    mPwd.setPadding(padding, 0, 0, 0);
                    findViewById(R.id.account_userNamePreFix).setVisibility(View.GONE);
                }
            }
        }
        // Returns the TypedArray to the framework; it must not be read after this.
        typedArray.recycle();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_getCaptcha:
                // Until setCheckState(true) is called, the captcha button only shows a hint toast
                // and sends no request.
                if (!mIsCheck){
                    ToastUtil.showToast(R.string.txt_ct_login_uncheck_hint);
                }else {
                    // The trimmed phone must pass Util.isPhoneNumber before any request; otherwise
                    // a toast asks for a correct number.
                    if (Util.isPhoneNumber(getEditTextTrim(mPhone))) {
                        String phone = getEditTextTrim(mPhone);
                        getCaptcha(phone);
                    } else {
                        ToastUtil.showToast(getContext(), R.string.input_right_phone);
                    }
                }
                break;
            case R.id.account_showPwd:
                changePwdState(!isShowPwdText);
                break;
            case R.id.account_forgrtPwd:
                gotoFrogetPwd();
                break;
            default:
                break;
        }
    }

    private void getCaptcha(String phone) {
        // Any running countdown is reset before a new timer replaces it on the same button.
        if (mTimer != null) {
            mTimer.reset();
        }
        // The button is passed as both view arguments; an int 9 formatted with " %02d s " gives "
        // 09 s ".
        mTimer = new BtnCountDownTimer(mGetCaptchaBtn, mGetCaptchaBtn, R.string.get_captcha);
        mTimer.setTextFormat(" %02d s ");
        mTimer.start();
        // The countdown starts before the request goes out. The hosting context must be a
        // LoginActivity, or this cast throws.
        new LoginInteractor().getValidateCode(((LoginActivity)getContext()).getValidateCodeParams(), new OnApiListener<CaptchaResult>() {
            @Override
            public void onApiSuccess(String successResponse, CaptchaResult result) {
                // A status code other than 200 is handled as a captcha response: the captcha
                // entity goes to mCaptchaCallback, or without an entity the server message is
                // toasted. A 200 shows a fixed toast.
                if (result.getStatusCode()!=200) {
                    CaptchaEntity captchaEntity = result.getCaptcha_result();
                    if (captchaEntity != null) {
                        String captcha = captchaEntity.getCaptcha();
                        String captchaId = captchaEntity.getCaptchaId();
                        if (mCaptchaCallback != null) {
                            mCaptchaCallback.sendCaptcha(captcha, captchaId);
                        }
                    }else {
                        ToastUtil.showToast(getContext(), result.getMsg());
                    }
                } else {
                    ToastUtil.showToast(getContext(), "短信验证码已经发送到您的手机上");
                }
            }

            @Override
            public void onApiFailure(String errorResponse, int errorCode, Exception e) {
                // On failure the countdown is reset and no toast is shown.
                resetTimer();
            }
        });
    }

    public boolean checkEnable() {
        return checkEnable(true);
    }

    /**
     * Checks the visible sections in the order phone, captcha, password and stops at the first
     * failure, so at most one toast appears. For example, with the captcha hidden, a valid phone
     * and an empty password, it toasts R.string.input_pwd and returns false.
     */
    public boolean checkEnable(boolean needToast) {
        boolean isVaild = true;
        if ((!isHidePhone) && Util.isPhoneNumber(getEditTextTrim(mPhone)) == false) {
            if (needToast) {
                ToastUtil.showToast(R.string.pls_input_right_phone_number);
            }
            isVaild = false;
        }
        if (isVaild && (!isHideCaptcha) && TextUtils.isEmpty(getEditTextTrim(mCaptcha))) {
            if (needToast) {
                ToastUtil.showToast(R.string.input_captcha);
            }
            isVaild = false;
        }
        if (isVaild && (!isHidePwdLayout) && TextUtils.isEmpty(getEditTextTrim(mPwd))) {
            if (needToast) {
                ToastUtil.showToast(R.string.input_pwd);
            }
            isVaild = false;
        }
        return isVaild;
    }

    /**
     * Returns the field's trimmed text, or "" for a null view, so callers never handle null.
     */
    public String getEditTextTrim(EditText editText) {
        if (editText == null) {
            return "";
        }
        return editText.getText().toString().trim();
    }

    /**
     * Keeps the flag and the section's visibility in step, which makes checkEnable stop or resume
     * checking the captcha.
     */
    public void setHideCaptcha(boolean isHideCaptcha) {
        this.isHideCaptcha = isHideCaptcha;
        findViewById(R.id.account_layout_captcha).setVisibility(this.isHideCaptcha ? View.GONE : View.VISIBLE);
    }

    public void setHidePwd(boolean hidePwd) {
        isHidePwdLayout = hidePwd;
        findViewById(R.id.account_layout_pwd).setVisibility(this.isHidePwdLayout ? View.GONE : View
                .VISIBLE);
        // Changing the password section's visibility in either direction also clears any typed
        // password.
        mPwd.setText("");
    }

    public boolean isHideForgetPwd() {
        return isHideForgetPwd;
    }

    public void setHideForgetPwd(boolean hideForgetPwd) {
        isHideForgetPwd = hideForgetPwd;
        mFrogetPwd.setVisibility(isHideForgetPwd ? View.GONE : View
                .VISIBLE);
    }

    /**
     * The same listener is attached to all three fields.
     */
    public void setEditTextTextChangeListener(EditTextChangeListener listener) {
        mCaptcha.setEditTextTextChangeListener(listener);
        mPhone.setEditTextTextChangeListener(listener);
        mPwd.setEditTextTextChangeListener(listener);
    }

    public void resetTimer() {
        if (mTimer != null) {
            mTimer.reset();
        }
    }

    /**
     * Cancels and drops the timer; a later captcha request creates a fresh one.
     */
    public void release() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Stores the state, which onClick inverts on the next tap, and passes it to the static
     * overload.
     */
    private void changePwdState(boolean isShowPwdText) {
        this.isShowPwdText = isShowPwdText;
        changePwdState(mPwd, mShowPwdBtn, isShowPwdText);
    }

    public static void changePwdState(TextView mPwd, ImageView mShowPwdBtn, boolean isShowPwdText) {
    }

    /**
     * Passes an empty string to getStartIntent and starts that intent for a result with request
     * code 100; the context must be an Activity, or the cast throws.
     */
    private void gotoFrogetPwd() {
        ((Activity) getContext()).startActivityForResult(ForgetPasswordActivity.getStartIntent(getContext(), ""), 100);
    }

    /**
     * The getters return trimmed text, while the setters write the raw value.
     */
    public String getPhoneNumber() {
        return getEditTextTrim(mPhone);
    }

    public String getCaptcha() {
        return getEditTextTrim(mCaptcha);
    }

    public String getPwd() {
        return getEditTextTrim(mPwd);
    }

    public void setPhoneNumber(String phoneNumber) {
        mPhone.setText(phoneNumber);
    }

    /**
     * EditText.setSelection throws if length exceeds the phone field's current text length.
     */
    public void setSelection(int length) {
        mPhone.setSelection(length);
    }

    public void setPwd(String pwd) {
        mPwd.setText(pwd);
    }

    public void setCaptchaCallback(CustomCaptchaCallback callback) {
        this.mCaptchaCallback = callback;
    }

    /**
     * The first parameter receives CaptchaEntity.getCaptcha() and the second its captcha id.
     */
    public interface CustomCaptchaCallback {
        void sendCaptcha(String image, String captchaId);
    }
    /**
     * Defaults to false, which blocks captcha requests until setCheckState(true) is called.
     */
    private boolean mIsCheck;
    public void setCheckState(boolean isCheck){
        this.mIsCheck = isCheck;
    }
}
