/*
 * Shows a modal dialog inflated once from its own layout, whose buttons post EventBus events so
 * that subscribers elsewhere can react before the dialog closes. The tv2 button posts
 * ActivityFinishEvent and then EventGoFindDesigner. The img_del and tv_continue buttons post
 * ActivityFinishEvent and start HomeActivity with "returnTab(0)" under the "data" extra. Each
 * handled button dismisses the dialog after its work.
 */
package com.evvalio.jiagallery.widget.dialogfragmnet;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.custommade.events.ActivityFinishEvent;
import com.evvalio.jiagallery.home.HomeActivity;
import com.evvalio.jiagallery.home.fragment.mine.events.EventGoFindDesigner;

import org.greenrobot.eventbus.EventBus;

public class CustomMadeOrderDialogFragment extends DialogFragment implements View.OnClickListener {

    Dialog dialog;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {


        // The dialog is cached in the field, so a repeat onCreateDialog call on this instance
        // reuses the existing view and listeners instead of inflating again.
        if (dialog == null) {
            dialog = new Dialog(getActivity(), R.style.UpdataDialogFragment);
            View rooView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_custom_made_order_dialog, null, false);
            dialog.setContentView(rooView);
            // Registering the fragment as dismiss listener lets DialogFragment's own onDismiss
            // handling run when the dialog closes.
            dialog.setOnDismissListener(this);
            rooView.findViewById(R.id.tv2).setOnClickListener(this);
            rooView.findViewById(R.id.img_del).setOnClickListener(this);
            rooView.findViewById(R.id.tv_continue).setOnClickListener(this);
            // parentPanel matches no case in onClick, so its clicks are consumed without any
            // action.
            rooView.findViewById(R.id.parentPanel).setOnClickListener(this);
        }
        return dialog;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv2:
                EventBus.getDefault().post(new ActivityFinishEvent());
                EventBus.getDefault().post(new EventGoFindDesigner());
                dialog.dismiss();
                break;
            case R.id.img_del:
                EventBus.getDefault().post(new ActivityFinishEvent());
                // img_del and tv_continue do identical work: finish event, HomeActivity launch,
                // then dismiss.
                Intent intent = new Intent(getActivity(), HomeActivity.class);
                intent.putExtra("data", "returnTab(0)");
                getActivity().startActivity(intent);
                dialog.dismiss();
                break;
            case R.id.tv_continue:
                EventBus.getDefault().post(new ActivityFinishEvent());
                Intent intent2 = new Intent(getActivity(), HomeActivity.class);
                intent2.putExtra("data", "returnTab(0)");
                getActivity().startActivity(intent2);
                dialog.dismiss();
                break;
        }

    }
}
