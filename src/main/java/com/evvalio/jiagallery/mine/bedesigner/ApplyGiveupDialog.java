/*
 * Shows a confirm/cancel dialog for giving up an application, built once and cached in a field.
 * The confirm button gets the listener set before creation, and cancel only dismisses the dialog.
 */
package com.evvalio.jiagallery.mine.bedesigner;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.evvalio.jiagallery.R;

public class ApplyGiveupDialog extends DialogFragment {
    Dialog dialog;
    private View.OnClickListener queryClickListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (dialog == null) {
            dialog = new Dialog(getActivity(), R.style.UpdataDialogFragment);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_apply_giveup, null, false);
            dialog.setContentView(view);
            dialog.setOnDismissListener(this);

            // A listener set after the dialog is first built does not reach the button, because it
            // is bound only here.
            view.findViewById(R.id.ok_tv).setOnClickListener(queryClickListener);
            view.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the rejection dialog, cancel leaves the host activity open.
                    dismiss();
                }
            });
        }
        return dialog;
    }

    public void setOnQueryClickListener(View.OnClickListener listener) {
        this.queryClickListener = listener;
    }
}
