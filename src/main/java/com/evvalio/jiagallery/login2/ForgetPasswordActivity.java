/*
 * Runs the phone-based password reset screen: the user enters a mobile number, requests a
 * verification code, then submits number and code. The activity is the view of a
 * ForgetPasswordPresenter. Clicks call presenter methods, the presenter reads request data through
 * getValidateCodeParams and getRegisterParams, and it answers through the on... callbacks or
 * showCaptcha. Observers on both input lines keep the next-step and get-code buttons enabled only
 * while the inputs validate. A Handler-driven countdown locks the get-code button for about a
 * minute after a code is sent.
 */
package com.evvalio.jiagallery.login2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selsavex.android.data.entity.User;
import com.selsavex.android.data.entity.capthca.CaptchaParams;
import com.selsavex.android.data.entity.login.ValidateParams;
import com.selsavex.android.domain.Login.ForgetPasswordPresenter;
import com.selsavex.android.domain.Login.IForgetPasswordPresenter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.captcha.CaptchaDialog;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.trackid.TrackingIdManager;
import com.evvalio.jiagallery.utils.Util;

import java.util.Observable;
import java.util.Observer;

public class ForgetPasswordActivity extends BaseActivity implements IForgetPasswordPresenter.IForgetPasswordView {

    /**
     * Intent extra key for a mobile number that pre-fills the mobile field.
     */
    static final String MOBILE_KEY = "mobile";
    private IForgetPasswordPresenter presenter;
    private TextView btnNextStep;
    private TextView btnValidateCode;
    private InputLine inputLineValidateCode;
    private InputLine inputLineMobile;
    private TextView txtErrorMessage;
    /**
     * One params object is reused for both the code request and the reset request, so fields set
     * for one call stay set for the next.
     */
    private CaptchaParams params;

    /**
     * Re-evaluates the next-step button each time either input line notifies.
     */
    private final Observer nextStepBtnObserver = new Observer() {
        @Override
        public void update(Observable observable, Object o) {
            validateNextStep();
        }
    };

