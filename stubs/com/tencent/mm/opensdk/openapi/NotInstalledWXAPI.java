// Stand-in for the WeChat open SDK: IWXAPI for a device without WeChat. Every sign-in or share
// request is answered "failed" (ERR_AUTH_DENIED, "微信未安装") the way WeChat answers: by starting the
// app's <package>.wxapi.WXEntryActivity with the answer in the Intent, which handleIntent reads back.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

class NotInstalledWXAPI implements IWXAPI {

    // Extras of an answer Intent; the old mm.sdk stand-in writes the same ones.
    static final String EXTRA_TYPE = "standin_wx_resp_type";
    static final String EXTRA_ERR_CODE = "standin_wx_resp_errcode";
    static final String EXTRA_ERR_STR = "standin_wx_resp_errstr";
    static final String EXTRA_TRANSACTION = "standin_wx_resp_transaction";
    static final String EXTRA_CODE = "standin_wx_resp_code";
    static final String EXTRA_STATE = "standin_wx_resp_state";

    private static final String NOT_INSTALLED = "微信未安装";

    private final Context context;

    NotInstalledWXAPI(Context context) {
        this.context = context;
    }

    @Override
    public boolean registerApp(String appId) {
        return true;
    }

    /** Returns false (nothing was sent); sign-in and share requests get a "failed" answer. */
    @Override
    public boolean sendReq(BaseReq req) {
        if (req == null || context == null) {
            return false;
        }
        int type = req.getType();
        if (type != SendAuth.TYPE && type != SendMessageToWX.TYPE) {
            return false;
        }
        String pkg = context.getPackageName();
        Intent answer = new Intent();
        answer.setClassName(pkg, pkg + ".wxapi.WXEntryActivity");
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity;
        // without it such a call throws.
        answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        answer.putExtra(EXTRA_TYPE, type);
        answer.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_AUTH_DENIED);
        answer.putExtra(EXTRA_ERR_STR, NOT_INSTALLED);
        answer.putExtra(EXTRA_TRANSACTION, req.transaction);
        if (req instanceof SendAuth.Req) {
            answer.putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
        }
        // If the app declares no such activity, startActivity throws ActivityNotFoundException out
        // of sendReq.
        context.startActivity(answer);
        return false;
    }

    /** Hands an answer found in the Intent to the handler; false when the Intent holds none. */
    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || handler == null || !intent.hasExtra(EXTRA_TYPE)) {
            return false;
        }
        BaseResp resp;
        switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
            case SendAuth.TYPE:
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra(EXTRA_CODE);
                auth.state = intent.getStringExtra(EXTRA_STATE);
                resp = auth;
                break;
            case SendMessageToWX.TYPE:
                resp = new SendMessageToWX.Resp();
                break;
            case WXLaunchMiniProgram.TYPE:
                resp = new WXLaunchMiniProgram.Resp();
                break;
            default:
                return false;
        }
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_AUTH_DENIED);
        resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
        resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
        handler.onResp(resp);
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        return false;
    }

    /** 0: no WeChat, so no supported API level. */
    @Override
    public int getWXAppSupportAPI() {
        return 0;
    }
}
