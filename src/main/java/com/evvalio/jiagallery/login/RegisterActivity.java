/*
 * Runs a phone-number screen in one of three modes, chosen by the launching intent's action
 * string: 1 registers an account, 2 sets a password for an existing number, and 3 binds a mobile
 * number. The verify button fetches the server public key, asks the server to send a password to
 * the number, and then runs a 60-second countdown on the button through a Timer and the handler.
 * Submit checks the inputs and makes sure a public key is held. It then sends the data as
 * RSA-encrypted, Base64-encoded JSON. On success it saves the returned user, sets RESULT_OK and
 * closes the screen.
 */
package com.evvalio.jiagallery.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selsavex.android.channel.JiaChannel;
import com.selsavex.android.guide.Guide;
import com.selsavex.gettui.push.JiaGetuiPushManager;
import com.segment.analytics.ObjectInfo;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.model.LoginRequest;
import com.evvalio.jiagallery.model.LoginResultMsg;
import com.evvalio.jiagallery.model.UserInfo;
import com.evvalio.jiagallery.network.CallBack;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.network.URLConstant;
import com.evvalio.jiagallery.utils.Base64Util;
import com.evvalio.jiagallery.utils.RSAUtil;
import com.evvalio.jiagallery.utils.ToastUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.ProgressDialog;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("HandlerLeak")
public class RegisterActivity extends BaseActivity implements OnClickListener {
    private static final String TAG = "RegisterActivity";

    /**
     * Accepts exactly 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more digits. A number
     * whose second digit is 2, or one with only 10 digits, does not match.
     */
    private static final String MOBILE = "^1([37584][0-9])\\d{8}$";
    /**
     * Mode parsed from the intent action in setSwitchView: 1 register, 2 forgotten password, 3
     * bind mobile. It stays 0 when the action is null, so no mode branch in setSwitchView,
     * clickVerifyBtn or doNext runs.
     */
    private int action;
    private TextView titleBar;
    private TextView titleComplete;
    private EditText mobileEditText;
    private EditText passwordEditText;
    private Button verifyButton;
    /**
     * Created by startTimer and cancelled by updateHandlerData on the tick that brings runTime to
     * zero.
     */
    private Timer timer;
    private final int SUCCESS = 1;
    /**
     * RE_TIME is the countdown length in seconds and runTime the seconds left. While runing is
     * true, clickVerifyBtn refuses new requests.
     */
    private int RE_TIME = 60;
    private int runTime = 0;
    private Boolean runing = false;
    private TextView tvUserProtocol;
    private View userSelectView;
    private CheckBox usercCheckBox;
    private ProgressDialog mProgressDialog;
    private BroadcastReceiver receiver;
    /**
     * Created on the main thread, so it handles messages there. VerifyTask ticks on the Timer
     * thread and reaches the button only by posting to this handler.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS:
                    updateHandlerData(msg);
                    break;

                default:
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_register);
        setSwitchView();
        // Closes this screen whenever an exitLogin broadcast arrives; the intent action it reads
        // does not change that outcome.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d(TAG, "exitLogin");
                String action = getIntent().getAction();
                if (action != null && action.equals("wallet")) {
                }
                finish();
            }
        };
        // Paired with unregisterReceiver in onDestroy; the two calls must stay in matching
        // lifecycle methods.
        registerReceiver(receiver, new IntentFilter("exitLogin"));

        // The keyboard opens after a 500 ms delay (see showKeyboard), by which time setSwitchView
        // has already bound mobileEditText.
        showKeyboard(RegisterActivity.this, mobileEditText);
        //初始化dialog
        mProgressDialog = new ProgressDialog(this);
        Guide.onPageStart(this, "注册页面");
        track.onPageCreate("RegisterPage");
    }

    @Override
    protected void onResume() {
        super.onResume();
        track.onPageLoaded("RegisterPage");
    }

    @Override
    protected void onPause() {
        super.onPause();
        track.onPagePause("RegisterPage");
    }

    /**
     * 更新验证按钮
     */
    protected void updateHandlerData(Message msg) {
        // Called once per tick. The button shows the seconds left, e.g. 59, 58 and so on. The tick
        // that brings runTime to 0 cancels the timer, clears runing and restores the label: the
        // verification-code text in mode 3, otherwise the default-password text.
        if (runTime <= 0) {
            timer.cancel();
            runing = false;
            if (action == 3)
                verifyButton.setText(getResources().getString(
                        R.string.register_yanzhen));
            else
                verifyButton.setText(getResources().getString(
                        R.string.register_defaultpasswrod));
        } else {

            verifyButton.setText(String.valueOf(runTime));

        }
    }

