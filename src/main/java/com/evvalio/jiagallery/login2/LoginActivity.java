/*
 * Runs the login screen, which has an SMS-code mode (the default), a phone-and-password mode and
 * third-party authorization through ThirdLoginLayout. login() checks the agreement box and the
 * input widget, shows progress, then calls presenter.fastLogin() or presenter.login(). The
 * presenter pulls its input back through getFastLoginParams() or getLoginParams() and reports
 * through the onLogin* callbacks. The shared params field must be set before presenter.login()
 * runs, either by setLoginParams() or by the authorize listener. On success a returning user
 * finishes with RESULT_OK, while a new user goes to RoleActivity and onActivityResult handles the
 * result.
 */
package com.evvalio.jiagallery.login2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selsavex.android.data.LogUtils;
import com.selsavex.android.data.entity.User;
import com.selsavex.android.data.entity.capthca.CaptchaParams;
import com.selsavex.android.data.entity.login.FastLoginParams;
import com.selsavex.android.data.entity.login.JiaLoginParams;
import com.selsavex.android.data.entity.login.LoginParams;
import com.selsavex.android.domain.Login.ILogin3Presenter;
import com.selsavex.android.domain.Login.Login3Presenter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.captcha.CaptchaDialog;
import com.evvalio.jiagallery.home.fragment.home.events.LoginFreshEvent;
import com.evvalio.jiagallery.home.fragment.home.events.RNLoginFreshEvent;
import com.evvalio.jiagallery.home.fragment.mine.events.EventCheckPop;
import com.evvalio.jiagallery.home.fragment.mine.events.EventThirdLoginNoPhone;
import com.evvalio.jiagallery.html.NewHybridActivity;
import com.evvalio.jiagallery.jiapush.JiaGetuiPushManager;
import com.evvalio.jiagallery.manager.SpManager;
import com.evvalio.jiagallery.mine.bedesigner.ApplyTobeDesignerActivity;
import com.evvalio.jiagallery.mine.role.RoleActivity;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.trackid.TrackingIdManager;
import com.evvalio.jiagallery.utils.DialogUtils;
import com.evvalio.jiagallery.utils.KeyboardStatusDetector;
import com.evvalio.jiagallery.utils.SpannableWrapUtil;
import com.evvalio.jiagallery.utils.ToastUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.AccountInputWidget;
import com.evvalio.jiagallery.widget.ThirdLoginLayout;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity implements ILogin3Presenter.ILoginView, AccountInputWidget.CustomCaptchaCallback {

    /**
     * Request codes for RoleActivity results. 101 is used after a new user logs in (see
     * onLoginSuccess), and 102 leads to registration; both must stay distinct from 100, which is
     * used for the register screen.
     */
    private static final int REQUEST_CODE_ROLE_SELECT_LOGIN_THRID = 101;
    private static final int REQUEST_CODE_ROLE_SELECT_REGISTER = 102;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.login_accountInput)
    AccountInputWidget mLoginAccountInput;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.login_third)
    ThirdLoginLayout mThirdLoginLayout;
    @BindView(R.id.cb_check)
    CheckBox mCbCheck;
    @BindView(R.id.tv_switch)
    TextView mSwitch;
    @BindView(R.id.tv_policy)
    TextView tvPolicy;

    /**
     * Created once in onCreate and refilled on each getValidateCodeParams() call, so the returned
     * object always carries the current phone.
     */
    private CaptchaParams captchaParams;
    /**
     * true means SMS-code mode. It starts true to match initView, which labels the switch with the
     * account-login text, and only switchLoginType flips it.
     */
    private boolean mIsFastLogin = true;
    /**
     * Read by the presenter through getLoginParams(). It stays null until setLoginParams() or the
     * authorize listener assigns it.
     */
    private LoginParams params;
    private ILogin3Presenter presenter;
    /**
     * Phone from the "bind_phone" extra, used to prefill the account field; may be null.
     */
    private String mPhone;

    /**
     * Third-party results reuse the password path: the provider-built params get the tracking id
     * when one exists, are stored as this.params so getLoginParams() returns them, and then
     * presenter.login() runs. Cancel and error only log.
     */
    private AuthorizeListener authorizeListener = new AuthorizeListener() {
        @Override
        public void onComplete(LoginParams params) {
            Log.e("wxlogin", "authorizeListener");
            if (!TextUtils.isEmpty(TrackingIdManager.getInstance().getTrackingId())) {
                params.setTrackingId(TrackingIdManager.getInstance().getTrackingId());
            }
            LoginActivity.this.params = params;
            showProgress();
            presenter.login();
        }

        @Override
        public void onCancel() {
            Log.d("", "");
        }

        @Override
        public void onError() {
            Log.d("", "");
        }
    };
    /**
     * Every text change recomputes the login button state. Leaving the user-name field with a
     * value that fails Util.isPhoneNumber shows a toast but does not block input.
     */
    private EditTextChangeListener editTextChangeListener = new EditTextChangeListener() {
        @Override
        public void textChangeListener() {
            setLoginBtnBg();
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            switch (v.getId()) {
                case R.id.account_userName:
                    //用户名的验证
                    if (!hasFocus && !Util.isPhoneNumber(mLoginAccountInput.getPhoneNumber())) {
                        ToastUtil.showToast(getContext(), R.string.txt_phone_error);
                    }
                    break;
            }
        }
    };


    public static Intent getStartIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    /**
     * The "bind_phone" key must match the one onCreate reads back into mPhone.
     */
    public static Intent getStartIntent(Context context, String phone) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("bind_phone", phone);//绑定手机
        LogUtils.i("LoginActivity", "phone");
        return intent;
    }

    /**
     * The three ids are wired here through LoginActivity_ViewBinding's debounced listeners.
     */
    @OnClick({R.id.btn_back, R.id.btn_login, R.id.tv_switch})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_switch:
                switchLoginType();
                break;
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Each check returns before showProgress(), so a rejected attempt leaves no spinner. The
     * password branch must call setLoginParams() before presenter.login() because the presenter
     * reads params back through getLoginParams(). The fast branch needs nothing prepared, since
     * getFastLoginParams() builds its object when asked.
     */
    public void login() {
        //隐藏键盘
        KeyboardStatusDetector keyboardStatusDetector = new KeyboardStatusDetector();
        keyboardStatusDetector.hideKeyboard(this);
        if (!mCbCheck.isChecked()) {
            ToastUtil.showToast(R.string.txt_ct_login_uncheck_hint);
            return;
        }

        if (!mLoginAccountInput.checkEnable()) {
            return;
        }
        showProgress();
        if (mIsFastLogin) {
            presenter.fastLogin();
        } else {
            setLoginParams();
            presenter.login();
        }
    }

    /**
     * The switch label always names the other mode and the title names the current one. Starting
     * in fast mode, one click shows the fast-login text on the switch and account login as the
     * title, and it hides the captcha and shows the password and forget-password fields. The flag
     * is flipped last so the branch reads the old mode.
     */
    public void switchLoginType() {
        if (mIsFastLogin) {
            mSwitch.setText(getResources().getString(R.string.fast_login));
            mTitle.setText(getResources().getString(R.string.account_login));
            mLoginAccountInput.setHideCaptcha(true);

            mLoginAccountInput.setHidePwd(false);
            mLoginAccountInput.setHideForgetPwd(false);


        } else {
            mSwitch.setText(getResources().getString(R.string.account_login));
            mTitle.setText(getResources().getString(R.string.fast_login));
            mLoginAccountInput.setHideCaptcha(false);

            mLoginAccountInput.setHidePwd(true);
            mLoginAccountInput.setHideForgetPwd(true);
        }
        mIsFastLogin = !mIsFastLogin;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // Read before initView(), which prefills the field from mPhone.
        mPhone = getIntent().getStringExtra("bind_phone");//绑定手机

        initView();

        // The view attached here is detached in onDestroy.
        presenter = new Login3Presenter();
        presenter.setView(this);
        captchaParams = new CaptchaParams();
    }

    private void initView() {

        mSwitch.setText(getResources().getString(R.string.account_login));

        // The third-party layout and the input widget start with check state false, matching the
        // unticked box; the checkbox listener below keeps all three in step.
        mThirdLoginLayout.setListener(authorizeListener);
        mThirdLoginLayout.setIsCheck(false);
        mLoginAccountInput.setEditTextTextChangeListener(editTextChangeListener);
        mLoginAccountInput.setCaptchaCallback(this);
        mLoginAccountInput.setCheckState(false);
        if (!TextUtils.isEmpty(mPhone)) {
            mLoginAccountInput.setPhoneNumber(mPhone);
            // Puts the cursor after the prefilled number.
            mLoginAccountInput.setSelection(mPhone.length());
        }


        // The agreement-update dialog appears on every launch until the "hasAgreeAction"
        // preference becomes true; nothing here sets it.
        final boolean hasUpdateDialog = SpManager.getBoolean("hasAgreeAction", false);
        if (!hasUpdateDialog) {
            DialogUtils.showAgreementUpdate(this);
        }

        mCbCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mThirdLoginLayout.setIsCheck(isChecked);
            mLoginAccountInput.setCheckState(isChecked);
        });

        // Builds the policy line in tvPolicy. Tapping the leading text toggles the checkbox, and
        // each bracketed title opens NewHybridActivity with its own "url" and "web_title" extras.
        int color = ContextCompat.getColor(LoginActivity.this, R.color.color_121529);
        //设置协议、隐私政策
        SpannableWrapUtil.setText("已阅读并同意").onclick(view -> mCbCheck.setChecked(!mCbCheck.isChecked()), false).append("《").textColor(color).append("示例用户协议").textColor(color).onclick(view -> {
            Intent intent = new Intent();
            intent.putExtra("url", "https://h5.m.app.example/page/agreement.html?type=1");
            intent.putExtra("web_title", "用户协议");
            intent.setClass(LoginActivity.this, NewHybridActivity.class);
            getContext().startActivity(intent);
        }, true).append("》").textColor(color).append("和").append("《").textColor(color).append("隐私政策").textColor(color).onclick(view -> {
            Intent intent = new Intent();
            intent.putExtra("url", "https://h5.m.app.example/page/agreement.html?type=3");
            intent.putExtra("web_title", "隐私政策");
            intent.setClass(LoginActivity.this, NewHybridActivity.class);
            getContext().startActivity(intent);
        }, true).append("》").textColor(color).into(tvPolicy);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the view reference set in onCreate so the presenter no longer holds this
        // destroyed activity.
        presenter.setView(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SSO handler and the QQ authorizer get every result, whatever the request code,
        // because third-party authorization returns here; this screen's own codes are checked
        // after them.
        if (mThirdLoginLayout.getmThirdLoginHelper().getmSsoHandler() != null) { //SSO 授权回调
            mThirdLoginLayout.getmThirdLoginHelper().getmSsoHandler().authorizeCallBack(requestCode, resultCode, data);
        }
        if (mThirdLoginLayout.getmThirdLoginHelper().getQqAuthorize() != null && mThirdLoginLayout.getmThirdLoginHelper().getQqAuthorize() instanceof AuthorizeQQ) {
            AuthorizeQQ authorizeQQ = (AuthorizeQQ) mThirdLoginLayout.getmThirdLoginHelper().getQqAuthorize();
            authorizeQQ.onActivityResultForTencent(requestCode, resultCode, data);
        }
        // Request 100 is the register screen started by navigateToRegister. A successful register
        // ends login as well.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                JiaGetuiPushManager.getInstance().bindAppUserId(app.getUserId_2(), getApplicationContext());
                setResult(RESULT_OK);
                finish();
            }
        } else if (requestCode == REQUEST_CODE_ROLE_SELECT_REGISTER) {
            if (resultCode == RESULT_OK) {
                // The role extra defaults to 0 when missing; checkOrThrow accepts only 0 or 1.
                navigateToRegister(data.getIntExtra("role_select", 0));
            }
        } else if (requestCode == REQUEST_CODE_ROLE_SELECT_LOGIN_THRID) {
            if (resultCode == RESULT_OK) {
                maybeNavigateToBecomeDesigner(data.getIntExtra("role_select", 0));
            }
        }
    }

    private void navigateToRegister(int roleSelect) {
        checkOrThrow(roleSelect);
        // Uses request 100, so a successful registration is handled by the first branch above; the
        // phone typed so far is passed along.
        startActivityForResult(RegisterActivity.getStartIntent(this, String.valueOf(mLoginAccountInput.getPhoneNumber()), roleSelect), 100);
    }

    /**
     * Role 1 also opens the designer application with the saved avatar. Either role then ends
     * login with RESULT_OK and finishes.
     */
    private void maybeNavigateToBecomeDesigner(int roleSelect) {
        checkOrThrow(roleSelect);
        if (roleSelect == 1) {
            Intent intent = new Intent(this, ApplyTobeDesignerActivity.class);
            intent.putExtra("avatar", app.getUserInfo().photo_url);
            startActivity(intent);
        }
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Only 0 and 1 are valid roles; 2, for example, throws IllegalArgumentException from inside
     * onActivityResult.
     */
    private void checkOrThrow(int roleSelect) {
        if (roleSelect != 0 && roleSelect != 1) {
            throw new IllegalArgumentException("role select error!");
        }
    }

    public void setLoginBtnBg() {
        // Runs on every text change through editTextChangeListener, so the button tracks the input
        // widget's state.
        mBtnLogin.setEnabled(mLoginAccountInput.checkEnable(false));
    }

    /**
     * Password-mode params; the tracking id is added only when non-empty, as in the other two
     * param builders.
     */
    public void setLoginParams() {
        JiaLoginParams params = new JiaLoginParams();
        params.setDeviceId(Util.getDeviceId());
        params.setClientIp(Util.getHostIp());
        params.setMobile(mLoginAccountInput.getPhoneNumber());
        params.setPassword(mLoginAccountInput.getPwd());
        if (!TextUtils.isEmpty(TrackingIdManager.getInstance().getTrackingId())) {
            params.setTrackingId(TrackingIdManager.getInstance().getTrackingId());
        }
        this.params = params;
    }

    @NonNull
    @Override
    public String getPageId() {
        return "page_login";
    }

    @Override
    public CaptchaParams getValidateCodeParams() {
        captchaParams.setClientIp(Util.getHostIp());
        captchaParams.setDeviceId(Util.getDeviceId());
        captchaParams.setMobile(String.valueOf(mLoginAccountInput.getPhoneNumber()));
        return captchaParams;
    }

    @Override
    public void onGetValidateCodeSuccess() {
        showToast(R.string.text_get_validate_code_ok);
    }

    @Override
    public void onGetValidateCodeError() {
    }

    @Override
    public void onGetValidateCodeFailure(String errMsg) {

    }


    /**
     * The dialog gets the presenter as its code getter, so the captcha answer goes back through
     * the presenter; the fragment tag is "captcha_login".
     */
    @Override
    public void showCaptcha(String captchaId, String captcha) {
        CaptchaDialog captchaDialog = new CaptchaDialog();
        Bundle bundle = new Bundle();
        bundle.putString("captcha_id", captchaId);
        bundle.putString("captcha", captcha);
        captchaDialog.setArguments(bundle);
        captchaDialog.setValidateCodeGetter(presenter);
        captchaDialog.show(getSupportFragmentManager(), "captcha_login");
    }

    @Override
    public LoginParams getLoginParams() {
        return params;
    }

    @Override
    public FastLoginParams getFastLoginParams() {
        FastLoginParams fastLoginParams = new FastLoginParams();
        fastLoginParams.setDeviceId(Util.getDeviceId());
        fastLoginParams.setClientIp(Util.getHostIp());
        fastLoginParams.setMobile(mLoginAccountInput.getPhoneNumber());
        fastLoginParams.setCode(mLoginAccountInput.getCaptcha());
        if (!TextUtils.isEmpty(TrackingIdManager.getInstance().getTrackingId())) {
            fastLoginParams.setTrackingId(TrackingIdManager.getInstance().getTrackingId());
        }
        return fastLoginParams;
    }

    @Override
    public void onLoginSuccess(User user) {
        hideProgress();

        RequestUtil.userBehaviorApi(String.valueOf(user.getUserId()), "XW00004");
        RequestUtil.userGoldCoinsApi(String.valueOf(user.getUserId()), "XW00003", getString(R.string.login_app));

        //把基本信息保存到本地
        app.saveUserInfo(UserDataMapper.transform(user));
        app.getTrack().setUserId(String.valueOf(user.getUserId()));
        if (user != null && !TextUtils.isEmpty(user.getPhone())) {
            Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
        }
        JiaGetuiPushManager.getInstance().bindAppUserId(app.getUserId_2(), getApplicationContext());

        if (!user.isNew()) {
            setResult(RESULT_OK);
            finish();
            EventBus.getDefault().post(new RNLoginFreshEvent());
            EventBus.getDefault().post(new LoginFreshEvent());
            EventBus.getDefault().post(new EventCheckPop());
            EventBus.getDefault().post(new EventThirdLoginNoPhone());
        } else {
            startActivityForResult(new Intent(this, RoleActivity.class), REQUEST_CODE_ROLE_SELECT_LOGIN_THRID);
        }
    }

    @Override
    public void onLoginFailureWithPassword(String message) {
        hideProgress();
        ToastUtil.showToast(message);
    }

    @Override
    public void onLoginFailureWithPhone(String message) {
        hideProgress();
        ToastUtil.showToast(message);
    }

    @Override
    public void onLoginError() {
        hideProgress();
        ToastUtil.showToast("登录失败");
    }

    @Override
    public void showFailedToast() {
        ToastUtil.showToast("登录失败");
    }

    @Override
    public void sendCaptcha(String captcha, String captchaId) {
        showCaptcha(captchaId, captcha);
    }
}
