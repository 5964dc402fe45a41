package com.evvalio.jiagallery.mine.setting.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Tells the user an unbind failed (text: the account kind or the server's warning).
 */
public class UnbindFailWarningDialog extends DialogFragment {

    private String warningText;

    public UnbindFailWarningDialog() {
    }

    public UnbindFailWarningDialog(String warningText) {
        this.warningText = warningText;
    }

    public void setWarningText(String warningText) {
        this.warningText = warningText;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String text = warningText == null ? "" : warningText;
        String message = text.length() <= 4
                ? String.format("解绑失败：%s是该账号唯一的登录方式，请先绑定手机号", text)
                : text;
        return new AlertDialog.Builder(requireActivity())
                .setTitle("解绑失败")
                .setMessage(message)
                .setPositiveButton("我知道了", null)
                .create();
    }
}