    private void setSwitchView() {
        // The action carries the mode as a number string such as "2". A non-numeric action makes
        // Integer.valueOf throw NumberFormatException.
        String actionString = getIntent().getAction();
        if (actionString != null)
            action = Integer.valueOf(actionString);
        titleBar = (TextView) findViewById(R.id.title_bar);
        titleComplete = (TextView) findViewById(R.id.title_complete);
        titleComplete.setVisibility(View.VISIBLE);
        titleComplete.setText(R.string.submit);
        // The title bar's complete button is the submit button for every mode.
        titleComplete.setOnClickListener(onSubmitClickListener);
        mobileEditText = (EditText) findViewById(R.id.register_mobile);
        passwordEditText = (EditText) findViewById(R.id.register_text);
        verifyButton = (Button) findViewById(R.id.register_getpwbtn);
        verifyButton.setOnClickListener(this);
        userSelectView = findViewById(R.id.user_protocol);
        usercCheckBox = (CheckBox) findViewById(R.id.user_check);
        tvUserProtocol = (TextView) findViewById(R.id.tv_toUserProtocol);
        tvUserProtocol.setOnClickListener(this);
        findViewById(R.id.ibtn_left).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only registration shows the user-agreement row. Forgotten password prefills the phone
        // stored by the application object. Bind mobile turns the password field into a
        // verification-code field.
        switch (action) {
            case 1:// 注册
                titleBar.setText(R.string.login_register);
                userSelectView.setVisibility(View.VISIBLE);
                break;
            case 2:// 忘记密码
                titleBar.setText(R.string.login_forget);
                mobileEditText.setText(app.getUserInfo().phone);
                break;
            case 3:// 绑定手机号码
                titleBar.setText(R.string.login_bindmobile);
                passwordEditText.setHint(R.string.register_input_code);
                verifyButton.setText(R.string.register_yanzhen);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_left:
                finish();
                break;
            case R.id.register_getpwbtn:
                clickVerifyBtn();

                track.trackButton("get_initial_password");

                break;
            case R.id.tv_toUserProtocol:
            	startActivity(new Intent(this, com.evvalio.jiagallery.login.ProtocolActivity.class));
                track.trackButton("register_protocol");
                break;
        }
    }

