/*
 * Hosts BindMobileDialogFragment and turns its two outcomes into this activity's result. The
 * dialog is created with whether a phone is already bound and with the current number. Both
 * listeners are attached every time onCreate runs.
 */
package com.evvalio.jiagallery.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evvalio.jiagallery.BaseActivity;

/**
 * Binds (or replaces) the user's phone through BindMobileDialogFragment. On success the result is
 * RESULT_OK with the new number in extra "mobile"; the dialog's close button cancels.
 */
public class BindMobileActivity extends BaseActivity {

    private static final String TAG_DIALOG = "bind_mobile";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BindMobileDialogFragment dialog = (BindMobileDialogFragment) getSupportFragmentManager().findFragmentByTag(TAG_DIALOG);
        // After recreation, the restored dialog is found by its tag and reused, so a second copy
        // is never shown.
        if (dialog == null) {
            dialog = BindMobileDialogFragment.newInstance(app.hasPhone(), app.getUserInfo().phone);
            dialog.show(getSupportFragmentManager(), TAG_DIALOG);
        }
        // Attached on both paths, so a dialog found by tag also reports to this activity instance.
        dialog.setBindSuccessListener(new BindMobileDialogFragment.BindSuccessListener() {
            @Override
            public void onBindSuccess(String phone) {
                Intent data = new Intent();
                data.putExtra("mobile", phone);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        dialog.setOnQueryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    protected String getPageId() {
        // Fixed page id for this screen, returned to BaseActivity.
        return "page_bind_mobile";
    }
}
