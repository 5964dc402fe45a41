/*
 * Shows a rejection dialog that displays the refusal reason from the current user's designer
 * record and offers two buttons. The dialog is built once and cached in a field, so later calls to
 * onCreateDialog return the same instance. The confirm button uses whatever listener was set
 * through setOnQueryClickListener when the dialog was built, and cancel finishes the host
 * activity.
 */
package com.evvalio.jiagallery.mine.bedesigner;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.selsavex.android.data.entity.Designer;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;

public class ApplyFailureDialog extends DialogFragment {
    Dialog dialog;
    private View.OnClickListener queryClickListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (dialog == null) {
            dialog = new Dialog(getActivity(), R.style.UpdataDialogFragment);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_apply_failure, null, false);
            final TextView message = view.findViewById(R.id.tv_message);
            // The designer is read from the application-wide user info each time the dialog is
            // first built; with no designer or an empty reason, the layout's own text stays.
            Designer designer = MainApplication.getInstance().getUserInfo().designer;
            if (designer != null) {
                if(!TextUtils.isEmpty(designer.getRefuseReason())) {
                    message.setText(designer.getRefuseReason());
                }
            }
            dialog.setContentView(view);
            // Routes the dialog's dismissal back to this DialogFragment's own dismiss handling.
            dialog.setOnDismissListener(this);

            // The listener is captured here, so setOnQueryClickListener has to be called before
            // the dialog is first created for the confirm button to respond.
            view.findViewById(R.id.ok_tv).setOnClickListener(queryClickListener);
            view.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel closes the whole host activity, not just the dialog.
                    getActivity().finish();
                }
            });
        }
        return dialog;
    }

    public void setOnQueryClickListener(View.OnClickListener listener) {
        this.queryClickListener = listener;
    }
}
