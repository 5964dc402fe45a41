/*
 * Screen where a user types feedback and submits it to a server. onCreate reads the cached user,
 * builds the views and reports page events. The right title-bar button sends users without a user
 * id to login and everyone else to submit. submit checks the text length, posts a JSON request
 * through the app's request queue and closes the screen on a success status, while a login that
 * returns RESULT_OK reloads the user.
 */
package com.evvalio.jiagallery.other;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.guide.Guide;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.model.BaseResult;
import com.evvalio.jiagallery.model.FeedBackAddRequest;
import com.evvalio.jiagallery.model.UserInfo;
import com.evvalio.jiagallery.network.JsonRequest;
import com.evvalio.jiagallery.utils.Log;
import com.evvalio.jiagallery.utils.ToastUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.ProgressDialog;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvSubmit;
    private ProgressDialog mProgressDialog;
    private EditText editText;

    /**
     * Cached copy of the app's user, read in onCreate and refreshed after a successful login;
     * submit reads its id, nickname and phone.
     */
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opinion_feedback);
        userInfo=app.getUserInfo();
        initViews();
        Guide.onPageStart(this, "意见反馈");
        track.onPageCreate("FeedbackPage");
    }

    @Override
    protected void onResume() {
        super.onResume();
        track.onPageLoaded("FeedbackPage");
    }



    @Override
    protected void onPause() {
        super.onPause();
        track.onPagePause("FeedbackPage");
    }

    private void initViews() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        View btnBack = findViewById(R.id.ibtn_left);
        tvSubmit = (TextView) findViewById(R.id.tv_right);
        editText=(EditText)findViewById(R.id.et_opinion);
        // Created once here and reused for every submit: it is shown before the request and
        // dismissed in both callbacks.
        mProgressDialog = new ProgressDialog(this);

        tvTitle.setText("意见反馈");
        tvSubmit.setText("提交");

        btnBack.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_left:
                finish();
                break;
            case R.id.tv_right:
                // A null or empty user id counts as not logged in, so the tap goes to login
                // instead of submitting.
                if (userInfo.user_id == null || "".equals(userInfo.user_id)) {
                    toLogin();
                } else {
                    submit();
                }
                break;

            default:
                break;
        }
    }

    private void toLogin() {
        // Both branches open LoginActivity with request code 2; they differ only in the login_name
        // extra, which is added when a nickname is known.
        String lastLoginName = userInfo.nickname;
        if (lastLoginName != null && lastLoginName.length() > 0) {
            // 有上次登录用户名，跳到登录切换页面
            Intent loginSwitchIntent = new Intent(this, LoginActivity.class);
            loginSwitchIntent.putExtra("login_name", lastLoginName);
            startActivityForResult(loginSwitchIntent, 2);
        } else {
            // 无上次登录用户名，跳到登录页面
            Intent loginIntent = new Intent(this, LoginActivity.class);
            startActivityForResult(loginIntent, 2);
        }
    }

    private void submit() {
        // Rejects text whose trimmed length is under 5 characters: for example, "  abcd " trims to
        // 4 and is refused, while five Chinese characters pass.
        if(editText.getText().toString()==null||editText.getText().toString().trim().length()<5){
            ToastUtil.showToast(this, "请输入内容再提交（至少5个汉字），或者关注微信号\"最美装修\"反馈您的宝贵意见，谢谢！");
        }else{
            mProgressDialog.show();

            FeedBackAddRequest feedBackAddRequest=new FeedBackAddRequest();
            feedBackAddRequest.app_id="tuku";
            // user_id must be plain decimal digits here, because Integer.parseInt throws
            // NumberFormatException on anything else.
            feedBackAddRequest.user_id=Integer.parseInt(userInfo.user_id);
            feedBackAddRequest.user_name=userInfo.nickname;
            feedBackAddRequest.contact_info=userInfo.phone;
            feedBackAddRequest.content=editText.getText().toString();

            Log.i("feedback", Util.objectToJson(feedBackAddRequest));

            String url= "http://tuku-api.example/fankui/v1.2.4/fankui/add";

            JsonRequest<BaseResult>req=new JsonRequest<BaseResult>(Request.Method.POST, url, BaseResult.class, Util.objectToJson(feedBackAddRequest),
                    new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a request failure the dialog is closed before the toast, which leaves the
                    // screen open for another try.
                    mProgressDialog.dismiss();
                    ToastUtil.showToast(app, "提交失败!");
                }
            }, new Response.Listener<BaseResult>() {
                @Override
                public void onResponse(BaseResult response) {
                    mProgressDialog.dismiss();

                    // Compares with the literal "success", the same text as
                    // BaseResult.SUCCESS_STATUS; any other status keeps the screen open and shows
                    // the server message.
                    if("success".equals(response.status)){
                        ToastUtil.showToast(app, "提交成功！");
                        finish();
                    }else{
                        ToastUtil.showToast(app, "提交失败," + response.message);
                    }
                }
            });

            app.addToRequestQueue(req,true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return refreshes userInfo, whatever the request code. A cancelled login
        // leaves the old user in place, so the next tap goes to login again.
        if (resultCode == Activity.RESULT_OK) {
           userInfo=app.getUserInfo();
        }
    }
}
