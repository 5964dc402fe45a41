/*
 * Shows an upgrade dialog that cannot be dismissed, in which the bottom button reports to the host
 * through OnUpgradeClickListener and the close button only dismisses it. onAttach captures the
 * host, so the host must implement that interface or attaching throws.
 */
package com.evvalio.jiagallery.home.fragment.home;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.evvalio.jiagallery.R;

/**
 * 升级弹窗
 */
public class UpgradeFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Created on the first onCreateDialog and returned again on later calls for this instance.
     */
    protected Dialog dialog;
    private OnUpgradeClickListener listener;
    public static UpgradeFragment newInstance() {
        UpgradeFragment fragment = new UpgradeFragment();
        return fragment;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the context is not a listener, a ClassCastException naming the package is thrown
            // instead.
            listener = (OnUpgradeClickListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.getPackageName()
                    + "must implement OnUpgradeClickListener");
        }
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (dialog == null) {
            dialog = new Dialog(getActivity(), R.style.DialogFragmentStyle);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_upgrade, null, false);
            view.findViewById(R.id.close_btn).setOnClickListener(this);
            view.findViewById(R.id.bottom_button).setOnClickListener(this);
            dialog.setContentView(view);
            // Cancel and outside touches are disabled, and the key listener below consumes Back,
            // so only the two buttons close the dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true for Back consumes it; every other key passes through.
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }
        return dialog;
    }
    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.close_btn:
                dismiss();
                break;
            case R.id.bottom_button:
                // The host is notified before dismiss, while the dialog is still showing.
                listener.upgrade();
                dismiss();
                break;
        }
    }
    /**
     * Implemented by the host activity; upgrade runs when the bottom button is tapped.
     */
    public interface OnUpgradeClickListener {
        void upgrade();
    }

}
