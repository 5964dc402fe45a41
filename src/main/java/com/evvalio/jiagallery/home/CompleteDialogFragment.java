/*
 * Shows a two-button prompt from dialog_complete_designer_info. The go button opens
 * NewDesignerInfoActivity and closes the prompt, and the later button only closes it. Both buttons
 * share one onClick that dispatches on view id.
 */
package com.evvalio.jiagallery.home;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.mine.bedesigner.NewDesignerInfoActivity;

/**
 * 提醒已认证但资料不完整的设计师去完善资料：去完善打开设计师资料页，稍后再说只关闭弹窗。
 */
public class CompleteDialogFragment extends DialogFragment implements View.OnClickListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogFragmentStyle);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_complete_designer_info, null, false);
        view.findViewById(R.id.complete_later).setOnClickListener(this);
        view.findViewById(R.id.complete_go).setOnClickListener(this);
        dialog.setContentView(view);
        return dialog;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.complete_go:
                startActivity(NewDesignerInfoActivity.getStartIntent(getActivity()));
                // Dismissed after starting the activity, so the prompt is gone when the user comes
                // back.
                dismiss();
                break;
            case R.id.complete_later:
                dismiss();
                break;
        }
    }
}
