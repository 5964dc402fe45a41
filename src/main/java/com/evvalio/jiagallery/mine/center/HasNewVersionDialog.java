/*
 * Dialog that announces a new app version from a VersionResult, which must be set with
 * setVersionResult before the dialog is shown because onCreate reads it. The done button either
 * runs a caller-supplied update listener or starts DownloadService with the download URL. With
 * is_auto_update set, the dialog cannot be cancelled, hides the cancel button and stays open after
 * done. If no update listener is set, it also listens for DOWN_LOAD_ACTION broadcasts to disable
 * the done button while a download runs, then unregisters on detach under the same condition.
 */
package com.evvalio.jiagallery.mine.center;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.model.VersionResult;
import com.evvalio.jiagallery.utils.DownloadService;

public class HasNewVersionDialog extends AlertDialog implements View.OnClickListener {

    /**
     * Action name shared by the broadcast sender and this dialog's receiver filter.
     */
    public static final String DOWN_LOAD_ACTION = "com.evvalio.jiagallery.mine.center.HasNewVersionDialog_DOWN_LOAD_ACTION";
    private VersionResult versionResult;
    private View.OnClickListener updateClickListener;

    private Activity mActivity;

    /**
     * Each constructor casts the context to Activity, which is later used to register the receiver
     * and read strings.
     */
    public HasNewVersionDialog(Context context) {
        super(context);
        mActivity = (Activity) context;
    }

    public HasNewVersionDialog(Context context, int themeResId) {
        super(context, themeResId);
        mActivity = (Activity) context;
    }

    public HasNewVersionDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mActivity = (Activity) context;
    }

    public void setVersionResult(VersionResult versionResult){
        this.versionResult = versionResult;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_has_new_version);
        findViewById(R.id.done).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        if (versionResult.is_auto_update){
            setCancelable(false);
            ((TextView)findViewById(R.id.done)).setText(mActivity.getString(R.string.update_right_now));
            findViewById(R.id.cancel).setVisibility(View.GONE);
            // Registered only without a custom update listener; onDetachedFromWindow unregisters
            // under the same test, so the two stay paired.
            if (null == updateClickListener) {
                registerDownLoadReceiver();
            }
        }
        if (TextUtils.isEmpty(versionResult.message)){
            findViewById(R.id.info).setVisibility(View.GONE);
        }else{
            ((TextView)findViewById(R.id.info)).setText(versionResult.message);
        }
        // Sets both dimensions to MATCH_PARENT on the window's attribute object.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    private void registerDownLoadReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction(DOWN_LOAD_ACTION);
        mActivity.registerReceiver(downloadReceiver, filter);
    }

    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A true "isDownLoading" extra disables done; a false or missing extra enables it
            // again.
            if (intent.getAction().equals(DOWN_LOAD_ACTION)){
                boolean isDownLoading = intent.getBooleanExtra("isDownLoading",false);
                findViewById(R.id.done).setEnabled(!isDownLoading);
            }
        }
    };

    public void setUpdateListener(View.OnClickListener listener){
        this.updateClickListener = listener;
    }

    private View.OnClickListener cancelClickListener;

    public void setCancelClickListener(View.OnClickListener listener){
        this.cancelClickListener = listener;
    }

    /**
     * A cancel listener replaces the default dismiss. Done runs the update listener or the
     * built-in download, then dismisses unless the update is forced, keeping a forced-update
     * dialog open.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                if (null == cancelClickListener) {
                    dismiss();
                }else{
                    cancelClickListener.onClick(v);
                }
                break;
            case R.id.done:
                if (null == updateClickListener) {
                    goToDownload();
                }else{
                    updateClickListener.onClick(v);
                }
                if (!versionResult.is_auto_update) {
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Passes the download address to the service under the "url" extra.
     */
    private void goToDownload() {
        Intent intent = new Intent(getContext(), DownloadService.class);
        intent.putExtra("url", versionResult.download_url);
        getContext().startService(intent);
    }

    @Override
    public void onDetachedFromWindow() {
        if (null == updateClickListener && versionResult.is_auto_update && null != downloadReceiver) {
            mActivity.unregisterReceiver(downloadReceiver);
        }
        super.onDetachedFromWindow();
    }
}
