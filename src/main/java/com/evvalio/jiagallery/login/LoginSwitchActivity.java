/*
 * Password login screen for the user already saved in the app: it shows that user's phone number
 * partly masked and asks only for the password. A login encrypts the request with RSA and sends
 * it. On success it saves the returned user, binds push and analytics to the user id, replays any
 * stored push URL, and finishes with RESULT_OK and a JSON databack extra. The switch, register and
 * forgot-password screens are started for a result, and any RESULT_OK from them also finishes this
 * screen with RESULT_OK.
 */
package com.evvalio.jiagallery.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selsavex.android.channel.JiaChannel;
import com.selsavex.android.guide.Guide;
import com.selsavex.android.hybrid.core.HybridActivity;
import com.selsavex.gettui.push.JiaGetuiPushManager;
import com.segment.analytics.ObjectInfo;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.jiapush.ProcessPushUtils;
import com.evvalio.jiagallery.model.LoginRequest;
import com.evvalio.jiagallery.model.LoginResultMsg;
import com.evvalio.jiagallery.model.UserInfo;
import com.evvalio.jiagallery.network.CallBack;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.network.URLConstant;
import com.evvalio.jiagallery.utils.Base64Util;
import com.evvalio.jiagallery.utils.Log;
import com.evvalio.jiagallery.utils.RSAUtil;
import com.evvalio.jiagallery.utils.ToastUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.ProgressDialog;

import java.util.Timer;
import java.util.TimerTask;

public class LoginSwitchActivity extends BaseActivity implements View.OnClickListener {
    private UserInfo info;
    private TextView titleBar;
    private TextView loginTextView;
    private EditText passwEditText;
    private TextView forgetBtnTextView;
    private Button login;
    private Button register;
    private TextView loginSwitchTextView;

