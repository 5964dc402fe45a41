/*
 * Receives WeChat's callbacks by handing each incoming intent, on creation or on a new intent, to
 * the WeChat SDK, which then calls onReq or onResp. Send-message responses go on to
 * ShareUtils.onWeChatResp, and the screen closes once a response is handled.
 */
package com.selsavex.share.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selsavex.share.obj.ShareLog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调页的基类：应用的 wxapi.WXEntryActivity 继承它。
 * 微信把请求/回应交给这个页面，分享的回应转给 ShareUtils 里正在等待的那次分享。
 */
public class WechatHandlerActivity extends Activity implements IWXAPIEventHandler {

    protected IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, KeyParams.getInstance().weiChatAppId, false);
        api.registerApp(KeyParams.getInstance().weiChatAppId);
        // If the SDK does not handle the intent, the screen closes at once instead of staying open
        // and empty.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        ShareLog.log("微信回应 type=" + baseResp.getType() + " errCode=" + baseResp.errCode);
        // Only send-message responses are forwarded; any other response type just closes the
        // screen.
        if (baseResp.getType() == SendMessageToWX.TYPE) {
            ShareUtils.onWeChatResp(baseResp);
        }
        if (!isFinishing()) {
            finish();
        }
    }
}
