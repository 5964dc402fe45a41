/*
 * Shows a dialog that reminds the user to bind a phone number. "Go" opens BindPhoneActivity and
 * closes the dialog. "Cancel" only closes it.
 */
package com.evvalio.jiagallery.home.fragment.mine.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.login.BindPhoneActivity;

/**
 * 绑定手机号提醒弹窗：去绑定打开绑定手机页，取消只关闭弹窗。
 */
public class BindPhoneWarningDialog extends DialogFragment implements View.OnClickListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds a plain Dialog with its own style instead of the default one, and inflates the
        // content itself.
        Dialog dialog = new Dialog(getActivity(), R.style.DialogFragmentStyle);
        // There is no parent yet, so the root layout params are not attached at inflate time.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_bind_phone_warning, null, false);
        view.findViewById(R.id.bind_cancel).setOnClickListener(this);
        view.findViewById(R.id.bind_go).setOnClickListener(this);
        dialog.setContentView(view);
        // A tap outside does not close the dialog; one of the two buttons has to be pressed.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bind_go:
                // Starts the screen while the fragment is still attached, because getActivity is
                // needed for the intent; dismiss comes after.
                startActivity(BindPhoneActivity.getStartIntent(getActivity()));
                dismiss();
                break;
            case R.id.bind_cancel:
                dismiss();
                break;
        }
    }
}
