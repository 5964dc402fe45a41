/*
 * Modal dialog where the user types a mobile number, requests a verification code, and submits
 * that code to bind the phone. onCreate wires two InputLine fields with validators and observers.
 * The mobile observer copies the typed number into mobileNumber and recolors the send button, and
 * the captcha observer recolors the confirm button. onClick hands the work to an
 * OnMobileBindListener: sending a code starts a 60-second resend countdown and passes the number,
 * and confirming passes the code and dismisses. resume ends the countdown and turns the send
 * button into a resend prompt.
 */
package com.evvalio.jiagallery.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.login2.InputLine;
import com.evvalio.jiagallery.login2.Validator;
import com.evvalio.jiagallery.utils.Util;

import java.util.Observable;
import java.util.Observer;

public class BindMobileDialog extends AlertDialog implements View.OnClickListener{
    /**
     * Countdown length and tick interval in milliseconds, used by startCountDown.
     */
    public static final long MINUTE = 60000L;
    public static final long SECOND = 1000L;
    private Context mContext;
    private InputLine inputLineMobile;
    private InputLine inputLineCaptcha;
    private TextView sendText;
    private EditText mobileEdit;
    private EditText captchaEdit;
    private TextView promptText;
    private TextView queryButton;
    /**
     * Latest phone number, set by setMobileNumber or by the mobile field's observer, and passed to
     * sendCaptcha.
     */
    private String mobileNumber;
    private CountDownTimer timer;