    public void clickVerifyBtn() {

        // A running countdown blocks another code request until updateHandlerData clears runing.
        if (runing) {
            ToastUtil.showToast(this, "请稍等...", Toast.LENGTH_SHORT);
        } else {
            String mobile = mobileEditText.getText().toString();
            // An empty field and a malformed number get different messages; only a number that
            // passes IsMobile reaches the network.
            if (mobile.equals("")) {
                ToastUtil.showToast(this, R.string.register_mobile_error1,
                        Toast.LENGTH_SHORT);
            } else {
                if (!IsMobile(mobile)) {
                    ToastUtil.showToast(this, R.string.register_mobile_error2,
                            Toast.LENGTH_SHORT);
                } else {
                    //发送验证码
                    mProgressDialog.show();
                    // Fetches the public key (the "salt") before requesting a password. Only modes
                    // 1 and 2 continue from here. In other modes the progress dialog is dismissed
                    // and no request is made.
                    Util.getQOPENMsg(new CallBack() {

                        @Override
                        public void onSuccess(Object object) {
                            switch (action) {
                                case 1:
                                    // The mode is sent to the server as pwd_type, "1" for register
                                    // or "2" for forgotten password.
                                    getPwdByMobile("1");//注册
                                    break;
                                case 2:
                                    getPwdByMobile("2");//忘记密码
                                    break;
                                default:
                                    if (mProgressDialog != null)
                                        mProgressDialog.dismiss();
                                    break;
                            }
                        }

                        @Override
                        public void onFailed(Object object) {
                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                            }
                            ToastUtil.showToast(getApplicationContext(), R.string.not_null_network);
                        }
                    });
                }
            }
        }

    }

    OnClickListener onSubmitClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            final String mobile = mobileEditText.getText().toString();
            final String password = passwordEditText.getText().toString();
            // Checks run in this order: mobile format, non-empty password, network, public key. An
            // empty password gets a message about the initial password in modes 1 and 2, and about
            // the verification code otherwise.
            if (!IsMobile(mobile))
                ToastUtil.showToast(RegisterActivity.this,
                        R.string.register_mobile_error1, Toast.LENGTH_SHORT);
            else if (password.length() > 0) {
                if (!Util.isNetworkAvailable()) {
                    ToastUtil.showToast(RegisterActivity.this, "无网络链接，请设置网络");
                } else {
                    // The key is cached in URLConstant.public_key. When it is empty, submit
                    // fetches it first and continues only if the fetch leaves a non-empty key. A
                    // failed fetch only closes the dialog.
                    if (Util.stringIsNotEmpty(URLConstant.public_key)) {
                        doNext(mobile, password);
                    } else {
                        //盐值锁
                        if (mProgressDialog != null && !mProgressDialog.isShowing())
                            mProgressDialog.show();
                        Util.getQOPENMsg(new CallBack() {
                            @Override
                            public void onSuccess(Object object) {
                                if (mProgressDialog != null)
                                    mProgressDialog.dismiss();
                                if (Util.stringIsNotEmpty(URLConstant.public_key)) {
                                    doNext(mobile, password);
                                } else {
                                    ToastUtil.showToast(RegisterActivity.this, "盐值获取失败，请重试！");
                                }
                            }

                            @Override
                            public void onFailed(Object object) {
                                if (mProgressDialog != null)
                                    mProgressDialog.dismiss();
                            }
                        });
                    }
                }
            } else {
                if (action == 1 || action == 2) {
                    ToastUtil.showToast(RegisterActivity.this, "初始密码不能为空", Toast.LENGTH_SHORT);
                } else {
                    ToastUtil.showToast(RegisterActivity.this, "验证码不能为空", Toast.LENGTH_SHORT);
                }
            }
        }
    };

    private void doNext(String mobile, String password) {

        switch (action) {
            case 1:// 注册
                // Registration goes ahead only with the agreement checkbox ticked; otherwise only
                // a message is shown.
                if (!usercCheckBox.isChecked()) {
                    ToastUtil.showToast(RegisterActivity.this, "请仔细阅读用户协议并同意");
                } else {
                    RegisterFlter flter = new RegisterFlter();
                    flter.register_ip = Util.getHostIp();
                    flter.app_id = "330";
                    flter.mobile = mobileEditText.getText().toString();
                    flter.pwd = passwordEditText.getText().toString();
                    flter.source = "android app";

                    // The payload is turned into JSON, encrypted with the server RSA public key
                    // and Base64-encoded. The server receives only that string.
                    String msg = Util.objectToJson(flter);
                    //加密数据并转换为Base64
                    byte[] msg_byte = RSAUtil.encryptByPublicKey(msg.getBytes(), URLConstant.public_key);
                    String msg_plaintext = Base64Util.encode(msg_byte);

                    userRegister(msg_plaintext);
                }
                break;
            case 2:// 初始化密码
                // Kept in the loginRequest field; getPwdByMobile builds its own local LoginRequest
                // and does not touch it.
                loginRequest = new LoginRequest();
                loginRequest.app_id = "330";
                loginRequest.mobile = mobile;
                loginRequest.pwd = password;

                String init_msg = Util.objectToJson(loginRequest);
                byte[] init_msg_byte = RSAUtil.encryptByPublicKey(init_msg.getBytes(), URLConstant.public_key);
                String init_msg_plaintext = Base64Util.encode(init_msg_byte);

                initPassword(init_msg_plaintext);
                break;
        }
    }

    LoginRequest loginRequest;
    /**
     * Runs only after the public key fetch succeeds, because the request body is encrypted with
     * that key. On success the dialog closes and the countdown starts. On failure the server
     * message is shown when the result is a LoginResultMsg.
     */
    private void getPwdByMobile(String type) {

        String mobile = mobileEditText.getText().toString();
        String client_ip = Util.getHostIp();

        LoginRequest loginRequest = new LoginRequest();
        loginRequest.mobile = mobile;
        Log.e("loginRequest.mobile", mobile);
        loginRequest.client_ip = client_ip;
        Log.e("loginRequest.client_ip", client_ip);
        loginRequest.pwd_type = type;
        Log.e("loginRequest.pwd_type", type);
        // With no network only a message is shown and no request is sent.
        if (!Util.isNetworkAvailable()) {
            ToastUtil.showToast(RegisterActivity.this, "无网络链接，请设置网络");
        } else {
            String msg = Util.objectToJson(loginRequest);
            //加密数据并转换为Base64
            byte[] msg_byte = RSAUtil.encryptByPublicKey(msg.getBytes(), URLConstant.public_key);
            String pwd_msg_plaintext = Base64Util.encode(msg_byte);

            RequestUtil.getPwdByMobile(pwd_msg_plaintext,
                    new CallBack() {

                        @Override
                        public void onSuccess(Object object) {

                            if (mProgressDialog != null)
                                mProgressDialog.dismiss();

                            startTimer();
                        }

                        @Override
                        public void onFailed(Object object) {
                            if (mProgressDialog != null)
                                mProgressDialog.dismiss();

                            if (object instanceof LoginResultMsg) {
                                LoginResultMsg loginResultMsg = (LoginResultMsg) object;
                                ToastUtil.showToast(RegisterActivity.this, loginResultMsg.msg_encrypted.msg, Toast.LENGTH_SHORT);
                            }
                        }
                    });
        }
    }

    private void startTimer() {
        // Uses a daemon timer that fires at once and then every 1000 ms; each firing runs a
        // VerifyTask.
        timer = new Timer(true);
        timer.schedule(new VerifyTask(), 0, 1000);
        runing = true;
        runTime = RE_TIME;
        verifyButton.setText(String.valueOf(runTime));
    }

    /**
     * Each run lowers runTime by one and posts SUCCESS, so the UI changes on the handler's thread.
     * Sixty runs take runTime from 60 to 0.
     */
    class VerifyTask extends TimerTask {

        @Override
        public void run() {
            Message msg = new Message();
            msg.what = SUCCESS;
            runTime--;
            handler.sendMessage(msg);
        }

    }

    /**
     * 注册
     */
    private void userRegister(String msg_encrypted) {

        mProgressDialog.show();

        RequestUtil.mobileRegist(msg_encrypted,
                new CallBack() {

                    @Override
                    public void onSuccess(Object object) {

                        mProgressDialog.dismiss();

                        // The decrypted result in the LoginResultMsg gives the mobile, id, login
                        // name and face image URL, and auth_info gives the session id. Together
                        // they form the saved UserInfo.
                        LoginResultMsg loginResultMsg = (LoginResultMsg) object;
                        UserInfo info = new UserInfo();
                        info.phone = loginResultMsg.msg_encrypted.result.mobile;
                        info.user_id = loginResultMsg.msg_encrypted.result.id;
                        info.session = loginResultMsg.auth_info.sessionid;
                        info.nickname = loginResultMsg.msg_encrypted.result.login_name;
                        info.photo_url = loginResultMsg.msg_encrypted.result.absolute_face_image_url;

                        app.saveUserInfo(info);


                        // Push binding uses the install channel and falls back to "qijia" when it
                        // is null or empty.
                        String channel = JiaChannel.getChannel(RegisterActivity.this);
                        if (channel == null || "".equals(channel))
                            channel = "qijia";
                        JiaGetuiPushManager.getInstance().bindAppUserId(info.user_id, getApplicationContext(), "tuku", channel);

                        RequestUtil.login_TK(info.user_id, null);

                        // The caller gets RESULT_OK. finish only schedules the close, so the
                        // tracking and behaviour calls below still run.
                        setResult(RESULT_OK);
                        finish();

                        track.setUser(info.user_id, info.identity);

                        track.trackUserAction("Register",
                                ObjectInfo.create(app).putAction("注册"));

                        RequestUtil.userBehaviorApi(info.user_id, "XW00001");
                    }

                    @Override
                    public void onFailed(Object object) {
                        mProgressDialog.dismiss();
                        if (object instanceof LoginResultMsg) {
                            LoginResultMsg loginResultMsg = (LoginResultMsg) object;
                            ToastUtil.showToast(RegisterActivity.this, loginResultMsg.msg_encrypted.msg, Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * 初始化密码
     */
    private void initPassword(String msg_encrypted) {

        mProgressDialog.show();

        RequestUtil.initPassword(msg_encrypted,
                new CallBack() {

                    @Override
                    public void onSuccess(Object object) {
                        mProgressDialog.dismiss();
                        // Maps the response to UserInfo the same way userRegister does, but skips
                        // push binding and tracking.
                        LoginResultMsg loginResultMsg = (LoginResultMsg) object;
                        UserInfo info = new UserInfo();
                        info.phone = loginResultMsg.msg_encrypted.result.mobile;
                        info.user_id = loginResultMsg.msg_encrypted.result.id;
                        info.session = loginResultMsg.auth_info.sessionid;
                        info.nickname = loginResultMsg.msg_encrypted.result.login_name;
                        info.photo_url = loginResultMsg.msg_encrypted.result.absolute_face_image_url;
                        app.saveUserInfo(info);
                        RequestUtil.login_TK(info.user_id, null);
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailed(Object object) {
                        mProgressDialog.dismiss();
                        ToastUtil.showToast(RegisterActivity.this, ((LoginResultMsg) object).msg_encrypted.msg, Toast.LENGTH_SHORT);
                    }
                });
    }

    public void goBack(View v) {
        finish();
    }

    /**
     * True only when the whole string matches MOBILE, because String.matches tests the full input.
     */
    private Boolean IsMobile(String phone) {
        Boolean result = false;
        if (phone.matches(MOBILE)) {
            result = true;
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * The mode 1 registration request; doNext fills every field before it is turned into JSON and
     * encrypted.
     */
    class RegisterFlter {
        public String app_id;
        public String mobile;
        public String pwd;
        public String register_ip;
        public String source;

    }

    /**
     * Shows the soft keyboard for the given field 500 ms later, from a task on a new Timer thread.
     */
    public void showKeyboard(final Activity activity, final EditText edMoney) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager im = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                im.showSoftInput(edMoney, 0);
            }
        }, 500);
    }

}
