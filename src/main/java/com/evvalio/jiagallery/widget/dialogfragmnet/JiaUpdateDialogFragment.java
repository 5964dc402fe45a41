/*
 * Shows a notice dialog inflated from its own layout, which closes when tv1 or the parentPanel
 * background is tapped.
 */
package com.evvalio.jiagallery.widget.dialogfragmnet;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.evvalio.jiagallery.R;

public class JiaUpdateDialogFragment extends DialogFragment implements View.OnClickListener {

    Dialog dialog;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {


        // Cached dialog means a repeat onCreateDialog call on this instance reuses the view and
        // listeners.
        if (dialog == null) {
            dialog = new Dialog(getActivity(), R.style.UpdataDialogFragment);
            View rooView = LayoutInflater.from(getActivity()).inflate(R.layout.jia_dialog_layout_updata, null, false);
            dialog.setContentView(rooView);
            // Registering the fragment as dismiss listener lets DialogFragment's onDismiss run
            // when the dialog closes.
            dialog.setOnDismissListener(this);
            rooView.findViewById(R.id.tv1).setOnClickListener(this);
            rooView.findViewById(R.id.parentPanel).setOnClickListener(this);
        }
        return dialog;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only these two views use this listener, and both simply dismiss.
        if (id == R.id.parentPanel || id == R.id.tv1) {
            dialog.dismiss();
        }
    }
}
