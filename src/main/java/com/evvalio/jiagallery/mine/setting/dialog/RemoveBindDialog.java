package com.evvalio.jiagallery.mine.setting.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Asks before a third-party account is taken off the other user it is bound to (typeShow names the
 * account kind, e.g. "微信"; nickname is that other user's).
 */
public class RemoveBindDialog extends DialogFragment {

    public interface onUnbindClickListener {
        void onUnbind();
    }

    private String typeShow;
    private String nickname;
    private onUnbindClickListener listener;

    public RemoveBindDialog() {
    }

    public RemoveBindDialog(String typeShow, String nickname) {
        this.typeShow = typeShow;
        this.nickname = nickname;
    }

    public void setOnUnbindListener(onUnbindClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setTitle("解除原绑定")
                .setMessage(String.format("该%s已绑定账号“%s”，解除后可绑定到当前账号，确定解除吗？", typeShow, nickname))
                .setNegativeButton("取消", null)
                .setPositiveButton("解除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onUnbind();
                        }
                    }
                })
                .create();
    }
}