    /**
     * Registered only on the mobile line: editing the number cancels any running countdown and
     * re-enables the code button if the number validates.
     */
    private final Observer validateBtnObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            resetBtnValidate();
        }
    };

    private final View.OnClickListener validateCodeOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showProgress();
            Util.hideSoftInput(getCurrentFocus());
            // The button stays disabled until a result arrives. Success then starts the countdown;
            // otherwise resetBtnValidate enables it again when the mobile line next notifies.
            view.setEnabled(false);
            presenter.getValidateCode();
        }
    };

    private final View.OnClickListener nextStepClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showProgress();
            Util.hideSoftInput(getCurrentFocus());
            presenter.initPassword();
        }
    };

    private final View.OnClickListener closeOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    /**
     * Seconds left in the countdown; reset to 60 whenever the countdown ends or is cancelled.
     */
    private int time = 60;

    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Trace: handler.post runs this at once with time 60 and shows 59. It repeats every
            // second down to 0, and the run after that, about 60 seconds in, restores the button.
            if (time == 0) {
                resetBtnValidate();
                time = 60;
            } else {
                btnValidateCode.setText(String.valueOf(--time));
                handler.postDelayed(this, 1000);
            }
        }
    };

    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_forget_password);
        findViewById(R.id.btn_back).setOnClickListener(closeOnClickListener);
        btnNextStep = (TextView) findViewById(R.id.btn_next_step);
        btnNextStep.setOnClickListener(nextStepClickListener);
        initValidateCodeInputLine();
        initMobileInputLine();
        txtErrorMessage = (TextView) findViewById(R.id.text_error_message);
        params = new CaptchaParams();
        presenter = new ForgetPasswordPresenter();
        presenter.setView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the view from the presenter and removing the pending runnable keep the
        // countdown from ticking after destroy.
        presenter.setView(null);
        handler.removeCallbacks(runnable);
    }

    public static Intent getStartIntent(final Context context, final String mobile) {
        final Intent intent = new Intent(context, ForgetPasswordActivity.class);
        intent.putExtra(MOBILE_KEY, mobile);
        return intent;
    }

    private void initValidateCodeInputLine() {
        final View view = findViewById(R.id.input_validate_code);
        final EditText inputValidator = (EditText) view.findViewById(android.R.id.input);
        inputValidator.setInputType(InputType.TYPE_CLASS_TEXT);
        inputValidator.setHint(R.string.validate_code);
        // Input is capped at 6 characters, so with the 4 to 16 rule below only lengths 4 to 6 can
        // pass.
        inputValidator.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(6)
        });
        btnValidateCode = (TextView) view.findViewById(R.id.btn_get_validate_code);
        btnValidateCode.setOnClickListener(validateCodeOnClickListener);
        inputLineValidateCode = new InputLine(view, R.drawable.icon_code);
        inputLineValidateCode.addObserver(nextStepBtnObserver);
        // Both validators share one error TextView: passing hides it and failing shows that
        // validator's message, so whichever validator reports last decides what is shown.
        inputLineValidateCode.setValidator(new Validator(R.string.validate_code_input_err) {

            @Override
            public boolean isValid(@Nullable CharSequence input) {
                if (input == null) {
                    return false;
                }
                int length = input.length();
                return length >= 4 && length <= 16;
            }

            @Override
            public void onPass() {
                txtErrorMessage.setVisibility(View.GONE);
            }

            @Override
            public void onError(int messageResourceId) {
                txtErrorMessage.setVisibility(View.VISIBLE);
                txtErrorMessage.setText(messageResourceId);
            }

        });
    }

    private void initMobileInputLine() {
        final View view = findViewById(R.id.input_mobile);
        final EditText inputMobile = (EditText) view.findViewById(android.R.id.input);
        inputMobile.setInputType(InputType.TYPE_CLASS_PHONE);
        inputMobile.setHint(R.string.mobile);
        inputMobile.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(11)
        });
        inputLineMobile = new InputLine(view, R.drawable.icon_mobile);
        inputLineMobile.addObserver(nextStepBtnObserver);
        inputLineMobile.addObserver(validateBtnObserver);
        inputLineMobile.setValidator(new Validator(R.string.mobile_input_err) {
            @Override
            public boolean isValid(@Nullable CharSequence input) {
                // The number format is judged by Util.isPhoneNumber; the 11-character filter caps
                // the length.
                return input != null && Util.isPhoneNumber(input.toString());
            }

            @Override
            public void onPass() {
                txtErrorMessage.setVisibility(View.GONE);
            }

            @Override
            public void onError(int messageResourceId) {
                txtErrorMessage.setVisibility(View.VISIBLE);
                txtErrorMessage.setText(messageResourceId);
            }

        });
        // This runs after the validator and observers are attached, so any text-change handling on
        // the line already applies to the pre-filled number.
        String mobile = getIntent().getStringExtra(MOBILE_KEY);
        if(!TextUtils.isEmpty(mobile)) {
            inputMobile.setText(mobile);
        }
    }

    private void validateNextStep() {
        // Both validators must accept before the button is enabled; for example, a valid number
        // with a 3-character code leaves it disabled.
        btnNextStep.setEnabled(inputLineValidateCode.validate() && inputLineMobile.validate());
    }

    private void resetBtnValidate() {
        // Cancels the countdown first, so a pending tick cannot overwrite the restored label.
        handler.removeCallbacks(runnable);
        time = 60;
        btnValidateCode.setText(R.string.get_verify_number);
        // The code button is enabled only for a number the validator accepts.
        btnValidateCode.setEnabled(inputLineMobile.validate());
    }

    @Override
    public CaptchaParams getValidateCodeParams() {
        params.setClientIp(Util.getHostIp());
        params.setDeviceId(Util.getDeviceId());
        // String.valueOf turns a null input into the text "null" rather than throwing.
        params.setMobile(String.valueOf(inputLineMobile.getInput()));
        return params;
    }

    @Override
    public void onGetValidateCodeSuccess() {
        hideProgress();
        txtErrorMessage.setVisibility(View.VISIBLE);
        txtErrorMessage.setText(getString(R.string.text_note, getString(R.string.text_get_validate_code_ok)));
        btnValidateCode.setEnabled(false);
        // post rather than postDelayed makes the first tick immediate, so the label changes to 59
        // at once.
        handler.post(runnable);
    }

    @Override
    public void onGetValidateCodeFailure(String message) {
        hideProgress();
        // Flags the mobile line with the error status next to the returned message.
        inputLineMobile.setStatus(InputLine.STATUS_VALIDATE_ERR);
        txtErrorMessage.setVisibility(View.VISIBLE);
        txtErrorMessage.setText(message);
    }

    @Override
    public void onGetValidateCodeError() {
        hideProgress();
        Toast.makeText(this, getString(R.string.text_get_validate_code_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public ValidateParams getRegisterParams() {
        params.setClientIp(Util.getHostIp());
        params.setDeviceId(Util.getDeviceId());
        params.setMobile(String.valueOf(inputLineMobile.getInput()));
        // Same shared params object as the code request, now with the entered code added.
        params.setCode(String.valueOf(inputLineValidateCode.getInput()));
        // The tracking id is set only when one exists; otherwise any earlier value on the shared
        // object stays.
        if(!TextUtils.isEmpty(TrackingIdManager.getInstance().getTrackingId())) {
            params.setTrackingId(TrackingIdManager.getInstance().getTrackingId());
        }
        return params;
    }

    @Override
    public void onRestPasswordSuccess(User user) {
        hideProgress();
        RequestUtil.userBehaviorApi(String.valueOf(user.getUserId()), "XW00004");
        RequestUtil.userGoldCoinsApi(String.valueOf(user.getUserId()), "XW00003", "登陆APP");
        app.saveUserInfo(UserDataMapper.transform(user));
        // The flow continues in InitPasswordActivity, and RESULT_OK tells the caller this screen
        // succeeded before it closes.
        startActivity(InitPasswordActivity.getStartIntent(this, getString(R.string.text_forget_password_title_2), 0));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onResetPasswordFailure(String message) {
        hideProgress();
        // A reset failure is attributed to the code field, which gets the error status.
        inputLineValidateCode.setStatus(InputLine.STATUS_VALIDATE_ERR);
        txtErrorMessage.setVisibility(View.VISIBLE);
        txtErrorMessage.setText(message);
    }

    @Override
    public void onResetPasswordError() {
        hideProgress();
        // The Error callbacks, unlike the Failure ones, only show a toast and leave the inline
        // error text unchanged.
        Toast.makeText(this, R.string.text_validate_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showFailedToast() {

    }

    @Override
    public void showCaptcha(String captchaId, String captcha) {
        final CaptchaDialog dialog = new CaptchaDialog();
        final Bundle bundle = new Bundle();
        // Captcha id and data go to the dialog as arguments, and the presenter is handed over as
        // its code getter so the dialog calls back into it.
        bundle.putString("captcha_id", captchaId);
        bundle.putString("captcha", captcha);
        dialog.setArguments(bundle);
        dialog.setValidateCodeGetter(presenter);
        dialog.show(getSupportFragmentManager(), "captcha_forgetpwd");
    }

    @Override
    @NonNull
    public String getPageId() {
        return "page_forget_pwd";
    }
}
