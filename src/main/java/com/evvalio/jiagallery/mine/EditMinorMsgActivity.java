/*
 * Edits one longer free-text profile field (self introduction, design idea or company address),
 * picked by the id extra, with the old value and a submit flag also read from the intent. As the
 * TextWatcher of its own EditText, it keeps a remaining-characters label in step with the text
 * length against a 200-character budget. The right-hand button accepts the text only if it holds a
 * character other than a space. When submission is off, it then hides the keyboard and returns the
 * text to the caller as the editMSG extra with RESULT_OK.
 */
package com.evvalio.jiagallery.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.utils.ToastUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.ProgressDialog;
import com.evvalio.jiagallery.widget.PromptToast;

/**
 * 编辑次要信息   个人简介，设计理念，公司地址
 */
public class EditMinorMsgActivity extends BaseActivity implements View.OnClickListener,TextWatcher{
    public static final String TAG_ID = "id";
    public static final String TAG_OLD_MSG = "oldMSG";
    public static final String TAG_IS_SUBMIT = "isSubmit";

    public static final int EDIT_INTRODUCE = 19;
    public static final int EDIT_DESIGN_MIND = 20;
    public static final int EDIT_ADDRESS= 21;
    /**
     * Set to 200 for each of the three known ids and left at 0 otherwise; in this class it only
     * feeds the hint label, and no input filter is set here.
     */
    private int contentLength;//编辑框能输入的最大字数
    private int id;
    private EditText et;
    private TextView tvHint;
    private ProgressDialog mProgressDialog = null;
    private PromptToast mToast;
    private String editMSG;
    private boolean isSubmit;//是否要接口提交

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_edit_minor);
        mToast = new PromptToast(this);
        setUpViews();
    }

    /**
     * Switches on the id field; type 0 gives the Chinese name, the introduction name coming from a
     * string resource, and any other type gives the English one.
     */
    private String getPageId(int type) {
        String chName;
        String enName;
        switch (id) {
            case EDIT_INTRODUCE:
                chName = getString(R.string.edit_self_introduction);
                enName = "EditIntroducePage";
                break;
            case EDIT_DESIGN_MIND:
                chName = "编辑设计理念";
                enName = "EditDesignIdeaPage";
                break;
            case EDIT_ADDRESS:
                chName = "编辑公司地址";
                enName = "EditCompanyAddressPage";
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
        id=intent.getIntExtra(TAG_ID,0);
        String msg = intent.getStringExtra(TAG_OLD_MSG);
        isSubmit = intent.getBooleanExtra(TAG_IS_SUBMIT,false);

        findViewById(R.id.iv_back).setOnClickListener(this);

        tvHint = (TextView)findViewById(R.id.tv_avaiable_hint);
        et = (EditText) findViewById(R.id.et);

        // Added before setText, so the old value fires afterTextChanged while contentLength is
        // still 0; the final setHintString call in this method overwrites that label with the
        // right count.
        et.addTextChangedListener(this);

        if(msg!=null){
            et.setText(msg);
            // Puts the caret after the old text.
            et.setSelection(msg.length());
        }

        TextView tvTitle= (TextView) findViewById(R.id.tv_title);
        TextView tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setOnClickListener(this);
        if(id==EDIT_INTRODUCE){
            contentLength = 200;
            tvTitle.setText(R.string.my_introduce_title);
            et.setHint(R.string.please_input_your_introduce);
        }else if(id==EDIT_DESIGN_MIND){
            contentLength = 200;
            tvTitle.setText(R.string.my_mind_title);
            et.setHint(R.string.please_input_your_idea);
        }else if(id==EDIT_ADDRESS){
            contentLength = 200;
            tvTitle.setText(R.string.company_address);
            et.setHint(R.string.please_input_your_company_address);
        }

        // With submission on, the button keeps the text from the layout.
        if (!isSubmit){
            tvRight.setText(R.string.save);
        }

        // Counts from the old value; e.g. 35 characters gives 200 - 35 = 165.
        setHintString(msg!=null?msg.length():0);
    }

    private void setHintString(int textLength){
        // Goes negative once the text passes contentLength; e.g. 210 characters shows -10.
        tvHint.setText("还可以输入"+(contentLength-textLength)+"字");
    }

    @Override
    public void showProgress() {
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
        if (null != mProgressDialog) {
            mProgressDialog.dismiss();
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
        //更新提示的字数
        setHintString(s.length());
    }

    /**
     * Removes only the plain space character, so "   " fails while text holding a tab or newline
     * passes; the stripped length is logged under the apidata tag.
     */
    public boolean getCheck(String addressDetails) {
        String address = addressDetails.replace(" ", "");
        Log.e("apidata","" + address.length());
        return address.length() > 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                if(et!=null) {
                    Util.hideSoftInput(et);
                }
                finish();
                break;
            case R.id.tv_right:
                doJudge();
                break;
            default:
                break;
        }
    }

    private void doJudge(){
        editMSG = et.getText().toString();
        // The text passes only when getCheck finds a character other than a space.
        if(getCheck(editMSG) && (id == EditMinorMsgActivity.EDIT_ADDRESS || !TextUtils.isEmpty(editMSG))){
            if (!isSubmit){
                if (et != null) {
                    Util.hideSoftInput(et);
                }
                setBack();
            }
        }else{
            ToastUtil.showToast(this,R.string.hint_content);
        }
    }

    /**
     * The caller reads the result under the editMSG key.
     */
    private void setBack() {
        Intent intent = new Intent();
        intent.putExtra("editMSG",editMSG);
        setResult(RESULT_OK,intent);
        finish();
    }
}
