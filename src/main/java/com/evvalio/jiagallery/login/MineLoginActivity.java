/*
 * Collects a login name and password, encrypts them and signs the user in, then stores the
 * returned user data, binds push and analytics to the user id and closes with RESULT_OK. A login
 * click checks the fields and the network, then calls Util.getQOPENMsg. Only that call's success
 * path builds the RSA-encrypted, Base64 payload and hands it to login(), whose callback does all
 * the post-login work. The loginRequest field is shared between clickLoginBtn and that callback.
 * The push URL from the starting intent is parked on app until processPush consumes it after a
 * successful login. The register and forgot-password screens both reuse RegisterActivity, and any
 * OK result from them also closes this screen with OK.
 */
package com.evvalio.jiagallery.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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

public class MineLoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText userNameEditText;
    private EditText passEditText;
    private Button btnLogin;
    private Button btnRegistration;
    private TextView tvLostPassWord;
    private TextView tvTitelBar;
    private LoginRequest loginRequest;

    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_login);
        // Stores the push URL from the launching intent on the app object, null if the extra is
        // absent, so processPush can replay it once login succeeds.
        MineLoginActivity.this.app.setPushUrl(getIntent().getStringExtra("push_url"));
        setupViews();

        Guide.onPageStart(this, "登陆页面");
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

        passEditText = findViewById(R.id.login_password);
        tvTitelBar = findViewById(R.id.title_bar);
        tvTitelBar.setText(R.string.login_logintext);

        btnLogin = findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(this);

        btnRegistration = findViewById(R.id.btn_registration);
        btnRegistration.setOnClickListener(this);

        tvLostPassWord = findViewById(R.id.tv_lost_password);
        tvLostPassWord.setOnClickListener(this);

        userNameEditText = findViewById(R.id.login_username);
        findViewById(R.id.ibtn_left).setOnClickListener(this);
        // The dialog is shown before the network round trip. The failure callback of getQOPENMsg
        // and both callbacks of login() dismiss it.
        mProgressDialog = new ProgressDialog(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_left:
                finish();
                break;
            case R.id.tv_lost_password:
                clickForgetBtn();
                track.trackButton("forget_password");
                break;
            case R.id.btn_login:
                clickLoginBtn();
                track.trackButton("login");
                break;
            case R.id.btn_registration:
                clickRegisterBtn();
                track.trackButton("register");
                break;
        }
    }

    /**
     * Checks run in order: a name that is empty after trimming, then an empty password, then
     * network availability. The password is not trimmed, so a password of only spaces passes. Each
     * failing check shows a toast and nothing is sent.
     */
    public void clickLoginBtn() {
        String name = userNameEditText.getText().toString().trim();
        String password = passEditText.getText().toString();
        if (name.equals("")) {
            ToastUtil.showToast(this, R.string.login_name_nullerror, Toast.LENGTH_SHORT);
        } else if (password.equals("")) {
            ToastUtil.showToast(this, R.string.login_password_nullerror, Toast.LENGTH_SHORT);
        } else {
            // Built fresh on each valid click and kept in a field so the anonymous callback below
            // can serialize it later.
            loginRequest = new LoginRequest();
            loginRequest.app_id = "330";
            loginRequest.login_name = name;
            loginRequest.password = password;
            loginRequest.last_login_ip = Util.getHostIp();
            if (!Util.isNetworkAvailable()) {
                ToastUtil.showToast(this, "无网络链接，请设置网络");
            } else {
                mProgressDialog.show();
                Util.getQOPENMsg(new CallBack() {

                    @Override
                    public void onSuccess(Object object) {
                        // Runs only after getQOPENMsg succeeds. The request is serialized to JSON,
                        // encrypted with the RSA public key from URLConstant, and Base64-encoded
                        // into text before it is sent.
                        byte[] msg_byte = RSAUtil.encryptByPublicKey(
                                Util.objectToJson(loginRequest).getBytes(),
                                URLConstant.public_key);
                        String msg_plaintext = Base64Util.encode(msg_byte);
                        login(msg_plaintext);
                    }

                    @Override
                    public void onFailed(Object object) {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        ToastUtil.showToast(MineLoginActivity.this.getApplicationContext(),
                                R.string.not_null_network);
                    }
                });
            }
        }

    }

    /**
     * Sends the encrypted payload. On success it maps the LoginResultMsg into a UserInfo, taking
     * phone, id, nickname and photo URL from msg_encrypted.result and the session from auth_info,
     * and saves it on app.
     */
    public void login(String msg_plaintext) {
        RequestUtil.login(msg_plaintext, new CallBack() {
            @Override
            public void onSuccess(Object object) {
                mProgressDialog.dismiss();
                LoginResultMsg loginResultMsg = (LoginResultMsg) object;
                UserInfo info = new UserInfo();
                info.phone = loginResultMsg.msg_encrypted.result.mobile;
                info.user_id = loginResultMsg.msg_encrypted.result.id;
                info.session = loginResultMsg.auth_info.sessionid;
                info.nickname = loginResultMsg.msg_encrypted.result.login_name;
                info.photo_url = loginResultMsg.msg_encrypted.result.absolute_face_image_url;
                app.saveUserInfo(info);
                //个推-个人版-绑定个人信息
                String channelId = JiaChannel.getChannel(MineLoginActivity.this);
                // A null or empty channel falls back to the fixed name "qijia" before the user id
                // is bound for push.
                if (channelId == null || "".equals(channelId)) {
                    channelId = "qijia";
                }
                JiaGetuiPushManager.getInstance().bindAppUserId(info.user_id, getApplicationContext(), "tuku", channelId);
                RequestUtil.login_TK(info.user_id, null);
                Intent intent = new Intent("com.evvalio.jiagallery.action.LOADJS");
                sendBroadcast(intent);
                MineLoginActivity.this.setResult(RESULT_OK);
                // Replays any pending push URL now that a session exists.
                processPush();
                HybridActivity.setHeader("userId", info.user_id);
                Intent resultIntent = new Intent();
                // Returns the user as a JSON string under "databack", with a null nickname or
                // photo URL written as an empty string, for example
                // {"user_id":"42","user_name":"","user_avatar":""}. This setResult replaces the
                // bare RESULT_OK set a few lines earlier.
                resultIntent.putExtra("databack", String.format("{\"user_id\":\"%s\",\"user_name\":\"%s\",\"user_avatar\":\"%s\"}",
                        info.user_id, info.nickname == null ? "" : info.nickname, info.photo_url == null ? "" : info.photo_url));
                setResult(RESULT_OK, resultIntent);
                finish();
                track.setUser(info.user_id, info.identity);
                // Reads identity back from the user info stored on app. The value "1" records the
                // action as Login_Designer, and anything else as Login_User.
                if (MineLoginActivity.this.app.getUserInfo().identity.equals("1")) {
                    track.trackUserAction("Login_Designer", ObjectInfo.create(app).putAction("登录"));
                } else {
                    track.trackUserAction("Login_User", ObjectInfo.create(app).putAction("登录"));
                }

                RequestUtil.userBehaviorApi(info.user_id, "XW00004");
            }

            @Override
            public void onFailed(Object object) {
                mProgressDialog.dismiss();
                // Shows the server message only when the failure object is a LoginResultMsg whose
                // msg_encrypted.msg is non-empty. Other failures just close the dialog.
                if (object instanceof LoginResultMsg) {
                    if (!TextUtils.isEmpty(((LoginResultMsg) object).msg_encrypted.msg))
                        ToastUtil.showToast(MineLoginActivity.this, ((LoginResultMsg) object).msg_encrypted.msg);
                }
            }
        });
    }

    private void processPush() {
        String pushUrl = app.getPushUrl();
        // Null or empty means no push is pending. After it is handled the URL is cleared, so this
        // path processes it at most once.
        if (pushUrl != null && pushUrl.length() > 0) {
            Log.d("JiaPushMessageLog", "登录push::" + pushUrl);
            ProcessPushUtils.processPushMsg(getApplication(), null, null, pushUrl);
            app.setPushUrl(null);
        }
    }

    /**
     * Register and forgot password both open RegisterActivity. They are told apart by intent
     * action "1" with request code 1001, and "2" with request code 1000.
     */
    public void clickRegisterBtn() {
        Intent it = new Intent(this, RegisterActivity.class);
        it.setAction("1");
        startActivityForResult(it, 1001);
    }

    public void clickForgetBtn() {
        Intent it = new Intent(this, RegisterActivity.class);
        it.setAction("2");
        startActivityForResult(it, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK from either screen is passed up and closes this screen too, whatever the
        // request code.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }


}
