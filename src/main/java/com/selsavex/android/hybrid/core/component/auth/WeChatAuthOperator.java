/*
 * Starts the WeChat authorization screen for a web page: the constructor takes the required
 * "state" and "js" parameters and hands the script to the activity, and execute() passes the state
 * to WeChatAuthActivity and launches it for a result.
 */
package com.selsavex.android.hybrid.core.component.auth;

import android.content.Intent;
import android.net.Uri;

import com.selsavex.android.hybrid.core.HybridActivity;
import com.selsavex.android.hybrid.core.impl.AbstractOperator;

import org.json.JSONException;

public class WeChatAuthOperator extends AbstractOperator {
    private String state;
    private String stringJS;

    /**
     * Both keys are required, because getString throws JSONException when a key is missing, so
     * construction fails before anything reaches the activity.
     */
    public WeChatAuthOperator(Uri uri, HybridActivity activity) throws JSONException {
        super(uri, activity);
        state = params.getString("state");
        stringJS = params.getString("js");
        activity.setStringJS(stringJS);
    }

    @Override
    public void execute() {
        final Intent intent = new Intent();
        intent.setClass(activity, WeChatAuthActivity.class);
        intent.putExtra(WeChatAuthActivity.EXTRAS_STATE_KEY, state);
        // The result comes back to the hosting activity under HybridActivity.REQUEST_CODE.
        activity.startActivityForResult(intent, HybridActivity.REQUEST_CODE);
    }
}
