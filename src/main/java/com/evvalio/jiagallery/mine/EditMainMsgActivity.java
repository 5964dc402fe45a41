/*
 * Edits one main profile field (phone, email or nickname), chosen by the integer id in the
 * launching intent. The intent also carries a label, a title, the current value and whether to
 * submit to the server. setUpViews reads those extras, sets up the EditText for the chosen field
 * and registers the activity as its TextWatcher, so every edit runs a lenient isFit check and
 * updates the tv_clear status label. The right-hand button runs doJudge, which checks again in
 * strict mode. It then either sends email or nickname through RequestUtil or, when submission is
 * off, returns at once. Returning goes through setBack, which hands the text to the caller as the
 * editMSG extra with RESULT_OK.
 */
package com.evvalio.jiagallery.mine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.network.CallBack;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.utils.ToastUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.ProgressDialog;
import com.evvalio.jiagallery.widget.PromptToast;

import java.util.HashMap;

/**
 * 设置主要信息   联系方式（电话、邮箱），用户昵称
 */
public class EditMainMsgActivity extends BaseActivity implements View.OnClickListener,TextWatcher {
    public static final String TAG_ITEM_NAME = "name";//item的名字
    public static final String TAG_ITEM_MSG = "msg";//item的信息
    public static final String TAG_ITEM_ID = "id";//具体标示符
    public static final String TAG_ITEM_TITLE = "title";//标题
    public static final String TAG_STATUS = "status";//编辑选项的状态
    public static final String TAG_ITEM_IS_SUBMIT = "isSubmit";//是否要接口提交

    public static final int EDITID_PHONE = 1;//编辑联系方式,手机
    public static final int EDITID_EMAIL = 2;//编辑邮箱
    public static final int EDITID_NICKNAME = 3;//编辑昵称
    /**
     * One of the EDITID_* values, or 0 when the extra is absent; with 0, isFit accepts everything
     * and getPageId returns the error names.
     */
    private int id;//编辑的id
    private int status;//编辑选项的状态:0-普通、1-设计师
    private EditText et=null;
    private ProgressDialog mProgressDialog = null;
    private PromptToast mToast;
    /**
     * Text captured by doJudge and read by setBack and the designer request, so doJudge has to run
     * before either of them.
     */
    private String editMSG;
    /**
     * Serves as both the clear button and the error label; setInputStatus sets its tag to 1 when
     * it switches to the error text and back to null when it switches out.
     */
    private TextView tvClear;

    /**
     * Red and grey delete icons swapped onto tvClear depending on validity.
     */
    private Drawable drawableDelRed ;
    private Drawable drawableDelGrey;

