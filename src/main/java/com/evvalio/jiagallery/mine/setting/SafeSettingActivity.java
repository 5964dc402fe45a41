/*
 * Shows and edits the account-security settings: the bound phone, the email and the WeChat, QQ and
 * Weibo account bindings. onCreate registers with EventBus, builds the presenter and takes the
 * application's UserInfo before wiring views, the click listener and one authorizer per platform.
 * Tapping an unbound platform starts its authorizer. authorizeListener then stores the LoginParams
 * in mParams and asks the presenter to bind, and the bind callbacks read mParams to know which
 * platform answered. Tapping a bound platform opens a confirm dialog, which sets currentUnbindType
 * before the presenter unbinds, and getUnbindJson reads that field. Changes are written to both
 * mUserInfo and the application's UserInfo so later screens and onResume show them.
 */
package com.evvalio.jiagallery.mine.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.LogUtils;
import com.selsavex.android.data.entity.login.BindUserInfo;
import com.selsavex.android.data.entity.login.LoginParams;
import com.selsavex.android.domain.mine.settings.ISafeSettingPresenter;
import com.selsavex.android.domain.mine.settings.SafeSettingPresenter;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.home.fragment.mine.events.EventNewLogin;
import com.evvalio.jiagallery.login.BindPhoneActivity;
import com.evvalio.jiagallery.login.ChangeBindPhoneActivity;
import com.evvalio.jiagallery.login2.Authorize;
import com.evvalio.jiagallery.login2.AuthorizeListener;
import com.evvalio.jiagallery.login2.AuthorizeQQ;
import com.evvalio.jiagallery.login2.AuthorizeWB;
import com.evvalio.jiagallery.login2.AuthorizeWX;
import com.evvalio.jiagallery.mine.EditMainMsgActivity;
import com.evvalio.jiagallery.mine.MyUpdatePasswordActivity;
import com.evvalio.jiagallery.mine.setting.dialog.ConfirmUnbindDialog;
import com.evvalio.jiagallery.mine.setting.dialog.UnbindFailWarningDialog;
import com.evvalio.jiagallery.mine.user.UserInfoType;
import com.evvalio.jiagallery.model.UserInfo;
import com.evvalio.jiagallery.model.UserInfoResponse;
import com.evvalio.jiagallery.network.JsonRequest;
import com.evvalio.jiagallery.trackid.TrackingIdManager;
import com.evvalio.jiagallery.utils.Util;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the presenter's view. The presenter reports bind and unbind outcomes through the
 * overridden callbacks and pulls the unbind request body from getUnbindJson.
 */
public class SafeSettingActivity extends BaseActivity implements ISafeSettingPresenter.ISafeSettingView {

    private TextView mTvPhone;
    private TextView mTvEmail;
    /**
     * One listener instance serves every clickable row, dispatching on view id. It is created in
     * initListener, so initThirdPartLogin must run after that or its rows would get a null
     * listener.
     */
    private ClickEvent mClickEvent;

    /**
     * Read once in onCreate and shown again in onResume, so every edit made on this page must also
     * be written here or the next resume would show stale text.
     */
    private UserInfo mUserInfo;
    /**
     * Also used by setInfo for every edit it launches, whatever the field, so those results all
     * return through the email branch of onActivityResult.
     */
    public static final int REQUEST_CODE_EMAIL = 8765;
    public static final int REQUEST_CODE_CHANGE_PHONE = 2233;

    private IWXAPI iwxapi;
    private TextView tvWX;
    private SsoHandler mSsoHandler;
    private TextView tvWb;


    private Tencent mTencent;
    private TextView tvQQ;

    //授权
    private Authorize wbAuthorize, qqAuthorize, wxAuthorize;

    private SafeSettingPresenter mPresenter;
    /**
     * Parameters from the most recent successful authorization. It stays null until the first one,
     * and while it is null both bind callbacks do nothing.
     */
    private LoginParams mParams;

    /**
     * Holds the enum name of the platform being unbound, for example "Weixin" for code 1. It stays
     * null until a confirm dialog has been answered.
     */
    private String currentUnbindType;

    /**
     * Comma-separated permission scope string passed to the Weibo AuthInfo.
     */
    public static final String SCOPE =
            "email,direct_messages_read,direct_messages_write," +
                    "friendships_groups_read,friendships_groups_write,statuses_to_me_read," +
                    "follow_app_official_microblog," + "invitation_write";

