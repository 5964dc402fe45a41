/*
 * Shows a message with a query and a cancel button. The dialog is built on first use and cached,
 * so later shows reuse the same views. Cancel dismisses the dialog and then also runs the query
 * listener, while the query button runs only the listener and does not dismiss.
 */
package com.evvalio.jiagallery.mine.bedesigner;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.evvalio.jiagallery.R;

public class PhoneChangeDialog extends DialogFragment {
    Dialog dialog;
    TextView tvTitle;
    String msg;

    private View.OnClickListener queryClickListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A message set before the dialog exists is kept in msg and applied here.
        if(dialog == null) {
            dialog = new Dialog(getActivity(), R.style.UpdataDialogFragment);
            View mView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_phone_change, null,
                    false);
            dialog.setContentView(mView);
            // DialogFragment is itself a dismiss listener, so closing the dialog goes through the
            // fragment's onDismiss.
            dialog.setOnDismissListener(this);
            tvTitle = (TextView) mView.findViewById(R.id.tv_msg);
            if(!TextUtils.isEmpty(msg)) setMessage(msg);
            // The listener is bound when the dialog is created, so setting a new one afterwards
            // changes what cancel calls but not what the query button calls.
            mView.findViewById(R.id.query_tv).setOnClickListener(queryClickListener);
            mView.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if(queryClickListener != null){
                        queryClickListener.onClick(v);
                    }
                }
            });
        }
        return dialog;
    }

    /**
     * Before the dialog is built, only msg is stored; afterwards the text is updated at once.
     */
    public void setMessage(String msg){
        this.msg = msg;
        if(tvTitle != null){
            tvTitle.setText(msg);
        }
    }

    public void setOnQueryClickListener(View.OnClickListener queryClickListener){
        this.queryClickListener = queryClickListener;
    }
}
