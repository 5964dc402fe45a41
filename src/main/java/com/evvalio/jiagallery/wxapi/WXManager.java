/*
 * Opens the app's WeChat mini program in its release build through the WeChat open SDK, using the
 * app id and mini program user name from KeyParams. Without WeChat installed, it only shows a
 * toast.
 */
package com.evvalio.jiagallery.wxapi;

import android.content.Context;
import android.widget.Toast;

import com.selsavex.share.core.KeyParams;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 打开应用的微信小程序(设计师名片)。没有安装微信时提示。
 */
public class WXManager {

    public static void visitWXMini(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, KeyParams.getInstance().weiChatAppId, false);
        // The install check comes before registerApp, so nothing is registered or sent when WeChat
        // is absent.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        api.registerApp(KeyParams.getInstance().weiChatAppId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = KeyParams.getInstance().wecChatUserName;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }
}
