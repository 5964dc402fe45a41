/*
 * Offers QQ, Weixin and Sina sign-in plus a route to the app's own account login, acting as the
 * view for an IMultiLoginPresenter that runs the authorization. The presenter reports back through
 * the IMultiLoginView callbacks. onSuccess forwards the id and mobile straight to loginTK.
 * toBindPhone saves the type and user in fields and opens BindPhoneActivity, whose OK result later
 * supplies the id and mobile for the same loginTK call. onTKSuccess, or an OK result from the
 * account login screen, ends this activity with RESULT_OK.
 */
package com.evvalio.jiagallery.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.selsavex.android.guide.Guide;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.ProgressDialog;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

public class MultiLoginActivity extends BaseActivity
        implements View.OnClickListener, IMultiLoginView {

    protected static final String TAG = "MultiLoginActivity";
    /**
     * These request codes tell the phone-binding screen apart from the account login screen in
     * onActivityResult.
     */
    protected static final int REQUEST_CODE_BIND_MOBILE = 1;
    protected static final int REQUEST_CODE_LOGIN_MOBILE = 2;

    protected View back;
    protected TextView title;
    protected TextView qqLogin;
    protected TextView wxLogin;
    protected TextView wbLogin;
    protected TextView jiaLogin;

    // QQ 第三方登陆相关变量
    protected Tencent mTencent;
    // 微博SDK 实例
    protected SsoHandler mSsoHandler;
    protected Oauth2AccessToken mAccessToken;
    // 微信SDK实例
    private IWXAPI iwxapi;

    protected ProgressDialog mDialog;

    private TDType type;
    private String user;

    /**
     * Permission scope handed to the Sina AuthInfo in initSDK.
     */
    public static final String SCOPE =
            "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "follow_app_official_microblog," + "invitation_write";

    private IMultiLoginPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_multi_login_main);

        init();

        Guide.onPageStart(this, getString(R.string.multi_login));

        track.onPageCreate("ThirdPartyLoginPage");

    }

    @Override
    protected void onResume() {
        super.onResume();
        track.onPageLoaded("ThirdPartyLoginPage");
    }

    @Override
    protected void onPause() {
        super.onPause();
        track.onPagePause("ThirdPartyLoginPage");
    }

    private void init() {
        // The presenter and SDK objects exist before initView registers the click listeners, so
        // every click finds them ready.
        presenter = new MultiLoginPresenterImpl(this, this);
        initSDK();
        initView();
    }

    private void initView() {
        title = findViewById(R.id.tv_title);
        title.setText(R.string.please_login);
        back = findViewById(R.id.ibtn_left);
        back.setOnClickListener(this);
        qqLogin = findViewById(R.id.qq_login);
        qqLogin.setOnClickListener(this);
        wxLogin = findViewById(R.id.wx_login);
        wxLogin.setOnClickListener(this);
        wbLogin = findViewById(R.id.wb_login);
        wbLogin.setOnClickListener(this);
        jiaLogin = findViewById(R.id.jia_login);
        jiaLogin.setOnClickListener(this);
        mDialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot dismiss it while a login is running. Only
        // hideProgress closes it.
        mDialog.setCancelable(false);
    }

    private void initSDK() {
        // Creates the three SDK objects that onClick passes to the presenter. The Sina handler is
        // also used by onActivityResult.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        AuthInfo mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", SCOPE);
        mSsoHandler = new SsoHandler(this, mAuthInfo);
        iwxapi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_left:
                finish();
                break;
            case R.id.qq_login:
                presenter.login(TDType.QQ, mTencent);
                track.trackButton("login_qq");
                break;
            case R.id.wx_login:
                presenter.login(TDType.Weixin, iwxapi);
                track.trackButton("login_wx");
                break;
            case R.id.wb_login:
                presenter.login(TDType.Sina, mSsoHandler);
                track.trackButton("login_wb");
                break;
            case R.id.jia_login:
                loginJia();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mSsoHandler != null) {
            // Every result is handed to the Sina SSO handler first, whatever its request code,
            // before the checks below.
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        switch (resultCode) {
            case Activity.RESULT_OK:
                // After phone binding succeeds, the id and mobile it returns are combined with the
                // type and user that toBindPhone saved.
                if (requestCode == REQUEST_CODE_BIND_MOBILE) {
                    presenter.loginTK(data.getStringExtra("id"), data.getStringExtra("mobile"), type,
                            user);
                } else if (requestCode == REQUEST_CODE_LOGIN_MOBILE) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
                break;
            default:
                // A non-OK result from the account login screen hides the progress dialog. A
                // non-OK result from binding leaves the dialog as it is.
                if (requestCode == REQUEST_CODE_LOGIN_MOBILE) {
                    hideProgress();
                }
                break;
        }
    }

    /**
     * The nine auth callbacks only write a debug log entry.
     */
    @Override
    public void onQQAuthSuccess() {
        Log.d(TAG, "QQ login success");
    }

    @Override
    public void onQQAuthCancel() {
        Log.d(TAG, "QQ login cancel");
    }

    @Override
    public void onQQAuthFailure() {
        Log.d(TAG, "QQ login failed");
    }

    @Override
    public void onWXAuthSuccess() {
        Log.d(TAG, "wx login success");
    }

    @Override
    public void onWXAuthCancel() {
        Log.d(TAG, "wx login cancel");
    }

    @Override
    public void onWXAuthFailure() {
        Log.d(TAG, "wx login failed");
    }

    @Override
    public void onWBAuthSuccess() {
        Log.d(TAG, "wb login success");
    }

    @Override
    public void onWBAuthCancel() {
        Log.d(TAG, "wb login cancel");
    }

    @Override
    public void onWBAuthFailure() {
        Log.d(TAG, "wb login failed");
    }

    @Override
    public void showProgress() {
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public void showProgress(String progressName) {
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        mDialog.dismiss();
    }

    @Override
    public void onSuccess(String id, String mobile, TDType type, String user) {
        Log.d(TAG, "login success, id:" + id + ",mobile:" + mobile + ",type:" + type + ",user:"
                + user);
        presenter.loginTK(id, mobile, type, user);
    }

    @Override
    public void toBindPhone(String id, TDType type, String user) {
        Log.d(TAG, "id:" + id + ",type:" + type + "," + "user" + user);
        // Kept in fields because the binding screen returns only id and mobile, and
        // onActivityResult needs the type and user to call loginTK.
        this.type = type;
        this.user = user;
        // 跳转到绑定手机号界面
        Intent intent = new Intent();
        // An empty id is left out of the intent. A non-null type is sent as its string form.
        if (!Util.isEmpty(id)) {
            intent.putExtra("id", id);
        }
        if (this.type != null) {
            intent.putExtra("type", "" + this.type);
        }
        intent.setClass(MultiLoginActivity.this, BindPhoneActivity.class);
        startActivityForResult(intent,REQUEST_CODE_BIND_MOBILE);
    }

    @Override
    public void onTKSuccess() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onTKFailure() {
        Log.d(TAG, "login TuKu failed ");
    }

    private void loginJia() {
        Intent intent = new Intent();
        // A stored non-empty nickname opens LoginSwitchActivity, otherwise MineLoginActivity.
        // Either way the push URL from this activity's intent is passed on, and MineLoginActivity
        // stores it on app.
        if (app.getUserInfo().nickname != null && app.getUserInfo().nickname.length() > 0) {
            intent.setClass(MultiLoginActivity.this, LoginSwitchActivity.class);
        } else {
            intent.setClass(MultiLoginActivity.this, MineLoginActivity.class);
        }
        intent.putExtra("push_url", getIntent().getStringExtra("push_url"));
        startActivityForResult(intent,REQUEST_CODE_LOGIN_MOBILE);
    }
}