    public BindMobileDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bind_mobile);
        // Together these keep outside touches and the back key from closing the dialog, so it
        // closes only through the cancel or confirm button.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Allow the dialog's EditTexts to receive focus and show the soft keyboard
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        queryButton = (TextView) findViewById(R.id.done);
        queryButton.setOnClickListener(this);
        // Starts in the same color the captcha observer uses for an invalid code, so confirm looks
        // inactive until a code is typed.
        queryButton.setTextColor(ContextCompat.getColor(mContext, R.color.login_line));
        findViewById(R.id.cancel).setOnClickListener(this);

        promptText = ((TextView) findViewById(R.id.text_error_message));
        View v = findViewById(R.id.input_mobile);
        mobileEdit = (EditText) v.findViewById(android.R.id.input);
        mobileEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        mobileEdit.setHint(R.string.mobile);
        // Caps typed input at 11 characters; whether the number is valid is decided by
        // Util.isPhoneNumber in the validator below.
        mobileEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        inputLineMobile = new InputLine(v, R.drawable.icon_mobile);
        // Shows or hides the shared prompt line; the error text is the string resource given to
        // the constructor.
        Validator validator = new Validator(R.string.mobile_input_err) {
            @Override
            public boolean isValid(@Nullable CharSequence input) {
                return input != null && Util.isPhoneNumber(input.toString());
            }

            @Override
            public void onPass() {
                promptText.setVisibility(View.GONE);
            }

            @Override
            public void onError(int errMessage) {
                promptText.setVisibility(View.VISIBLE);
                promptText.setText(errMessage);
            }
        };
        inputLineMobile.setValidator(validator);
        inputLineMobile.addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                // Keeps mobileNumber in step with the field, so the send click reads the number
                // currently typed.
                if(inputLineMobile.getInput() != null) {
                    mobileNumber = inputLineMobile.getInput().toString();
                }
                // Gray send text marks an invalid number, but the button stays enabled; the click
                // validates again before anything is sent.
                if( inputLineMobile.validate()){
                    promptText.setVisibility(View.GONE);
                    sendText.setTextColor(ContextCompat.getColor(mContext, R.color.txt_bg));
                } else {
                    sendText.setTextColor(ContextCompat.getColor(mContext, R.color.txt_light_gray));
                }
            }
        });
        View captchaView = findViewById(R.id.input_password);
        // The send button is looked up inside the captcha input view, not the mobile one.
        sendText = (TextView) captchaView.findViewById(R.id.btn_get_validate_code);
        sendText.setTextColor(ContextCompat.getColor(mContext, R.color.txt_light_gray));
        sendText.setText(R.string.get_verify_number);
        sendText.setEnabled(true);
        sendText.setOnClickListener(this);
        captchaEdit = (EditText) captchaView.findViewById(android.R.id.input);
        captchaEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        captchaEdit.setHint(R.string.validate_code);
        // Code input is limited to six characters; any non-empty entry passes the captcha
        // validator.
        captchaEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        inputLineCaptcha = new InputLine(captchaView, R.drawable.icon_code);
        Validator captchaValidator = new Validator(R.string.captcha_input_err) {

            @Override
            public boolean isValid(@Nullable CharSequence input) {
                return  input != null && input.length() > 0;
            }

            @Override
            public void onError(int errMessage) {
                promptText.setVisibility(View.VISIBLE);
                promptText.setText(errMessage);
            }

            @Override
            public void onPass() {
                promptText.setVisibility(View.GONE);
            }
        };
        inputLineCaptcha.setValidator(captchaValidator);
        inputLineCaptcha.addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                if( inputLineCaptcha.validate()){
                    promptText.setVisibility(View.GONE);
                    queryButton.setTextColor(ContextCompat.getColor(mContext, R.color.txt_bg));
                } else {
                    queryButton.setTextColor(ContextCompat.getColor(mContext, R.color.login_line));
                }
            }
        });
        // A number given through setMobileNumber before onCreate ran was only stored, so it is
        // written into the field here once the field exists.
        if(!TextUtils.isEmpty(mobileNumber)){
            mobileEdit.setText(mobileNumber);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel:
                dismiss();
                break;
            case R.id.btn_get_validate_code:
                mobileEdit.clearFocus();
                // Nothing is sent unless the number validates; without a listener the countdown
                // does not start either, so the button keeps accepting clicks.
                if(inputLineMobile.validate() ){
                    Util.hideSoftInput(v);
                    if (mListener != null){
                        startCountDown();
                        mListener.sendCaptcha(mobileNumber);
                    }
                }
                break;
            case R.id.done:
                captchaEdit.clearFocus();
                // Both fields are checked, so an invalid number blocks binding even when a code is
                // entered; the dialog closes only when a listener received the code.
                if(inputLineMobile.validate() && inputLineCaptcha.validate() ){
                    Util.hideSoftInput(v);
                    if (mListener != null){
                        mListener.bindPhone(captchaEdit.getText().toString());
                        dismiss();
                    }
                }
                break;
        }

    }

    private void startCountDown(){
        // Disabling the button stops a second request during the countdown; resume turns it back
        // on.
        sendText.setEnabled(false);
        timer = new CountDownTimer(MINUTE, SECOND) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left using integer division, e.g. 42700 ms gives 42 and the
                // text "42s".
                sendText.setText(String.format("%ss", String.valueOf(millisUntilFinished / SECOND)));
            }

            @Override
            public void onFinish() {
                this.cancel();
                // Cleared before resume, so resume does not cancel the finished timer a second
                // time.
                timer = null;
                resume();
            }
        };
        timer.start();
    }

    public interface OnMobileBindListener {

        void sendCaptcha(String number);

        void bindPhone(String code);
    }

    private OnMobileBindListener mListener;

    public void setOnMobileBindListener(OnMobileBindListener l){
        mListener = l;
    }

    /**
     * Works before or after the dialog is created: with no field yet the number is only stored,
     * and onCreate applies it.
     */
    public void setMobileNumber(String number) {
        this.mobileNumber = number;
        if(mobileEdit!= null) {
            mobileEdit.setText(mobileNumber);
        }
    }


    /**
     * Does nothing before onCreate, since promptText is assigned there.
     */
    public void setPromptText(String prompt){
        if(promptText != null) {
            promptText.setVisibility(View.VISIBLE);
            promptText.setText(prompt);
        }
    }

    /**
     * Public, so it can stop the countdown early; it also runs when the countdown ends. The send
     * color again follows whether the current number validates.
     */
    public void resume(){
        if(timer != null){
            timer.cancel();
        }
        if(sendText != null) {
            sendText.setEnabled(true);
            sendText.setText(R.string.send_again);
            sendText.setTextColor(ContextCompat.getColor(mContext, inputLineMobile != null && inputLineMobile.validate()?R.color.txt_bg : R.color.txt_light_gray));
        }

    }
}
