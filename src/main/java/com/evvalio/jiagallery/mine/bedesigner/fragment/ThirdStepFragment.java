/*
 * Collects the contact fields for the last step of the designer application. onCreateView inflates
 * the form, fills the phone field with the login phone, and then applies designer when the base
 * class already holds one. The next-step button validates the form with checkState, which fills
 * param, and only then hands 2 and param to nextStepListener. Losing focus on the phone field
 * calls checkPhoneChanged. That method reuses a single PhoneChangeDialog and refreshes its message
 * each time it shows.
 */
package com.evvalio.jiagallery.mine.bedesigner.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.selsavex.android.data.entity.Designer;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.mine.bedesigner.PhoneChangeDialog;
import com.evvalio.jiagallery.utils.ToastUtil;
import com.evvalio.jiagallery.utils.Util;

import java.util.HashMap;

/**
 * Last step: contact phone, WeChat, e-mail and the personal introduction, gathered into param for
 * the listener, which then submits the whole application. A contact phone other than the login
 * phone is pointed out with PhoneChangeDialog when the phone field loses focus.
 */
public class ThirdStepFragment extends BaseStepFragment {

    private EditText etPhone;

    private EditText etWechat;

    private EditText etEmail;

    private EditText etDescription;

    /**
     * Created on the first mismatch and reused afterwards; its query button only dismisses it.
     */
    private PhoneChangeDialog phoneChangeDialog;

    /**
     * Set by the host right before it finishes on purpose; the focus change that closing causes
     * then shows no dialog on a page that is going away.
     */
    private boolean destorying;

    /**
     * Handed to the listener by reference. Its keys phone, wechat, email and description are
     * overwritten on each successful check.
     */
    HashMap<String, Object> param = new HashMap<>();

    public void setDestorying(boolean destorying) {
        this.destorying = destorying;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_designer_contact, container, false);
        etPhone = (EditText) inflate.findViewById(R.id.et_phone);
        etWechat = (EditText) inflate.findViewById(R.id.et_wechat);
        etEmail = (EditText) inflate.findViewById(R.id.et_email);
        etDescription = (EditText) inflate.findViewById(R.id.et_description);
        // The login phone goes in first, so a non-empty designer phone applied later by
        // initWithDesigner replaces it.
        String loginPhone = loginPhone();
        if (!TextUtils.isEmpty(loginPhone)) {
            etPhone.setText(loginPhone);
        }
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // isAdded keeps getChildFragmentManager from being used after the fragment is
                // detached. destorying suppresses the dialog while the host is closing.
                if (!hasFocus && !destorying && isAdded()) {
                    checkPhoneChanged();
                }
            }
        });
        inflate.findViewById(R.id.btn_next_step).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden whether or not the check passes.
                Util.hideSoftInput(v);
                if (nextStepListener != null && checkState()) {
                    // checkState has just filled param, so the listener receives the validated
                    // values.
                    nextStepListener.onNextStep(2, param);
                }
            }
        });
        // A designer set before the view exists is applied here, because initWithDesigner needs
        // the EditTexts.
        if (designer != null) {
            initWithDesigner(designer);
        }
        return inflate;
    }

    private String loginPhone() {
        return MainApplication.getInstance().getUserInfo().phone;
    }

    private void checkPhoneChanged() {
        String phone = etPhone.getText().toString().trim();
        String loginPhone = loginPhone();
        // No dialog appears when there is no login phone, when the typed text is not a valid
        // mobile number, or when it equals the login phone. Only a valid number that differs from
        // the login phone reaches the dialog.
        if (TextUtils.isEmpty(loginPhone) || !Util.isMobile(phone) || phone.equals(loginPhone)) {
            return;
        }
        if (phoneChangeDialog == null) {
            phoneChangeDialog = new PhoneChangeDialog();
            phoneChangeDialog.setOnQueryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses only while the dialog is actually showing.
                    if (phoneChangeDialog.getDialog() != null && phoneChangeDialog.getDialog().isShowing()) {
                        phoneChangeDialog.dismiss();
                    }
                }
            });
        }
        // The message is rebuilt on every call, so the reused dialog always names the number typed
        // last.
        phoneChangeDialog.setMessage("联系电话与登录手机号不一致，审核人员将通过" + phone + "与您联系");
        // The dialog is shown only when it is not already added, so the same DialogFragment is
        // never added twice.
        if (!phoneChangeDialog.isAdded()) {
            phoneChangeDialog.show(getChildFragmentManager(), "phone");
        }
    }

    /**
     * Checks in display order and stops at the first problem with a toast; param is filled only
     * when every field is valid. WeChat and e-mail are optional.
     */
    private boolean checkState() {
        String phone = etPhone.getText().toString().trim();
        if (!Util.isMobile(phone)) {
            ToastUtil.showToast(getContext(), "请填写正确的手机号");
            return false;
        }
        String email = etEmail.getText().toString().trim();
        if (!TextUtils.isEmpty(email) && !Util.isEmail(email)) {
            ToastUtil.showToast(getContext(), "请填写正确的邮箱");
            return false;
        }
        String description = etDescription.getText().toString().trim();
        if (TextUtils.isEmpty(description)) {
            ToastUtil.showToast(getContext(), "请填写个人简介");
            return false;
        }
        // Reached only after all three checks pass. WeChat is taken without validation and may be
        // empty, and a blank email is stored as an empty string.
        param.put("phone", phone);
        param.put("wechat", etWechat.getText().toString().trim());
        param.put("email", email);
        param.put("description", description);
        return true;
    }

    @Override
    public void initWithDesigner(Designer designer) {
        // A blank designer phone keeps the login phone already in the field; the other three
        // fields are always overwritten.
        if (!TextUtils.isEmpty(designer.getPhone())) {
            etPhone.setText(designer.getPhone());
        }
        etWechat.setText(designer.getWechat());
        etEmail.setText(designer.getEmail());
        etDescription.setText(designer.getDescription());
    }
}
