/*
 * Shows the account that a third-party login (QQ, Weixin or Sina type) is already bound to, and
 * lets the user release that binding. getStartIntent packs the account details and login type into
 * extras. initView reads them into fields, fills the profile views and derives the display label
 * mTypeShow, which the dialogs and toasts reuse. Tapping unbind opens a confirmation dialog whose
 * callback runs doUnbind. doUnbind posts a JSON body to the unbind endpoint and then, by status
 * code, closes the screen, opens a warning dialog or shows the server message.
 */
package com.evvalio.jiagallery.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;

import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.ResponseListener;
import com.selsavex.android.data.entity.StatusResult;
import com.selsavex.android.data.entity.login.BindUserInfo;
import com.selsavex.android.data.entity.login.LoginParams;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.mine.setting.dialog.RemoveBindDialog;
import com.evvalio.jiagallery.mine.setting.dialog.UnbindFailWarningDialog;
import com.evvalio.jiagallery.tags.JiaTagDraweeView;
import com.evvalio.jiagallery.utils.Util;

import java.util.HashMap;

public class FailBindThirdAccountActivity extends BaseActivity {

    @BindView(R.id.iv_avatar)
    com.evvalio.jiagallery.tags.JiaTagDraweeView ivAvatar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_info_production)
    TextView tvProduction;
    @BindView(R.id.tv_info_fans)
    TextView tvfans;
    @BindView(R.id.tv_info_follow)
    TextView tvFollow;
    @BindView(R.id.tv_info_phone)
    TextView tvPhone;
    @BindView(R.id.tv_failed_info)
    TextView tvFailInfo;
    /**
     * Set in initView from the intent extras and read again when building the dialog and the
     * unbind request.
     */
    private BindUserInfo infoData;
    private String typeThird;
    /**
     * Display label chosen in initView from typeThird; used in the failure text, both dialogs and
     * the success toast.
     */
    private String mTypeShow;
    private RemoveBindDialog removeBindDialog;
    private UnbindFailWarningDialog unbindFailWarningDialog;

    /**
     * The extra keys must match those read in initView; typeThird is expected as String.valueOf of
     * a LoginParams.Type value, the form initView compares against.
     */
    public static Intent getStartIntent(Context context, BindUserInfo bindUserInfo,
                                        String typeThird) {
        Intent intent = new Intent(context, FailBindThirdAccountActivity.class);
        intent.putExtra("bind_info", bindUserInfo);
        intent.putExtra("type_third", typeThird);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fail_bind_third_account);
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        typeThird = getIntent().getStringExtra("type_third");
        infoData = getIntent().getParcelableExtra("bind_info");

        ivAvatar.setImageUrl(infoData.getPhoto_url());
        tvUserName.setText(infoData.getNickname());
        tvProduction.setText(String.format("作品%s", infoData.getWorks_count()));
        tvfans.setText(String.format("粉丝%s", infoData.getFans_count()));
        tvFollow.setText(String.format("关注%s", infoData.getFollow_amount()));
        // Both null and "" phones fall to the "/" placeholder; otherwise Util.getPhoneShowText
        // formats the number.
        if (!TextUtils.isEmpty(infoData.getPhone())) {
            tvPhone.setText(String.format("关联手机号： %s",
                Util.getPhoneShowText(infoData.getPhone())));
        } else {
            tvPhone.setText(String.format("关联手机号： %s", "/"));
        }
        // A typeThird matching none of the three types leaves mTypeShow null, and String.format
        // then inserts the text "null" into the messages.
        if (String.valueOf(LoginParams.Type.QQ).equals(typeThird)) {
            mTypeShow = "QQ";
        } else if (String.valueOf(LoginParams.Type.Weixin).equals(typeThird)) {
            mTypeShow = "微信";
        } else if (String.valueOf(LoginParams.Type.Sina).equals(typeThird)) {
            mTypeShow = "微博";
        }
        tvFailInfo.setText(String.format("此%s账号已绑定到其他最美装修账号，\n是否解除与该账号的绑定关系？", mTypeShow));
    }


    @OnClick({R.id.topbar_back_iv, R.id.tv_cancel, R.id.tv_unbind})
    public void onViewClick(View view) {
        // Back and cancel both just close the screen; unbind proceeds only if the account extra
        // was present.
        switch (view.getId()) {
            case R.id.topbar_back_iv:
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_unbind:
                if (infoData != null) {
                    showRemoveBindDialog(infoData);
                }
                break;
        }
    }


    private void showRemoveBindDialog(BindUserInfo bindUserInfo) {
        // Built once and then reused, so the label and nickname passed here are those of the first
        // tap.
        if (removeBindDialog == null) {
            removeBindDialog = new RemoveBindDialog(mTypeShow, bindUserInfo.getNickname());
            removeBindDialog.setOnUnbindListener(new RemoveBindDialog.onUnbindClickListener() {
                @Override
                public void onUnbind() {
                    doUnbind();
                }
            });
        }
        removeBindDialog.show(getSupportFragmentManager(), null);
    }

    private void showUnbindFailedDialog(String warningText) {
        if (unbindFailWarningDialog == null) {
            unbindFailWarningDialog = new UnbindFailWarningDialog(warningText);
        }
        // Unlike the remove dialog, the text is reapplied on every show, so a reused dialog shows
        // the current text.
        unbindFailWarningDialog.setWarningText(warningText);
        unbindFailWarningDialog.show(getSupportFragmentManager(), null);
    }

    private void doUnbind() {
        String json = getUnbindJson();
        // The progress indicator shown here is hidden in both callbacks before any result is
        // handled.
        showProgress();
        unBindThirdAccount(json, new OnApiListener<StatusResult>() {
            @Override
            public void onApiSuccess(String url, StatusResult statusResult) {
                hideProgress();
                // 200 means the unbind succeeded: a toast asks the user to bind again in settings,
                // then the screen closes. 502 opens the warning dialog, and any other code shows
                // the server's message and keeps the screen open.
                if (200 == statusResult.getStatusCode()) {
                    showToast(String.format("该%s已从原账号解绑成功，请在设置页面中重新绑定", mTypeShow));
                    finish();
                } else if (502 == statusResult.getStatusCode()) {
                    //解绑失败
                    unBindFailed();
                } else {
                    showToast(statusResult.getMsg());
                }
            }

            @Override
            public void onApiFailure(String url, int errorCode, Exception exception) {
                hideProgress();
            }
        });
    }

    private void unBindFailed() {
        // The type label is what gets passed as the dialog's warning text.
        showUnbindFailedDialog(mTypeShow);
    }

    private String getUnbindJson() {
        // Example body: {"deviceid": <device id>, "client_ip": <host ip>, "user_id": <bound user
        // id>, "td_type": "<typeThird>"}; HashMap gives no fixed key order.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("deviceid", Util.getDeviceId());
        hashMap.put("client_ip", Util.getHostIp());
        hashMap.put("user_id", infoData.getUser_id());
        hashMap.put("td_type", typeThird);
        return Util.objectToJson(hashMap);
    }

    private void unBindThirdAccount(String jsonBody, OnApiListener<StatusResult> onApiListener) {
        final String url = "https://api.example/v1.2.4/api/user/unbindThirdAccount";
        // The same listener instance handles both success and error, so the outcome is sent to
        // onApiListener.
        JsonRequest<StatusResult> request = new JsonRequest<>(Request.Method.POST,
                url,
                StatusResult.class,
                jsonBody,
                new ResponseListener<StatusResult>(url, onApiListener),
                new ResponseListener<StatusResult>(url, onApiListener));

        // Queued on the shared request queue; the result arrives later through the
        // ResponseListener pair built above.
        NetworkManager.getRequestQueue().add(request);
    }
}