    /**
     * Both dialogs are created lazily on first use and reused, with their text refreshed before
     * each show.
     */
    private ConfirmUnbindDialog confirmUnbindDialog;
    private UnbindFailWarningDialog unbindFailWarningDialog;

    public static  final  int REQUEST_CODE_BIND_PHONE = 1234;
    private View mLyPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy. Registration lets an EventNewLogin event close
        // this page.
        EventBus.getDefault().register(this);
        mPresenter = new SafeSettingPresenter(this);
        mUserInfo = MainApplication.getInstance().getUserInfo();
        setContentView(R.layout.activity_safe_setting);
        // The order matters: views must exist before initShow writes them, and the click listener
        // must exist before initThirdPartLogin attaches it and finds the platform TextViews that
        // initThirdUI fills.
        initView();
        initListener();
        initApi();
        initThirdPartLogin();
        initThirdUI();
        initShow(mUserInfo);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-shows phone and email on every return to the page, for example after the bind-phone
        // screen closes.
        initShow(mUserInfo);
    }

    /**
     * Posts a single-field profile update. The JSON body carries the application's user id, the
     * tag's string form and the value, and the result only produces a toast.
     */
    public void setUserInfo(String userId, UserInfoType tag, final String value) {
        Class clazz = UserInfoResponse.class;
        final String params = String.format("{\"user_id\":\"%s\",\"param_name\":\"%s\", " +
                "\"param_value\":\"%s\"}", MainApplication.getInstance().getUserId_2(), tag, value);
        String url = "http://gallery-api.example/v1.2.4/user/updateinfo";
        JsonRequest request = new JsonRequest<UserInfoResponse>(Request.Method.POST, url, clazz,
                params, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(SafeSettingActivity.this, "" + error.toString(), Toast.LENGTH_SHORT).show();
            }
        }, new Response.Listener<UserInfoResponse>() {
            @Override
            public void onResponse(UserInfoResponse response) {
                // A null parsed response shows nothing. Otherwise the server's message is shown,
                // whatever its status.
                if (response != null) {
                    Toast.makeText(SafeSettingActivity.this, "" + response.message, Toast.LENGTH_SHORT).show();
                }
            }
        });
        MainApplication.getInstance().addToRequestQueue(request, true);
    }

    private void initShow(UserInfo userInfo) {
        if (userInfo != null) {
            // Only non-empty values replace the text, so a missing phone or mail leaves whatever
            // the layout shows.
            if (userInfo.phone != null && !"".equals(userInfo.phone)) {
                mTvPhone.setText(Util.getPhoneShowText(userInfo.phone));
            }
            if (userInfo.mail != null && !"".equals(userInfo.mail)) {
                mTvEmail.setText("" + userInfo.mail);
            }
        }
    }

    private void initListener() {
        mClickEvent = new ClickEvent();
        mLyPhone = findViewById(R.id.rl_safe_setting_1);
        mLyPhone.setOnClickListener(mClickEvent);
        findViewById(R.id.rl_safe_setting_2).setOnClickListener(mClickEvent);
        findViewById(R.id.rl_safe_setting_3).setOnClickListener(mClickEvent);
        findViewById(R.id.iv_back).setOnClickListener(mClickEvent);
    }

    private void initView() {
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mTvEmail = (TextView) findViewById(R.id.tv_email);

    }

    /**
     * Opens the shared edit screen for one profile field. Status 0 and isSubmit false are passed
     * as extras, and the edited text comes back as "editMSG".
     */
    public void setInfo(Context context, String title, String itemName, int infoType, String info) {
        Intent intent = new Intent(context, EditMainMsgActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("name", itemName);
        intent.putExtra("id", infoType);
        intent.putExtra("msg", info);
        intent.putExtra("status", 0);
        intent.putExtra("isSubmit", false);
        startActivityForResult(intent, REQUEST_CODE_EMAIL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both SDK handlers get every result before the request-code checks, because their logins
        // come back through this method with their own codes and may not be RESULT_OK.
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        if (qqAuthorize != null && qqAuthorize instanceof AuthorizeQQ) {
            ((AuthorizeQQ) qqAuthorize).onActivityResultForTencent(requestCode, resultCode, data);
        }

        // Each branch reads extras from data, so a RESULT_OK result is expected to carry an
        // Intent.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_BIND_PHONE) {
                String phone = data.getStringExtra("mobile");
                if (!Util.isEmpty(phone)) {
                    mTvPhone.setText(Util.getPhoneShowText(phone));
                    // A newly bound phone is stored in both the local copy and the application's
                    // UserInfo. The change-phone branch below updates only mUserInfo.
                    mUserInfo.phone = phone;
                    MainApplication.getInstance().getUserInfo().phone = phone;
                }
            } else if (requestCode == REQUEST_CODE_CHANGE_PHONE) {
                String newPhone = data.getStringExtra("newMobile");
                if (!TextUtils.isEmpty(newPhone)) {
                    mTvPhone.setText(Util.getPhoneShowText(newPhone));
                    mUserInfo.phone = newPhone;
                }

            } else if (requestCode == REQUEST_CODE_EMAIL) {
                String email = data.getStringExtra("editMSG");
                if (!Util.isEmpty(email)) {
                    // The server update is sent and the new email is shown at once, without
                    // waiting for the response. A failure only produces a toast.
                    setUserInfo(MainApplication.getInstance().getUserId_2(), UserInfoType.mail, email);
                    mTvEmail.setText(email);
                    MainApplication.getInstance().getUserInfo().mail = email;
                }
            }
        }
    }

    private void initThirdPartLogin() {
        //WX
        findViewById(R.id.rl_safe_third_wx).setOnClickListener(mClickEvent);
        tvWX = (TextView) findViewById(R.id.tv_wx);
        // The false argument turns off the SDK's signature check when the WeChat API object is
        // created.
        iwxapi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WX_APP_ID", false);
        wxAuthorize = new AuthorizeWX(iwxapi, authorizeListener);
        //QQ
        findViewById(R.id.rl_safe_third_qq).setOnClickListener(mClickEvent);
        tvQQ = (TextView) findViewById(R.id.tv_qq);
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", MainApplication.getInstance());
        // The QQ authorizer gets this activity, which it can use to start the login screen whose
        // result reaches onActivityResult.
        qqAuthorize = new AuthorizeQQ(this, mTencent, authorizeListener);
        //WB
        findViewById(R.id.rl_safe_third_wb).setOnClickListener(mClickEvent);
        tvWb = (TextView) findViewById(R.id.tv_wb);
        AuthInfo mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", SCOPE);
        mSsoHandler = new SsoHandler(this);
        // The Weibo authorizer shares mSsoHandler with onActivityResult, which forwards results
        // into it.
        wbAuthorize = new AuthorizeWB(mSsoHandler, authorizeListener);
    }

    private void initThirdUI() {
        String unbind = getResources().getString(R.string.setting_safe_unbind);
        // Each platform row shows its account name when one is stored, and the "unbound" string
        // otherwise. That empty-or-not test also decides later whether a tap binds or unbinds.
        String qqValue = !TextUtils.isEmpty(mUserInfo.getQqAccountName()) ? mUserInfo.getQqAccountName() : unbind;
        setTextInfo(tvQQ, qqValue);
        String wxValue = !TextUtils.isEmpty(mUserInfo.getWxAccountName()) ? mUserInfo.getWxAccountName() : unbind;
        setTextInfo(tvWX, wxValue);
        String wbValue = !TextUtils.isEmpty(mUserInfo.getWbAccountName()) ? mUserInfo.getWbAccountName() : unbind;
        setTextInfo(tvWb, wbValue);


    }

    private void initApi() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives every event type posted to the bus. Null and unrelated events are ignored, and only
     * EventNewLogin closes the page.
     */
    @Subscribe
    public void onEvent(Object event) {
        if(event == null){
            return;
        }
        if (event instanceof EventNewLogin){
            finish();
            LogUtils.i("SafeSettingActivity","finish()");
        }
    }

    @Override
    public void onBindThirdSuccess(BindUserInfo bindResultInfo) {
        // The platform is taken from mParams, not from the result. A result without a nickname
        // updates nothing, so the row keeps showing "unbound".
        if (bindResultInfo != null && !TextUtils.isEmpty(bindResultInfo.getNickname()) && mParams != null) {
            LoginParams.Type type = mParams.getType();
            String userName = bindResultInfo.getNickname();
            if (type == LoginParams.Type.QQ) {
                setTextInfo(tvQQ, userName);
                mUserInfo.qqAccountName = userName;
                MainApplication.getInstance().getUserInfo().qqAccountName = userName;
            } else if (type == LoginParams.Type.Weixin) {
                setTextInfo(tvWX, userName);
                mUserInfo.wxAccountName = userName;
                MainApplication.getInstance().getUserInfo().wxAccountName = userName;
            } else if (type == LoginParams.Type.Sina) {
                setTextInfo(tvWb, userName);
                mUserInfo.wbAccountName = userName;
                MainApplication.getInstance().getUserInfo().wbAccountName = userName;
            }
        }

    }

    @Override
    public void onBindThirdFailed(BindUserInfo bindResultInfo) {
        if (mParams != null) {
            LogUtils.i("SafeSettingActivity",""+mParams.getType());
            // Passes the failure details and the platform's enum name to the failure screen.
            // Nothing on this page changes.
            startActivity(FailBindThirdAccountActivity.getStartIntent(SafeSettingActivity.this, bindResultInfo, String.valueOf(mParams.getType())));
        }
    }

    @Override
    public String getUnbindJson() {
        // Builds the unbind request body from device id, client IP, user id and the platform
        // stored by the confirm dialog. td_type is null if no dialog has stored one.
        Map<String, String> map = new HashMap<>();
        map.put("deviceid", Util.getDeviceId());
        map.put("client_ip", Util.getHostIp());
        map.put("user_id", MainApplication.getInstance().getUserId_2());
        map.put("td_type", currentUnbindType);
        return Util.objectToJson(map);
    }

    @Override
    public void onUnbindSuccess(int type) {
        String unbind = getResources().getString(R.string.setting_safe_unbind);
        switch (type) {
            case 1:
                setTextInfo(tvWX, unbind);
                mUserInfo.wxAccountName = "";
                MainApplication.getInstance().getUserInfo().wxAccountName = "";
                break;
            case 2:
                setTextInfo(tvQQ, unbind);
                mUserInfo.qqAccountName = "";
                MainApplication.getInstance().getUserInfo().qqAccountName = "";
                break;
            case 3:
                setTextInfo(tvWb, unbind);
                mUserInfo.wbAccountName = "";
                MainApplication.getInstance().getUserInfo().wbAccountName = "";
                break;
            default:
                break;

        }
    }

    @Override
    public void onUnbindFailed(int type) {
        // An unknown code leaves the label empty, and the dialog is still shown.
        String warning = "";
        switch (type) {
            case 1:
                warning = "微信";
                break;
            case 2:
                warning = "QQ";
                break;
            case 3:
                warning = "微博";
                break;
            default:
                break;
        }
        showUnbindFailedDialog(warning);
    }

    private void setTextInfo(TextView textView, String value) {
        textView.setText(value);
    }


    class ClickEvent implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_safe_setting_1:
                    // An 11-character phone counts as bound and opens the change flow. A null or
                    // shorter value, for example "", opens the bind flow instead.
                    if (mUserInfo.phone != null && mUserInfo.phone.length()==11) {
                        startActivityForResult(ChangeBindPhoneActivity.getStartIntent(SafeSettingActivity.this, mUserInfo.phone), REQUEST_CODE_CHANGE_PHONE);
                    } else {
                        startActivityForResult(BindPhoneActivity.getStartIntent(SafeSettingActivity.this), REQUEST_CODE_BIND_PHONE);

                    }

                    break;
                case R.id.rl_safe_setting_2:
                    startActivity(new Intent(SafeSettingActivity.this, MyUpdatePasswordActivity.class));
                    break;
                case R.id.rl_safe_setting_3:
                    setInfo(SafeSettingActivity.this, getResources().getString(R.string.my_email),
                            getResources().getString(R.string.my_email), EditMainMsgActivity.EDITID_EMAIL, app.getUserInfo().mail);
                    break;
                case R.id.rl_safe_third_wx:
                    if (TextUtils.isEmpty(mUserInfo.getWxAccountName())) {
                        // After the WeChat login starts, a receiver for the "multilogin" action is
                        // registered and not exported, so only broadcasts from inside the app
                        // reach it. It passes the login result to iwxapi with wxAuthorize as the
                        // event handler, then unregisters itself after the first delivery.
                        wxAuthorize.login();

                        SafeSettingActivity.this.registerReceiver(new BroadcastReceiver() {
                            @Override
                            public void onReceive(Context context, Intent intent) {
                                iwxapi.handleIntent(intent, (IWXAPIEventHandler) wxAuthorize);
                                unregisterReceiver(this);

                            }
                        }, new IntentFilter("multilogin"), Context.RECEIVER_NOT_EXPORTED);
                    } else {
                        // Tapping a bound row never re-authorizes. It only offers to unbind, using
                        // the shared numeric code.
                        showConfirmUnbindDialog(1);
                    }
                    break;
                case R.id.rl_safe_third_qq:
                    if (TextUtils.isEmpty(mUserInfo.getQqAccountName())) {
                        qqAuthorize.login();
                    } else {
                        showConfirmUnbindDialog(2);
                    }
                    break;
                case R.id.rl_safe_third_wb:
                    if (TextUtils.isEmpty(mUserInfo.getWbAccountName())) {
                        wbAuthorize.login();
                    } else {
                        showConfirmUnbindDialog(3);
                    }
                    break;
                case R.id.iv_back:
                    SafeSettingActivity.this.finish();
                    break;
                default:
                    break;
            }
        }
    }

    private void showConfirmUnbindDialog(final int type) {
        // The listener is attached only when the dialog is first built. It takes the code reported
        // by the dialog, so setInfoText below is what makes a reused dialog show the current
        // platform.
        if (confirmUnbindDialog == null) {
            confirmUnbindDialog = new ConfirmUnbindDialog(type);
            confirmUnbindDialog.setonUnbindListener(new ConfirmUnbindDialog.iUnbindListener() {
                @Override
                public void unbindThird(int type) {
                    switch (type) {
                        case 1:
                            // The enum name is stored before the presenter runs, so getUnbindJson
                            // can put it into td_type for this request.
                            currentUnbindType = String.valueOf(LoginParams.Type.Weixin);
                            break;
                        case 2:
                            currentUnbindType = String.valueOf(LoginParams.Type.QQ);
                            break;
                        case 3:
                            currentUnbindType = String.valueOf(LoginParams.Type.Sina);
                            break;
                        default:
                            break;
                    }
                    mPresenter.unBindThirdAccount(type);
                }
            });
        }
        confirmUnbindDialog.setInfoText(type);
        confirmUnbindDialog.show(getSupportFragmentManager(), null);
    }

    private void showUnbindFailedDialog(String text) {
        if (unbindFailWarningDialog == null) {
            // The text passed to the constructor applies only to the first dialog. Later failures
            // rely on setWarningText.
            unbindFailWarningDialog = new UnbindFailWarningDialog(text);
        }
        unbindFailWarningDialog.setWarningText(text);
        unbindFailWarningDialog.show(getSupportFragmentManager(), null);
    }

    private AuthorizeListener authorizeListener = new AuthorizeListener() {
        @Override
        public void onComplete(LoginParams params) {
            // A non-empty tracking id is copied onto the bind parameters. The user id is always
            // taken from the application.
            if (!TextUtils.isEmpty(TrackingIdManager.getInstance().getTrackingId())) {
                params.setTrackingId(TrackingIdManager.getInstance().getTrackingId());
            }
            if (params != null) {
                params.setUserId(MainApplication.getInstance().getUserId_2());
            }
            // Stored before binding because onBindThirdSuccess and onBindThirdFailed read the
            // platform type from this field, not from their argument.
            mParams = params;
            LogUtils.i("SafeSettingActivity"," params: "+params);
            showProgress();
            mPresenter.bindThirdAccount(mParams);
        }

        @Override
        public void onCancel() {
            // Cancel and error are only logged. The page and mParams stay as they were.
            LogUtils.i("SafeSettingActivity", "授权取消");
        }

        @Override
        public void onError() {
            LogUtils.e("SafeSettingActivity", "授权失败");
        }
    };

    @NonNull
    @Override
    public String getPageId() {
        // A fixed identifier that BaseActivity can use for this screen.
        return "SafeSettingChannelPage";
    }

    @Override
    public void showFailedToast() {

    }



}