    private boolean isSubmit;//是否要接口提交

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_edit_main);
        mToast = new PromptToast(this);
        setUpViews();
    }

    /**
     * Switches on the id field, not on the parameter; type 0 gives the Chinese name and any other
     * value gives the English one, e.g. id 2 with type 1 gives EditEmailPage.
     */
    private String getPageId(int type) {
        String chName;
        String enName;
        switch (id) {
            case EDITID_NICKNAME:
                chName = "编辑昵称";
                enName = "EditNicknamePage";
                break;
            case EDITID_PHONE:
                chName = "编辑联系方式";
                enName = "EditContactPage";
                break;
            case EDITID_EMAIL:
                chName = "编辑邮箱";
                enName = "EditEmailPage";
                break;
            default:
                chName = "页面id获取错误";
                enName = "page id is error";
                break;
        }
        if (type == 0) {
            return chName;
        }else {
            return enName;
        }
    }

    private void setUpViews() {
        Intent intent = getIntent();
        String name = intent.getStringExtra(TAG_ITEM_NAME);
        String title = intent.getStringExtra(TAG_ITEM_TITLE);
        String msg = intent.getStringExtra(TAG_ITEM_MSG);
        isSubmit = intent.getBooleanExtra(TAG_ITEM_IS_SUBMIT,false);
        // Falls back to 0 when no id was passed, which matches none of the EDITID_* cases.
        id=intent.getIntExtra(TAG_ITEM_ID,0);
        status=intent.getIntExtra(TAG_STATUS,0);

        TextView tvTitle= (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(title);
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setOnClickListener(this);
        if (isSubmit){
            tvRight.setText(R.string.submit);
        }else {
            tvRight.setText(R.string.save);
        }

        TextView tvItem= (TextView) findViewById(R.id.tv_item);
        tvItem.setText(name);

        tvClear = (TextView) findViewById(R.id.tv_clear);
        tvClear.setOnClickListener(this);

        // The drawables must exist before the text listener first fires, because setInputStatus
        // puts them on tvClear.
        initDrawable();

        et = (EditText) findViewById(R.id.et_edit);

        //设置EditText的状态
        initEditTextStatus(id);

        // Registered before setText, so the incoming value is validated straight away and tv_clear
        // shows its state on open; initEditTextStatus runs first so the length filter and input
        // type are in place when the text goes in.
        et.addTextChangedListener(this);

        et.setText(msg);
    }

    /**
     * Nickname is capped at 12 characters and phone at 11 with the phone keypad, matching the
     * lengths isFit checks; email only gets a hint.
     */
    private void initEditTextStatus(int id) {
        switch (id) {
            case EDITID_NICKNAME:
                et.setHint(R.string.hint_nickname);
                et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                break;
            case EDITID_PHONE:
                et.setHint(R.string.hint_phone);
                et.setInputType(InputType.TYPE_CLASS_PHONE);
                et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                break;
            case EDITID_EMAIL:
                et.setHint(R.string.hint_email);
                break;
            default:
                break;
        }
    }

    private void initDrawable() {
        drawableDelRed = res.getDrawable(R.drawable.icon_delete_red);
        drawableDelGrey = res.getDrawable(R.drawable.icon_delete_gray);
        // Bounds have to be set by hand because setCompoundDrawables, unlike the
        // WithIntrinsicBounds variant, draws each drawable with the bounds it already has.
        drawableDelRed.setBounds(0,0,drawableDelRed.getMinimumWidth(),drawableDelRed.getMinimumHeight());
        drawableDelGrey.setBounds(0,0,drawableDelGrey.getMinimumWidth(),drawableDelGrey.getMinimumHeight());
    }

    /**
     * Detaches each drawable's callback so it no longer refers back to a view, then drops it; runs
     * from onDestroy after super.
     */
    private void clearDrawables(){
        if(drawableDelRed!=null) {
            drawableDelRed.setCallback(null);
            drawableDelRed = null;
        }

        if(drawableDelGrey!=null) {
            drawableDelGrey.setCallback(null);
            drawableDelGrey = null;
        }
    }

    @Override
    public void showProgress() {
        // The dialog is created lazily on first use and reused afterwards.
        if (null == mProgressDialog) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.show();
    }

    @Override
    @NonNull
    public String getPageId() {
        return getPageId(1);
    }

    private void dismissProgress() {
        // Does nothing if the dialog was never created.
        if (null != mProgressDialog) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearDrawables();
    }

    /**
     * Called only with non-empty text, and uses the lenient check. Text and icon change only when
     * the state flips, tracked through the tag, so typing within one state does not reset them;
     * the view is made visible either way.
     */
    private void setInputStatus(String msg) {
        if(isFit(msg,false)){
            if(tvClear.getTag()!=null) {
                tvClear.setText("");
                tvClear.setTag(null);
                tvClear.setCompoundDrawables(null, null, drawableDelGrey, null);
            }
        }else{
            if(tvClear.getTag()==null) {
                tvClear.setTag(1);
                tvClear.setText(R.string.error_input);
                tvClear.setCompoundDrawables(null, null, drawableDelRed, null);
            }
        }
        tvClear.setVisibility(View.VISIBLE);
    }

    private boolean isFit(String msg,boolean hide){
        switch (id) {
            case EDITID_NICKNAME:
                if (msg.length()>=1 && msg.length()<=12){
                    return Util.isNickName(msg);
                }else if(hide){
                    return false;
                }
                break;
            case EDITID_PHONE:
                if (msg.length()!=11){
                    if(hide){
                        return false;
                    }
                }else {
                    return msg.startsWith("1");
                }
                break;
            case EDITID_EMAIL:
                // An empty email is accepted in both modes.
                if(TextUtils.isEmpty(msg))
                    return TextUtils.isEmpty(msg);
                if (msg.length()<=6){
                    if(hide){
                        return false;
                    }
                }else {
                    return Util.isEmail(msg);
                }
                break;
            default:
                break;
        }
        // Reached for unknown ids and for incomplete input in lenient mode.
        return true;
    }

    /**
     * With submission on, only email and nickname send a request. Status 0 uses the general update
     * for either field; status 1 uses the designer account-name update, and only for nickname.
     * With submission off, the value is returned at once.
     */
    private void doJudge(){
        editMSG = et.getText().toString();
        boolean isFit = isFit(editMSG,true);
        if (isFit){
            if (isSubmit){
                if(id==EDITID_EMAIL||id==EDITID_NICKNAME){
                    if(status == 0) {
                        doUpdateByGeneral();
                    }else if(status == 1 && id == EDITID_NICKNAME){
                        doUpdateAccountNameOfDesigner();
                    }
                }
            }else{
                // The keyboard is hidden before the activity finishes.
                Util.hideSoftInput(et);
                setBack();
            }
        }else{
            ToastUtil.showToast(this,R.string.error_input_hint);
        }
    }

    /**
     * Shows the progress dialog, then posts one field name and value pair plus the user id held in
     * Param. Success shows a prompt and returns the value via setBack; failure shows a prompt and
     * keeps the screen open for another try.
     */
    private void doUpdateByGeneral(){
        showProgress();
        // The user id is filled in from the enclosing activity's app when this object is
        // constructed.
        Param param = new Param();
        switch (id){
            case EDITID_EMAIL:
                param.param_name = "mail";
                break;
            case EDITID_NICKNAME:
                param.param_name = "nickname";
                break;
        }
        param.param_value = et.getText().toString();
        RequestUtil.updateInfo(param,new CallBack() {
            @Override
            public void onSuccess(Object data) {
                dismissProgress();
                mToast.setText(res.getString(R.string.submit_success));
                setBack();
            }

            @Override
            public void onFailed(Object data) {
                dismissProgress();
                mToast.setText(res.getString(R.string.submit_failed));
            }
        });
    }

    /**
     * Sends the app version, user id and the new nickname as account_name. Success and failure
     * are handled the same way as in doUpdateByGeneral.
     */
    private void doUpdateAccountNameOfDesigner(){
        HashMap<String,Object> params = new HashMap<>();
        params.put("app_version",Util.getVersionName(this));
        params.put("user_id",app.getUserInfo().user_id);
        // editMSG was just set by doJudge, this method's only caller.
        params.put("account_name",editMSG);
        RequestUtil.updateDesigner(params,new CallBack() {
            @Override
            public void onSuccess(Object data) {
                dismissProgress();
                mToast.setText(res.getString(R.string.submit_success));
                setBack();
            }

            @Override
            public void onFailed(Object data) {
                dismissProgress();
                mToast.setText(res.getString(R.string.submit_failed));
            }
        });
    }

    /**
     * The caller reads the result under the editMSG key; setResult has to come before finish for
     * the result to be delivered.
     */
    private void setBack() {
        Intent intent = new Intent();
        intent.putExtra("editMSG",editMSG);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                doJudge();
                break;
            case R.id.tv_clear:
                // Clearing the text fires afterTextChanged with length 0, which hides tvClear; its
                // label and icon are then reset to the grey state.
                et.setText("");
                tvClear.setText("");
                tvClear.setCompoundDrawables(null, null, drawableDelGrey, null);
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text makes the status view INVISIBLE rather than GONE, so it keeps its space in
        // the layout.
        if(s.length()>0){
            setInputStatus(s.toString());
        }else{
            tvClear.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Request body for updateInfo; as a non-static inner class it reads the logged-in user's id
     * through the enclosing activity when created.
     */
    public class Param {
        public String param_name;
        public String param_value;
        public String user_id = app.getUserInfo().user_id;
    }
}
