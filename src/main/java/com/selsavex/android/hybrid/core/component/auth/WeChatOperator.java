/*
 * Base for operators that each send one WeChat SDK request. The constructor creates the API object
 * and registers it with the app id from KeyParams, and execute sends whatever getWeChatBaseReq
 * builds from extraMsg.
 */
package com.selsavex.android.hybrid.core.component.auth;

import android.net.Uri;

import com.selsavex.android.hybrid.core.HybridActivity;
import com.selsavex.android.hybrid.core.impl.AbstractOperator;
import com.selsavex.share.core.KeyParams;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public abstract class WeChatOperator extends AbstractOperator {
    protected IWXAPI api;
    /**
     * Empty by default. A subclass sets it in its constructor after super returns, so it is ready
     * before execute reads it.
     */
    protected String extraMsg = "";

    public WeChatOperator(Uri uri, HybridActivity activity) {
        super(uri, activity);
        api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), KeyParams.getInstance().weiChatAppId, false);
        api.registerApp(KeyParams.getInstance().weiChatAppId);
    }

    public abstract BaseReq getWeChatBaseReq(String extraMsg);

    @Override
    public void execute() {
        api.sendReq(getWeChatBaseReq(extraMsg));
    }
}
