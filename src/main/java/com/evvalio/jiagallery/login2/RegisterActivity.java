/*
 * Runs a phone-number registration screen: the user enters a mobile number and a 4 to 6 character
 * verification code, and must turn on the protocol switch before registering. Both InputLine
 * objects are observables. Whenever either line notifies, validateNextStep runs again, and
 * notifications from the mobile line also reset the get-code button through resetBtnValidate.
 * Button taps call the presenter, and this class supplies request data through
 * getValidateCodeParams and getRegisterParams and reacts to results through the onGetValidateCode
 * and onRegister callbacks. A successful code request starts a 60-second countdown on a
 * main-thread Handler, and a successful registration saves the user and moves on to
 * InitPasswordActivity with the role from the start intent.
 */
package com.evvalio.jiagallery.login2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selsavex.android.data.entity.User;
import com.selsavex.android.data.entity.capthca.CaptchaParams;
import com.selsavex.android.data.entity.login.ValidateParams;
import com.selsavex.android.domain.Login.IRegisterPresenter;
import com.selsavex.android.domain.Login.RegisterPresenter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.captcha.CaptchaDialog;
import com.evvalio.jiagallery.login.ProtocolActivity;
import com.evvalio.jiagallery.mine.role.Role;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.trackid.TrackingIdManager;
import com.evvalio.jiagallery.utils.Util;

import java.util.Observable;
import java.util.Observer;

public class RegisterActivity extends BaseActivity implements IRegisterPresenter.IRegisterView {

    /**
     * Intent extra keys written by getStartIntent; the role is read back with default 0, and the
     * mobile is only used to prefill the number field.
     */
    static final String USER_ROLE = "role";
    static final String MOBILE_KEY = "mobile";

    private TextView btnValidateCode;
    private TextView btnNextStep;
    private Switch switchButton;

    private InputLine inputLineValidateCode;
    private InputLine inputLineMobile;
    private IRegisterPresenter presenter;
    private TextView txtErrorMessage;
    /**
     * One instance, created in onCreate, is filled by both getValidateCodeParams and
     * getRegisterParams, so values set for the code request are still present when registering; it
     * also serves as the ValidateParams return value.
     */
    private CaptchaParams params;

