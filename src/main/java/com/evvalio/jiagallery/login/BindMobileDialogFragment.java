/*
 * Shows a dialog the user can't cancel, which binds a new mobile number or replaces the current
 * one by SMS code. It is the view for a BindMobile2Presenter created in onAttach. The fragment
 * builds the request JSON (the get*Json methods and getValidateCodeParams) from its current input
 * lines, and gives the presenter callbacks such as sendSuccess, showGraphEdit, hideDialog and
 * bindSuccess to drive the UI. Three SimpleInputLine wrappers share one Observer that turns the
 * send or confirm button on and off as their input changes. A sent code starts a 60-second
 * countdown on the send button, and hideDialog saves the number into the app's user info before
 * dismissing.
 */
package com.evvalio.jiagallery.login;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.selsavex.android.data.entity.capthca.CaptchaParams;
import com.selsavex.android.domain.mine.mobile.BindMobile2Presenter;
import com.selsavex.android.domain.mine.mobile.IBindMobile2Presenter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.captcha.CaptchaDialog;
import com.evvalio.jiagallery.login2.Validator;
import com.evvalio.jiagallery.model.UserInfo;
import com.evvalio.jiagallery.utils.ToastUtil;
import com.evvalio.jiagallery.utils.Util;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

public class BindMobileDialogFragment extends DialogFragment implements View.OnClickListener,
        IBindMobile2Presenter.IBindMobileView {
    /**
     * Argument keys written by newInstance and read back in onAttach.
     */
    private static final String IS_MODIFY = "is_modify";
    private static final String PHONE = "phone";

    private EditText phoneEdit;
    private EditText captchaEdit;
    private TextView sendBtn;
    private TextView queryBtn;
    private TextView titleTv;
    private EditText graphEdit;
    private ImageView graphIv;
    private CountDownTimer timer;

    // 是否重新绑定
    private boolean isModify;
    /**
     * Countdown length in milliseconds (60,000), ticking once per second in startCountDownTimer.
     */
    private static final int ONE_MINUTE = 60 * 1000;
    private Dialog dialog;
    private View.OnClickListener queryClickListener;
    private BindSuccessListener bindSuccessListener;
    private String phone;
    private SimpleInputLine phoneLine;
    private SimpleInputLine captchaLine;
    private SimpleInputLine graphLine;
    /**
     * When non-empty, getCaptchaJson sends this as "captcha_id" and graphStr as "captcha";
     * sendSuccess resets both to empty so later requests leave them out.
     */
    private String graphId;
    private String graphStr;

    private IBindMobile2Presenter presenter;
    /**
     * Shared by all three input lines, so it runs on a change to any of them. With graphId empty,
     * the confirm button is enabled only when both the phone and the SMS code lines validate.
     */
    private final Observer observer = new Observer() {
        @Override
        public void update(Observable observable, Object data) {
            if (!TextUtils.isEmpty(graphId)) {
                sendBtn.setEnabled(graphLine.validate());
            } else {
                queryBtn.setEnabled(phoneLine.validate() && captchaLine.validate());
            }
        }
    };

    public interface BindSuccessListener {
        void onBindSuccess(String phone);
    }

    /**
     * Use this factory to create the fragment: onAttach reads both values from the arguments
     * Bundle and would fail on a null Bundle.
     */
    public static BindMobileDialogFragment newInstance(boolean isModify, String phone) {
        Bundle args = new Bundle();
        args.putBoolean(IS_MODIFY, isModify);
        args.putString(PHONE, phone);
        BindMobileDialogFragment fragment = new BindMobileDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A missing IS_MODIFY key falls back to false, which gives the "verify" title and the
        // "bind" button text.
        isModify = getArguments().getBoolean(IS_MODIFY, false);
        phone = getArguments().getString(PHONE);
        presenter = new BindMobile2Presenter();
        presenter.setView(this);
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The Dialog and its views are built only once and the cached instance is reused on later
        // calls, so the listeners and input lines are set up a single time.
        if (dialog == null) {
            dialog = new Dialog(getActivity(), R.style.DialogFragmentStyle);
            View root = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_bind_mobile, null, false);
            dialog.setContentView(root);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // A DialogFragment is itself a DialogInterface.OnDismissListener, so dismissing the
            // dialog reaches the fragment's onDismiss.
            dialog.setOnDismissListener(this);
            // Returning true for BACK consumes the key, so only the close button or hideDialog can
            // close the dialog.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
            // The dialog is dismissed first, then the host's listener, if one is set, gets the
            // same click.
            root.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (queryClickListener != null) {
                        queryClickListener.onClick(v);
                    }
                }
            });
            titleTv = root.findViewById(android.R.id.title);
            titleTv.setText(isModify ? "修改手机号码" : "验证手机号码");
            phoneEdit = root.findViewById(R.id.phone_edit);
            phoneEdit.setText(phone);
            captchaEdit = root.findViewById(R.id.captcha_edit);
            graphEdit = root.findViewById(R.id.graph_edit);
            graphIv = root.findViewById(R.id.graph_img);
            graphIv.setOnClickListener(this);
            sendBtn = root.findViewById(R.id.send_btn);
            sendBtn.setOnClickListener(this);
            queryBtn = root.findViewById(R.id.bottom_button);
            queryBtn.setText(isModify ? "确认替换" : "绑定");
            queryBtn.setOnClickListener(this);
            // These must run after the EditText lookups above, since each SimpleInputLine wraps
            // one of those views.
            initPhoneEdit();
            initCaptchaEdit();
            initGraphEdit();
        }
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void initPhoneEdit() {
        phoneLine = new SimpleInputLine(phoneEdit);
        phoneLine.setValidator(new Validator() {
            @Override
            public boolean isValid(@Nullable CharSequence input) {
                // Null input counts as invalid; everything else is checked by Util.isPhoneNumber.
                return input != null && Util.isPhoneNumber(input.toString());
            }
        });
        phoneLine.addObserver(observer);
    }

    private void initCaptchaEdit() {
        captchaLine = new SimpleInputLine(captchaEdit);
        captchaLine.setValidator(new Validator() {
            @Override
            public boolean isValid(@Nullable CharSequence captcha) {
                // Accepts only 4 to 6 digits: "1234" and "123456" pass, while "123" and "12a4"
                // fail.
                return captcha != null && captcha.toString().matches("^[0-9]{4,6}$");
            }
        });
        captchaLine.addObserver(observer);
    }

    private void initGraphEdit() {
        graphLine = new SimpleInputLine(graphEdit);
        graphLine.setValidator(new Validator() {
            @Override
            public boolean isValid(@Nullable CharSequence graph) {
                // Exactly four ASCII letters or digits, for example "a9Zk"; five characters or any
                // symbol fail.
                return graph != null && graph.toString().matches("^[0-9A-Za-z]{4}$");
            }
        });
        graphLine.addObserver(observer);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.graph_img:
                getGraphCaptcha();
                break;
            case R.id.send_btn:
                // The send button checks the phone number again before asking the presenter to
                // validate it, and shows a toast instead when it is invalid.
                if (phoneLine.validate()) {
                    validateMobile();
                } else {
                    ToastUtil.showToast(getContext(), getString(R.string.pls_input_right_phone_number));
                }
                break;
            case R.id.bottom_button:
                submit();
                break;
        }
    }

    private void startCountDownTimer() {
        // Each tick shows the remaining seconds and keeps the button disabled. onFinish turns it
        // back on with the retry label.
        timer = new CountDownTimer(ONE_MINUTE, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // millisUntilFinished is divided with integers, so 59,600 ms shows as 59 and the
                // label reads "重新获取59s".
                sendBtn.setText(String.format("重新获取%1$ss", millisUntilFinished / 1000));
                sendBtn.setEnabled(false);
            }

            @Override
            public void onFinish() {
                cancel();
                sendBtn.setText("重新获取");
                sendBtn.setEnabled(true);
            }
        };
        timer.start();
    }

    private void getCaptcha() {
        presenter.getCaptcha();
    }

    /**
     * The isModify flag chosen in newInstance decides which presenter call is made.
     */
    private void submit() {
        if (isModify) {
            presenter.updateMobile();
        } else {
            presenter.bindMobile();
        }
    }

    private void getGraphCaptcha() {
        presenter.getGraphCaptcha();
    }

    private void validateMobile() {
        presenter.validateMobile();
    }

    @Override
    public void showProgress() {
        if (getActivity() != null) {
            ((BaseActivity)getActivity()).showProgress();
        }
    }

    @Override
    public void hideProgress() {
        if (getActivity() != null) {
            ((BaseActivity)getActivity()).hideProgress();
        }
    }

    /**
     * Request body for sending the SMS code. The image captcha pair is added only while graphId
     * and graphStr are non-empty.
     */
    @Override
    public String getCaptchaJson() {
        HashMap<String, String> params = new HashMap();
        params.put("appkey", "YOUR_APP_KEY");
        params.put("deviceid", Util.getDeviceId());
        params.put("platform", "android");
        params.put("mobile", phoneLine.getInput().toString());
        params.put("client_ip", Util.getHostIp());
        if (!TextUtils.isEmpty(graphStr)) {
            params.put("captcha", graphStr);
        }
        if (!TextUtils.isEmpty(graphId)) {
            params.put("captcha_id", graphId);
        }
        return Util.objectToJson(params);
    }

    @Override
    public void sendSuccess() {
        graphId = "";
        graphStr = "";
        // The parent of graphIv is the image captcha row; it is hidden once a code has been sent,
        // and the countdown then starts.
        if (graphIv != null && ((ViewGroup) graphIv.getParent()).getVisibility() == View.VISIBLE) {
            ((ViewGroup) graphIv.getParent()).setVisibility(View.GONE);
        }
        startCountDownTimer();
    }

    @Override
    public void showGraphEdit(String graph, String graphId) {
        CaptchaDialog dialog = new CaptchaDialog();
        Bundle bundle = new Bundle();
        bundle.putString("captcha_id", graphId);
        bundle.putString("captcha", graph);
        dialog.setArguments(bundle);
        dialog.setValidateCodeGetter(presenter);
        dialog.show(getChildFragmentManager(), "captcha_login");
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToast(getContext(), message);
    }

    @Override
    public String getGraphCaptchaJson() {
        HashMap<String, String> params = new HashMap<>();
        params.put("appkey", "YOUR_APP_KEY");
        params.put("deviceid", Util.getDeviceId());
        params.put("platform", "android");
        params.put("mobile", phoneLine.getInput().toString());
        params.put("client_ip", Util.getHostIp());
        return Util.objectToJson(params);
    }

    @Override
    public String getSubmitJson() {
        // The phone field is refreshed here, so bindSuccess later reports the number that was
        // actually submitted.
        phone = phoneLine.getInput().toString();
        HashMap<String, String> params = new HashMap();
        params.put("appkey", "YOUR_APP_KEY");
        params.put("deviceid", Util.getDeviceId());
        params.put("platform", "android");
        params.put("mobile", phone);
        params.put("code", captchaLine.getInput().toString());
        params.put("client_ip", Util.getHostIp());
        params.put("user_id", MainApplication.getInstance().getUserId_2());
        params.put("session_id", MainApplication.getInstance().getSession());
        return Util.objectToJson(params);
    }

    @Override
    public String getValidateJson() {
        HashMap<String, String> params = new HashMap();
        params.put("appkey", "YOUR_APP_KEY");
        params.put("deviceid", Util.getDeviceId());
        params.put("platform", "android");
        params.put("mobile", phoneLine.getInput().toString());
        params.put("client_ip", Util.getHostIp());
        return Util.objectToJson(params);
    }

    @Override
    public void hideDialog() {
        // The typed number is written into the cached UserInfo and saved before the dismiss is
        // scheduled.
        UserInfo userInfo = MainApplication.getInstance().getUserInfo();
        userInfo.phone = phoneLine.getInput().toString();
        MainApplication.getInstance().saveUserInfo(userInfo);
        if (queryBtn != null) {
            // Dismissal waits one second on queryBtn's handler. If the views were never created,
            // the fragment stays open.
            queryBtn.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BindMobileDialogFragment.this.dismiss();
                }
            }, 1000);
        }
    }

    @Override
    public void bindSuccess() {
        // Passes the number stored by getSubmitJson; with no listener set, nothing is reported.
        if (bindSuccessListener != null) {
            bindSuccessListener.onBindSuccess(phone);
        }
    }

    @Override
    public void disableSendBtn() {
        sendBtn.setEnabled(false);
    }

    @Override
    public void showCountDown() {
        startCountDownTimer();
    }

    @Override
    public void showFailedToast() {

    }

    /**
     * Typed version of getValidateJson's fields, used by the captcha flow.
     */
    @Override
    public CaptchaParams getValidateCodeParams() {
        CaptchaParams params = new CaptchaParams();
        params.setAppKey("YOUR_APP_KEY");
        params.setPlatform("android");
        params.setClientIp(Util.getHostIp());
        params.setDeviceId(Util.getDeviceId());
        params.setMobile(phoneLine.getInput().toString());
        return params;
    }


    /**
     * Also called by the close button after it dismisses the dialog.
     */
    public void setOnQueryClickListener(View.OnClickListener queryClickListener) {
        this.queryClickListener = queryClickListener;
    }

    public void setBindSuccessListener(BindSuccessListener listener) {
        this.bindSuccessListener = listener;
    }
}
