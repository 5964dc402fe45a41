/*
 * Shows a full-window dialog built from the latest-version layout that closes when its OK button
 * is tapped. The constructors only pass their arguments on to AlertDialog. onCreate inflates the
 * layout and wires the button to this dialog's own onClick.
 */
package com.evvalio.jiagallery.mine.center;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.evvalio.jiagallery.R;

/**
 * 最新版本弹框
 */

public class LatestVersionDialog extends AlertDialog implements View.OnClickListener{

    /**
     * Protected, so only code in this package or a subclass can create the dialog.
     */
    protected LatestVersionDialog(Context context) {
        super(context);
    }

    protected LatestVersionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected LatestVersionDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_version_latest);
        findViewById(R.id.btn_ok).setOnClickListener(this);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void onClick(View v) {
        // Only the OK button is registered with this listener, so any click here just closes the
        // dialog.
        dismiss();
    }
}
