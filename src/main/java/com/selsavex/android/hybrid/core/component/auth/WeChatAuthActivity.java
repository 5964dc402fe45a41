/*
 * Starts a WeChat login through the SDK as soon as it is created, and finishes with RESULT_OK once
 * the user comes back. onCreate sends an auth request carrying the caller's state extra. onPause
 * marks the screen inactive when another app takes over, and the next onResume then sets the
 * result and closes the activity.
 */
package com.selsavex.android.hybrid.core.component.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.selsavex.share.core.KeyParams;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatAuthActivity extends FragmentActivity {
    public static final String EXTRAS_STATE_KEY = "state";
    private IWXAPI api;
    private String state;
    /**
     * Starts as true so that the first onResume after onCreate does not finish the activity right
     * after the request is sent.
     */
    private boolean active = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        state = getIntent().getStringExtra(EXTRAS_STATE_KEY);
        api = WXAPIFactory.createWXAPI(getApplicationContext(), KeyParams.getInstance().weiChatAppId, false);
        api.registerApp(KeyParams.getInstance().weiChatAppId);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // Null if the caller supplied no state extra.
        req.state = state;
        api.sendReq(req);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any pause followed by a resume counts as completion, whether or not the login succeeded;
        // the result carries only a fixed marker and no auth data.
        if (!active) {
            active = true;
            final Intent task = new Intent();
            task.putExtra("databack", "auth finish");
            setResult(Activity.RESULT_OK, task);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        active = false;
    }
}
