package com.evvalio.jiagallery.mine.setting.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Asks before a third-party account (1 微信, 2 QQ, 3 微博) is unbound from the user.
 */
public class ConfirmUnbindDialog extends DialogFragment {

    public interface iUnbindListener {
        void unbindThird(int type);
    }

    private int type;
    private iUnbindListener listener;

    public ConfirmUnbindDialog() {
    }

    public ConfirmUnbindDialog(int type) {
        this.type = type;
    }

    public void setonUnbindListener(iUnbindListener listener) {
        this.listener = listener;
    }

    /** The account type the next showing asks about. */
    public void setInfoText(int type) {
        this.type = type;
    }

    static String typeName(int type) {
        switch (type) {
            case 1:
                return "微信";
            case 2:
                return "QQ";
            case 3:
                return "微博";
            default:
                return "第三方";
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setTitle("解除绑定")
                .setMessage(String.format("解除绑定后将无法使用%s登录该账号，确定解除绑定吗？", typeName(type)))
                .setNegativeButton("取消", null)
                .setPositiveButton("解除绑定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.unbindThird(type);
                        }
                    }
                })
                .create();
    }
}
