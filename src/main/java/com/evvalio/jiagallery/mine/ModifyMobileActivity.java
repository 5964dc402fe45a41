/*
 * Runs a two-stage change of the bound phone number through a presenter that reads request bodies
 * from the get*Json methods and reports back through the view callbacks. Started with a current
 * phone, the screen locks that number, sends it a code, and "next step" calls quickLogin.
 * unBindSuccess then stores the session id and switches to new-number mode. Started without a
 * phone, the screen is in that mode from the start: the number is verified before a code is sent,
 * and submit calls updateMobile, returning the new number as the result. Observers on the two
 * InputLines keep the buttons in step with input, and a Handler runnable counts down on the code
 * button.
 */
package com.evvalio.jiagallery.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.selsavex.android.data.entity.StatusResult;
import com.selsavex.android.data.entity.capthca.CaptchaParams;
import com.selsavex.android.domain.mine.mobile.IModifyMobilePresenter;
import com.selsavex.android.domain.mine.mobile.ModifyMobilePresenter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.captcha.CaptchaDialog;
import com.evvalio.jiagallery.login2.InputLine;
import com.evvalio.jiagallery.login2.Validator;
import com.evvalio.jiagallery.utils.Util;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class ModifyMobileActivity extends BaseActivity implements View.OnClickListener, IModifyMobilePresenter.IModifyMobileView {

    public static final String EXTRA_PHONE = "extra_phone";
    private LinearLayout reminderLayout;
    private ImageView reminderIcon;
    private TextView reminderText;
    private TextView promptText;
    private EditText mobileEdit;
    private EditText codeEdit;
    private InputLine inputLineMobile;
    private InputLine inputLineValidateCode;
    private TextView validateCodeBtn;
    private TextView nextStepBtn;
    /**
     * True while the user enters the new number; false while confirming the current one.
     */
    private boolean isNew;
    /**
     * Decides whether resetStatus labels the code button "send again" or "get code".
     */
    private boolean hasSend;
    private String phone;
    private IModifyMobilePresenter presenter;
    /**
     * Taken from unBindSuccess and sent with the update request; stays empty if no session id came
     * back.
     */
    private String sessionId = "";
    private Handler handler = new Handler();
    /**
     * Seconds left on the code button countdown; resetStatus restores it to 60.
     */
    private int time = 60;
    /**
     * After sendCaptchaSuccess posts it, the runnable runs at once and then every second, e.g.
     * showing 59, 58, … 0. On the next run time is 0, so resetStatus restores the button, about 60
     * seconds after sending.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (time == 0) {
                resetStatus();
                time = 60;
            } else {
                validateCodeBtn.setText(String.valueOf(--time));
                handler.postDelayed(this, 1000);
            }
        }
    };
    /**
     * Registered on both input lines, so the next button is enabled only while both fields pass.
     */
    private Observer nextStepBtnObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            validateNextStep();
        }
    };
    /**
     * Registered only on the mobile line: whenever it notifies, any running countdown stops and
     * the code button is enabled if the number is valid.
     */
    private Observer validateBtnObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            resetStatus();
        }
    };

    private void validateNextStep() {
        // Guards against notifications that arrive before initNextButton assigns the button.
        if (nextStepBtn != null) {
            nextStepBtn.setEnabled(inputLineValidateCode.validate() && inputLineMobile.validate());
        }
    }

    public static Intent getStartIntent(Context context, String phone) {
        Intent intent = new Intent(context, ModifyMobileActivity.class);
        intent.putExtra(EXTRA_PHONE, phone);
        return intent;
    }

    @NonNull
    @Override
    public String getPageId() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_mobile);
        // A non-empty phone extra starts the screen in confirm-current-number mode.
        if(!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_PHONE))){
            phone = getIntent().getStringExtra(EXTRA_PHONE);
            isNew = false;
        } else {
            isNew = true;
        }
        initViews();
        presenter = new ModifyMobilePresenter();
        presenter.setView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the view and removing the runnable keeps presenter callbacks and countdown
        // ticks off a destroyed activity.
        presenter.setView(null);
        handler.removeCallbacks(runnable);
    }

    private void initViews() {
        //Title
        findViewById(R.id.ibtn_back).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_header_title)).setText(R.string.modify_mobile);

        // The order matters: initPrompt and initPhoneNumberInput read isNew, and initNextButton
        // uses inputLineMobile and codeEdit, so it must run after both inputs exist.
        initReminder();
        initPrompt();
        initPhoneNumberInput();
        initCaptchaInput();
        initNextButton();

    }

    private void initReminder() {
        reminderLayout = (LinearLayout) findViewById(R.id.reminder_container);
        reminderLayout.setBackgroundResource(R.drawable.light_blur_error_bg);
        reminderLayout.setVisibility(View.INVISIBLE);

        reminderIcon = (ImageView) findViewById(R.id.reminder_icon);
        reminderIcon.setImageResource(R.drawable.error_icon);

        reminderText = (TextView) findViewById(R.id.reminder_text);
        reminderText.setTextColor(ContextCompat.getColor(this, R.color.color_text_black));
        reminderText.setGravity(Gravity.LEFT);
    }

    private void initPhoneNumberInput() {
        View mobileInput = findViewById(R.id.input_mobile);
        mobileEdit = (EditText) mobileInput.findViewById(android.R.id.input);
        mobileEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        mobileEdit.setHint(R.string.please_input_mobile_you_need_bind);
        // Limits entry to 11 characters.
        mobileEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        mobileEdit.setTextColor(ContextCompat.getColor(this, R.color.color_text_black));

        inputLineMobile = new InputLine(mobileInput, R.drawable.icon_mobile);
        inputLineMobile.addObserver(nextStepBtnObserver);
        inputLineMobile.addObserver(validateBtnObserver);
        inputLineMobile.setValidator(new Validator(R.string.phone_error_prompt) {

            @Override
            public boolean isValid(@Nullable CharSequence input) {
                return input != null
                        && Util.isPhoneNumber(input.toString());
            }

            @Override
            public void onPass() {
                showNormal();
            }

            @Override
            public void onError(int errorRes) {
                showError(getString(errorRes));
            }
        });
        // The current number cannot be edited in confirm mode; unBindSuccess unlocks the field.
        mobileEdit.setEnabled(isNew);
    }

    private void initCaptchaInput() {
        View codeInput = findViewById(R.id.input_validate_code);
        codeEdit = (EditText) codeInput.findViewById(android.R.id.input);
        codeEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        codeEdit.setHint(R.string.please_input_captcha);
        codeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

        validateCodeBtn = (TextView) codeInput.findViewById(R.id.btn_get_validate_code);
        validateCodeBtn.setText(R.string.get_verify_number);
        validateCodeBtn.setOnClickListener(this);


        inputLineValidateCode = new InputLine(codeInput, R.drawable.icon_code);
        inputLineValidateCode.addObserver(nextStepBtnObserver);
        inputLineValidateCode.setValidator(new Validator(R.string.captcha_error) {

            @Override
            public boolean isValid(@Nullable CharSequence input) {
                if (input == null)  return false;
                // Accepts 4 to 6 digits only, e.g. "12345" passes and "12a4" fails, even though
                // the field's input type is plain text.
                String pattern = "^\\d{4,6}$";
                return input.toString().matches(pattern);
            }

            @Override
            public void onPass() {
                showNormal();
            }

            @Override
            public void onError(int errorRes) {
                // An empty field gets its own message instead of the generic format error.
                if (TextUtils.isEmpty(codeEdit.getText())){
                    showError(getString(R.string.empty_captcha_error));
                } else {
                    showError(getString(errorRes));
                }
            }
        });
    }

    private void initPrompt() {
        promptText = (TextView) findViewById(R.id.prompt_text);
        if (isNew) {
            promptText.setVisibility(View.INVISIBLE);
        } else {
            promptText.setVisibility(View.VISIBLE);
            promptText.setText(R.string.mobile_bind_prompt);
        }
    }

    private void initNextButton() {
        nextStepBtn = (TextView) findViewById(R.id.btn_next_step);
        nextStepBtn.setText(isNew ? R.string.submit : R.string.next_step);
        nextStepBtn.setOnClickListener(this);
        // Prefills the current number, marks it valid without running the validator, and moves
        // focus to the code field.
        if (!TextUtils.isEmpty(phone) && Util.isPhoneNumber(phone)) {
            inputLineMobile.setInput(phone);
            inputLineMobile.setStatus(InputLine.STATUS_VALIDATE_OK);
            codeEdit.requestFocus();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next_step:
                // In new-number mode this submits the change; otherwise it confirms the current
                // number with the code.
                if (isNew) {
                    presenter.updateMobile();
                } else {
                    presenter.quickLogin();
                }
                break;
            case R.id.ibtn_back:
                setBack();
                break;
            case R.id.btn_get_validate_code:
                // A new number is verified first, and verifySuccess then sends the code; the
                // current number gets its code directly.
                if (isNew) {
                    presenter.doVerifyMobile();
                }else {
                    doSendCaptcha();
                }
                break;
        }
    }

    private void doSendCaptcha() {
        // hasSend is set first so any later reset labels the button "send again"; the button stays
        // disabled until sendCaptchaSuccess starts the countdown or a failure resets it.
        hasSend = true;
        presenter.getCaptcha();
        validateCodeBtn.setEnabled(false);
        Util.hideSoftInput(getCurrentFocus());
    }

    @Override
    public void setBack() {
        onBackPressed();
    }

    @Override
    public void showNormal() {
        reminderLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showError(String errorMessage) {
        reminderLayout.setVisibility(View.VISIBLE);
        reminderText.setText(errorMessage);
    }

    @Override
    public String getSendCaptchaJson() {
        Map<String, Object> params = new HashMap<>();
        params.put("appkey", "YOUR_APP_KEY");
        params.put("deviceid", Util.getDeviceId());
        params.put("platform", "android");
        // String.valueOf turns a null input into the text "null" rather than throwing.
        params.put("mobile", String.valueOf(inputLineMobile.getInput()));
        params.put("client_ip", Util.getHostIp());
        return Util.objectToJson(params);
    }

    @Override
    public void sendCaptchaSuccess() {
        showNormal();
        // Starts the countdown; the first tick runs immediately.
        handler.post(runnable);
    }

    @Override
    public void sendCaptchaFailed() {
        Toast.makeText(this, R.string.text_get_validate_code_error, Toast.LENGTH_SHORT).show();
        resetStatus();
    }

    @Override
    public String getLoginJson() {
        Map<String, Object> params = new HashMap<>();
        params.put("appkey", "YOUR_APP_KEY");
        params.put("deviceid", Util.getDeviceId());
        params.put("platform", "android");
        params.put("mobile", String.valueOf(inputLineMobile.getInput()));
        params.put("code", String.valueOf(inputLineValidateCode.getInput()));
        params.put("client_ip", Util.getHostIp());
        return Util.objectToJson(params);
    }

    @Override
    public String getUpdateJson() {
        Map<String, Object> params = new HashMap<>();
        params.put("appkey", "YOUR_APP_KEY");
        params.put("deviceid", Util.getDeviceId());
        params.put("platform", "android");
        params.put("mobile", String.valueOf(inputLineMobile.getInput()));
        params.put("code", String.valueOf(inputLineValidateCode.getInput()));
        params.put("client_ip", Util.getHostIp());
        // Unlike the other requests, this one carries the user id and the session id kept from
        // unBindSuccess.
        params.put("user_id", app.getUserId_2());
        params.put("session_id", sessionId);
        return Util.objectToJson(params);
    }

    @Override
    public void unBindSuccess(StatusResult result) {
        // A blank session id in the result keeps the previous value.
        if (!TextUtils.isEmpty(result.getSessionId())) {
            sessionId = result.getSessionId();
        }
        // Switches to new-number mode: unlocks and clears both fields, hides the prompt, relabels
        // the button to submit and restores the code button.
        isNew = true;
        hasSend = false;
        resetStatus();
        Util.hideSoftInput(getCurrentFocus());
        findViewById(R.id.main_layout).requestFocus();
        mobileEdit.setEnabled(isNew);
        promptText.setVisibility(View.INVISIBLE);
        inputLineMobile.setInput("");
        inputLineMobile.setStatus(InputLine.STATUS_DEFAULT);
        inputLineValidateCode.setInput("");
        inputLineValidateCode.setStatus(InputLine.STATUS_DEFAULT);
        nextStepBtn.setText(R.string.submit);
        showNormal();
    }

    @Override
    public void showFailedToast() {

    }

    @Override
    public void loginFailed() {
        Toast.makeText(this, R.string.unbind_old_mobile_failed, Toast.LENGTH_SHORT).show();
        resetStatus();
    }

    @Override
    public void updateSuccess() {
        showNormal();
        // Returns the new number to the caller under the same extra key used to launch this
        // screen.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_PHONE, String.valueOf(inputLineMobile.getInput())));
        finish();
    }

    @Override
    public void updateFailed() {
        Toast.makeText(this, R.string.update_mobile_failed, Toast.LENGTH_SHORT).show();
        resetStatus();
    }

    @Override
    public void resetStatus() {
        // Does nothing before initCaptchaInput has run; otherwise it stops the countdown, relabels
        // the button and enables it only if the mobile input validates.
        if (validateCodeBtn != null) {
            handler.removeCallbacks(runnable);
            time = 60;
            validateCodeBtn.setText(hasSend ? R.string.send_again : R.string.get_verify_number);
            validateCodeBtn.setEnabled(inputLineMobile.validate());
        }
    }

    @Override
    public String getVerifyJson() {
        Map<String, Object> params = new HashMap<>();
        params.put("appkey", "YOUR_APP_KEY");
        params.put("deviceid", Util.getDeviceId());
        params.put("app_id", "YOUR_APP_ID");
        // toString is called directly here, so the mobile input must not be null when verification
        // starts.
        params.put("mobile", inputLineMobile.getInput().toString());
        params.put("client_ip", Util.getHostIp());
        return Util.objectToJson(params);
    }

    @Override
    public void verifySuccess() {
        showNormal();
        doSendCaptcha();
    }

    @Override
    public void verifyFailed() {
        Toast.makeText(this, R.string.verify_mobile_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public CaptchaParams getValidateCodeParams() {
        CaptchaParams params = new CaptchaParams();
        params.setAppKey("YOUR_APP_KEY");
        params.setPlatform("android");
        params.setClientIp(Util.getHostIp());
        params.setDeviceId(Util.getDeviceId());
        params.setMobile(inputLineMobile.getInput().toString());
        return params;
    }

    @Override
    public void showCaptcha(String captcha_id, String captcha) {
        // The dialog gets the presenter as its code getter and is shown under the tag
        // "captcha_modify".
        CaptchaDialog dialog = new CaptchaDialog();
        Bundle bundle = new Bundle();
        bundle.putString("captcha_id",captcha_id);
        bundle.putString("captcha",captcha);
        dialog.setArguments(bundle);
        dialog.setValidateCodeGetter(presenter);
        dialog.show(getSupportFragmentManager(),"captcha_modify");
    }
}