    private LoginRequest loginRequest;
    private ProgressDialog mProgressDialog;
    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_switch);
        // info must hold a saved phone, because setupViews masks it and clickLoginBtn uses it as
        // the login name.
        info = app.getUserInfo();
        // The push URL from the launching intent is kept on the app until a successful login runs
        // processPush.
        app.setPushUrl(getIntent().getStringExtra("push_url"));
        setupViews();
        mProgressDialog = new ProgressDialog(this);
        // Runs after setupViews because passwEditText is only looked up there.
        showKeyboard(this, passwEditText);
        Guide.onPageStart(this, "用户切换");
        track.onPageCreate("LoginPage");
    }

    @Override
    protected void onResume() {
        super.onResume();
        track.onPageLoaded("LoginPage");
    }

    @Override
    protected void onPause() {
        super.onPause();
        track.onPagePause("LoginPage");
    }

    private void setupViews() {
        titleBar = (TextView) findViewById(R.id.title_bar);
        loginTextView = (TextView) findViewById(R.id.user_name);
        loginSwitchTextView = (TextView) findViewById(R.id.tv_login_switch);
        forgetBtnTextView = (TextView) findViewById(R.id.clickForgetBtn_tv);
        login = (Button) findViewById(R.id.submit_btn);
        register = (Button) findViewById(R.id.login_register_btn);

        findViewById(R.id.ibtn_left).setOnClickListener(this);
        loginSwitchTextView.setOnClickListener(this);
        forgetBtnTextView.setOnClickListener(this);
        login.setOnClickListener(this);
        register.setOnClickListener(this);

        // mask the middle digits of the stored phone number
        StringBuffer sb = new StringBuffer();
        // Characters at indices 4 to 9 become stars and the rest stay. For example, 12345678901
        // becomes 1234******1, while a number of four characters or fewer is shown unchanged.
        for (int i = 0; i < info.phone.length(); i++) {
            if (i > 3 && i < 10) {
                sb.append("*");
            } else {
                sb.append(info.phone.charAt(i));
            }
        }
        loginTextView.setText(sb.toString());

        titleBar.setText(R.string.login_text);
        passwEditText = (EditText) findViewById(R.id.login_password);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from any child, whatever its request code, is passed on as this screen's
        // result, and the screen closes.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_left:
                finish();
                break;
            case R.id.submit_btn:
                clickLoginBtn();
                track.trackButton("login");
                break;
            case R.id.tv_login_switch:
                clickSwitchBtn();
                track.trackButton("switch_user");
                break;
            case R.id.clickForgetBtn_tv:
                clickForgetBtn();
                track.trackButton("forget_password");
                break;
            case R.id.login_register_btn:
                clickRegisterBtn();
                track.trackButton("register");
                break;
        }
    }

    public void clickSwitchBtn() {
        Intent intent = new Intent(this, MineLoginActivity.class);
        startActivityForResult(intent, 0);
    }

    /**
     * The register and forgot-password buttons open the same RegisterActivity and differ only by
     * action 1 or 2 and request codes 1001 and 1000.
     */
    public void clickRegisterBtn() {
        Intent intent_regist = new Intent(this, RegisterActivity.class);
        intent_regist.setAction("1");
        startActivityForResult(intent_regist, 1001);
    }

    public void clickForgetBtn() {
        Intent intent_forget = new Intent(this, RegisterActivity.class);
        intent_forget.setAction("2");
        startActivityForResult(intent_forget, 1000);
    }

    public void goBack(View v) {
        finish();
    }

    public void clickLoginBtn() {
        String name = info.phone;
        String password = passwEditText.getText().toString();
        // Only an empty password is rejected here; the login name always comes from the saved
        // user, not from user input.
        if (password.equals("")) {
            ToastUtil.showToast(this, R.string.login_password_nullerror, Toast.LENGTH_SHORT);
        } else {
            loginRequest = new LoginRequest();
            loginRequest.app_id = "330";
            loginRequest.login_name = name;
            loginRequest.password = password;
            loginRequest.last_login_ip = Util.getHostIp();
            if (Util.isNetworkAvailable()) {
                mProgressDialog.show();
                // Util.getQOPENMsg runs first. Only its success path encrypts and sends the login;
                // its failure path dismisses the progress dialog and shows a network error.
                Util.getQOPENMsg(new CallBack() {

                    @Override
                    public void onSuccess(Object object) {
                        // The LoginRequest is turned into JSON, encrypted with
                        // URLConstant.public_key and Base64-encoded, so msg_plaintext actually
                        // holds encrypted text.
                        byte[] msg_byte = RSAUtil.encryptByPublicKey(Util.objectToJson(loginRequest).getBytes(), URLConstant.public_key);
                        String msg_plaintext = Base64Util.encode(msg_byte);
                        login(msg_plaintext);
                    }

                    @Override
                    public void onFailed(Object object) {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        ToastUtil.showToast(getApplicationContext(), R.string.not_null_network);
                    }
                });
            } else {
                ToastUtil.showToast(this, "无网络链接，请设置网络");
            }

        }

    }

    public void login(String msg_plaintext) {
        RequestUtil.login(msg_plaintext, new CallBack() {

            @Override
            public void onSuccess(Object object) {
                mProgressDialog.dismiss();
                LoginResultMsg loginResultMsg = (LoginResultMsg) object;
                // A fresh UserInfo is built from the reply instead of updating the saved one:
                // phone, id, session, login name as nickname, and face image URL.
                UserInfo info = new UserInfo();
                info.phone = loginResultMsg.msg_encrypted.result.mobile;
                info.user_id = loginResultMsg.msg_encrypted.result.id;
                info.session = loginResultMsg.auth_info.sessionid;
                info.nickname = loginResultMsg.msg_encrypted.result.login_name;
                info.photo_url = loginResultMsg.msg_encrypted.result.absolute_face_image_url;
                app.saveUserInfo(info);
                String channel = JiaChannel.getChannel(LoginSwitchActivity.this);
                // A null or empty channel falls back to a fixed default before the push binding.
                if (channel == null || "".equals(channel)) {
                    channel = "qijia";
                }
                JiaGetuiPushManager.getInstance().bindAppUserId(info.user_id, getApplicationContext(), "tuku", channel);
                RequestUtil.login_TK(info.user_id, null);

                // Announces the login with the LOADJS action to any registered receiver.
                sendBroadcast(new Intent("com.evvalio.jiagallery.action.LOADJS"));

                processPush();
                HybridActivity.setHeader("userId", info.user_id);
                Intent intent = new Intent();
                // databack is a JSON object with user_id, user_name and user_avatar, where a null
                // nickname or photo URL becomes an empty string, e.g.
                // {"user_id":"7","user_name":"","user_avatar":""}.
                intent.putExtra(
                        "databack",
                        String.format(
                                "{\"user_id\":\"%s\",\"user_name\":\"%s\",\"user_avatar\":\"%s\"}",
                                info.user_id, info.nickname == null ? "" : info.nickname,
                                info.photo_url
                                        == null ? "" : info.photo_url));
                setResult(Activity.RESULT_OK, intent);
                finish();
                track.setUser(info.user_id, info.identity);
                // The event name depends on the identity read from app.getUserInfo(): 1 gives
                // Login_Designer, and anything else gives Login_User.
                if (app.getUserInfo().identity.equals("1")) {
                    track.trackUserAction("Login_Designer", ObjectInfo.create(app).putAction("登录"));
                } else {
                    track.trackUserAction("Login_User", ObjectInfo.create(app).putAction("登录"));
                }
                RequestUtil.userBehaviorApi(info.user_id, "XW00004");
            }

            @Override
            public void onFailed(Object object) {
                mProgressDialog.dismiss();
                // Only a LoginResultMsg failure shows its message; any other failure object just
                // closes the dialog.
                if (object instanceof LoginResultMsg) {
                    ToastUtil.showToast(LoginSwitchActivity.this, ((LoginResultMsg) object).msg_encrypted.msg);
                }
            }
        });
    }

    private void processPush() {
        String url = app.getPushUrl();
        // The URL is cleared after handling, so the same stored push is not handled again.
        if (url != null && url.length() > 0) {
            Log.d("JiaPushMessageLog", "登录push::" + url);
            ProcessPushUtils.processPushMsg(getApplication(), null, null, url);
            app.setPushUrl(null);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters only when a receiver is set, since unregistering one that was never
        // registered throws.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    public void showKeyboard(final Activity activity, final EditText edMoney) {
        // The keyboard request runs once, 500 ms later, on the Timer's background thread rather
        // than the main thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                InputMethodManager im = (InputMethodManager) activity.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                im.showSoftInput(edMoney, 0);
            }
        }, 500);
    }
}