    /**
     * Added to both input lines, so an edit in either re-checks whether the next-step button may
     * be enabled.
     */
    private final Observer nextStepBtnObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            validateNextStep();
        }
    };

    /**
     * Added only to the mobile line: a notification there cancels a running countdown and
     * re-enables the get-code button according to the number's validity.
     */
    private final Observer validateBtnObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            resetBtnValidate();
        }
    };

    private final CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            validateNextStep();
        }
    };

    private final View.OnClickListener validateCodeOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showProgress();
            Util.hideSoftInput(getCurrentFocus());

            // Disabled to block repeated requests; resetBtnValidate enables it again once the
            // countdown ends or the mobile line notifies.
            v.setEnabled(false);

            presenter.getValidateCode();
        }
    };

    private final View.OnClickListener nextStepClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Stays disabled while the request runs; onRegisterSuccess enables it again, while
            // onRegisterFailure leaves it off until validateNextStep runs again.
            btnNextStep.setEnabled(false);
            showProgress();
            Util.hideSoftInput(getCurrentFocus());
            presenter.register();
        }
    };

    private final View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private final View.OnClickListener userProtocelClickListener =
        new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RegisterActivity.this, ProtocolActivity.class);
                startActivity(intent);
            }
        };

    /**
     * Seconds left before a code can be requested again; both the runnable and resetBtnValidate
     * restore it to 60.
     */
    private int  time = 60;

    // Counts down the resend button once per second until it can be used again
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {

            // Traced from 60: the first run, posted without delay, shows 59, each later run one
            // second apart shows one less, the sixtieth shows 0, and the sixty-first, about 60
            // seconds after the start, finds 0 and resets the button.
            if (time == 0) {
                resetBtnValidate();
                time = 60;
            } else {
                btnValidateCode.setText(String.valueOf(--time));
                handler.postDelayed(this, 1000);
            }

        }
    };

    /**
     * Created while the activity is constructed on the main thread, so the no-argument constructor
     * binds it to the main looper and ticks can update views directly.
     */
    private final Handler handler = new Handler();

    public static Intent getStartIntent(Context context, String mobile, @Role int role) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra(MOBILE_KEY, mobile);
        // The role must be 0 or 1 by the time registration succeeds, or checkOrThrow rejects it.
        intent.putExtra(USER_ROLE, role);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_register_1);

        findViewById(R.id.btn_back).setOnClickListener(closeClickListener);
        btnNextStep = (TextView) findViewById(R.id.btn_next_step);
        btnNextStep.setOnClickListener(nextStepClickListener);
        switchButton = (Switch) findViewById(R.id.register_switch);
        switchButton.setOnCheckedChangeListener(checkedChangeListener);

        // Order matters: the observers attached in initMobileInputLine use btnNextStep,
        // switchButton, inputLineValidateCode and btnValidateCode, which are all assigned before
        // the mobile field may be filled from the intent.
        initValidateCodeInputLine();
        initMobileInputLine();

        TextView tvUserProtocol = (TextView) findViewById(R.id.user_protocol);
        tvUserProtocol.setText(Html.fromHtml(getString(R.string.user_protocol)));
        tvUserProtocol.setOnClickListener(userProtocelClickListener);
        txtErrorMessage = (TextView) findViewById(R.id.text_error_message);

        params = new CaptchaParams();

        presenter = new RegisterPresenter();
        presenter.setView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.setView(null);
        // Removing the pending tick stops the countdown from touching views after destruction, and
        // the presenter is left without a view.
        handler.removeCallbacks(runnable);
    }

    private void initValidateCodeInputLine() {
        View inputValidateCode = findViewById(R.id.input_validate_code);
        EditText etValidateCode = (EditText) inputValidateCode.findViewById(android.R.id.input);
        etValidateCode.setInputType(InputType.TYPE_CLASS_TEXT);
        etValidateCode.setHint(R.string.validate_code);
        // The filter caps typing at 6 characters, and isValid below also demands at least 4, so
        // "123" fails and "1234" through "123456" pass.
        etValidateCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

        btnValidateCode = (TextView) inputValidateCode.findViewById(R.id.btn_get_validate_code);
        btnValidateCode.setOnClickListener(validateCodeOnClickListener);
        inputLineValidateCode = new InputLine(inputValidateCode, R.drawable.icon_code);
        inputLineValidateCode.addObserver(nextStepBtnObserver);
        inputLineValidateCode.setValidator(new Validator(R.string.validate_code_input_err) {
            @Override
            public boolean isValid(@Nullable CharSequence text) {
                // A null text counts as invalid rather than failing on length().
                if (text == null) return false;
                int len = text.length();
                return len >= 4 && len <= 6;
            }

            @Override
            public void onPass() {
                // Both validators and the server callbacks share txtErrorMessage, so whichever
                // writes last decides what is shown.
                txtErrorMessage.setVisibility(View.GONE);
            }

            @Override
            public void onError(int errorMessage) {
                txtErrorMessage.setVisibility(View.VISIBLE);
                txtErrorMessage.setText(errorMessage);
            }
        });
    }

    private void initMobileInputLine() {
        View inputMobile = findViewById(R.id.input_mobile);
        EditText etMobile = (EditText) inputMobile.findViewById(android.R.id.input);
        etMobile.setInputType(InputType.TYPE_CLASS_PHONE);
        etMobile.setHint(R.string.mobile);
        // Input is capped at 11 characters, and Util.isPhoneNumber alone decides validity.
        etMobile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        inputLineMobile = new InputLine(inputMobile, R.drawable.icon_mobile);
        inputLineMobile.addObserver(nextStepBtnObserver);
        inputLineMobile.addObserver(validateBtnObserver);
        inputLineMobile.setValidator(new Validator(R.string.mobile_input_err) {
            @Override
            public boolean isValid(@Nullable CharSequence text) {
                return Util.isPhoneNumber(text.toString());
            }

            @Override
            public void onPass() {
                txtErrorMessage.setVisibility(View.GONE);
            }

            @Override
            public void onError(int errorMessage) {
                txtErrorMessage.setVisibility(View.VISIBLE);
                txtErrorMessage.setText(errorMessage);
            }
        });

        String mobile = getIntent().getStringExtra(MOBILE_KEY);
        // The number from the start intent is prefilled only when Util.isPhoneNumber accepts it;
        // otherwise the field stays empty.
        if (Util.isPhoneNumber(mobile)) etMobile.setText(mobile);
    }

    private void validateNextStep() {
        // Evaluated left to right with short-circuiting: the mobile line is validated only if the
        // code line passes, and the switch is read last.
        btnNextStep.setEnabled(inputLineValidateCode.validate() && inputLineMobile.validate() && switchButton.isChecked());
    }

    private void resetBtnValidate() {
        // Removing the callback first keeps a pending tick from overwriting the reset label with a
        // number.
        handler.removeCallbacks(runnable);
        time = 60;
        btnValidateCode.setText(R.string.get_verify_number);
        // The button becomes usable only when the current mobile input is valid.
        btnValidateCode.setEnabled(inputLineMobile.validate());
    }

    @Override
    public void showFailedToast() {

    }

    @Override
    public CaptchaParams getValidateCodeParams() {
        // Client IP, device id and mobile are refreshed on the shared params object on every call.
        params.setClientIp(Util.getHostIp());
        params.setDeviceId(Util.getDeviceId());
        params.setMobile(String.valueOf(inputLineMobile.getInput()));
        return params;
    }

    @Override
    public void onGetValidateCodeSuccess() {
        hideProgress();
        txtErrorMessage.setVisibility(View.VISIBLE);
        // The success note reuses the error text area, formatted through the text_note string.
        txtErrorMessage.setText(getString(R.string.text_note, getString(R.string.text_get_validate_code_ok)));

        btnValidateCode.setEnabled(false);
        // handler.post runs the first tick at once, so the label shows 59 straight away while the
        // button stays disabled.
        handler.post(runnable);
    }

    @Override
    public void onGetValidateCodeFailure(String message) {
        hideProgress();
        // Marks the mobile line as failed, with the server message shown below it.
        inputLineMobile.setStatus(InputLine.STATUS_VALIDATE_ERR);
        txtErrorMessage.setVisibility(View.VISIBLE);
        txtErrorMessage.setText(message);
    }

    @Override
    public void onGetValidateCodeError() {
        hideProgress();
        Toast.makeText(this, R.string.text_get_validate_code_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public ValidateParams getRegisterParams() {

        params.setClientIp(Util.getHostIp());
        params.setDeviceId(Util.getDeviceId());
        params.setMobile(String.valueOf(inputLineMobile.getInput()));
        // Adds the code on top of the fields also used for the code request.
        params.setCode(String.valueOf(inputLineValidateCode.getInput()));
        // The tracking id is set only when non-empty; otherwise params keeps whatever tracking id
        // it already holds.
        if (!TextUtils.isEmpty(TrackingIdManager.getInstance().getTrackingId())){
            params.setTrackingId(TrackingIdManager.getInstance().getTrackingId());
        }
        return params;
    }

    @Override
    public void onRegisterSuccess(User user) {
        hideProgress();
        btnNextStep.setEnabled(true);

        // Behaviour events and a gold-coin entry are reported with the new user's id as text.
        RequestUtil.userBehaviorApi(String.valueOf(user.getUserId()), "XW00001");
        RequestUtil.userBehaviorApi(String.valueOf(user.getUserId()), "XW00004");

        RequestUtil.userGoldCoinsApi(String.valueOf(user.getUserId()), "XW00019",
            "注册账号");

        // The mapped user is saved before the role check below runs.
        app.saveUserInfo(UserDataMapper.transform(user));
        // A missing role extra defaults to 0, which passes; any other value than 0 or 1, for
        // example 2, throws IllegalArgumentException before InitPasswordActivity starts.
        checkOrThrow(getIntent().getIntExtra(USER_ROLE, 0));
        startActivity(InitPasswordActivity.getStartIntent(this,
            getString(R.string.text_register_title_2), getIntent().getIntExtra(USER_ROLE, 0)));
        // RESULT_OK tells the calling activity that registration succeeded once this screen
        // finishes.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onRegisterFailure(String message) {
        hideProgress();
        // Next step stays disabled and the code line is flagged until validateNextStep runs again.
        btnNextStep.setEnabled(false);
        inputLineValidateCode.setStatus(InputLine.STATUS_VALIDATE_ERR);
        txtErrorMessage.setVisibility(View.VISIBLE);
        txtErrorMessage.setText(message);
    }

    @Override
    public void onRegisterError() {
        hideProgress();
        Toast.makeText(this, R.string.text_register_error, Toast.LENGTH_SHORT).show();
    }

    private void checkOrThrow(@Role int role) {
        if (role != 0 && role != 1) throw new IllegalArgumentException("role select error!");
    }

    @Override
    public void showCaptcha(String captchaId, String imgUrl) {
        // The dialog receives the captcha id and image URL under the "captcha_id" and "captcha"
        // keys, and gets the presenter as its validate-code getter.
        CaptchaDialog captchaDialog = new CaptchaDialog();
        Bundle bundle = new Bundle();
        bundle.putString("captcha_id", captchaId);
        bundle.putString("captcha", imgUrl);
        captchaDialog.setArguments(bundle);
        captchaDialog.setValidateCodeGetter(presenter);
        captchaDialog.show(getSupportFragmentManager(), "captcha_rigister");
    }

    @NonNull
    @Override
    public String getPageId() {
        // Fixed page identifier reported for this screen.
        return "page_register";
    }
}
