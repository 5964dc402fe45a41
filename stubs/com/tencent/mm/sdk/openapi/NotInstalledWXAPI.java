// Stand-in for the old WeChat SDK (mm.sdk): IWXAPI for a device without WeChat. A sign-in request is
// answered "failed" (ERR_AUTH_DENIED, "微信未安装") by starting the app's <package>.wxapi.WXEntryActivity
// with the answer in the Intent (same extras as the open SDK stand-in, whose handleIntent reads them).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

class NotInstalledWXAPI implements IWXAPI {

    private final Context context;

    NotInstalledWXAPI(Context context) {
        this.context = context;
    }

    @Override
    public boolean registerApp(String appId) {
        return true;
    }

    /** Returns false (nothing was sent); a sign-in request gets a "failed" answer. */
    @Override
    public boolean sendReq(BaseReq req) {
        if (!(req instanceof SendAuth.Req) || context == null) {
            return false;
        }
        String pkg = context.getPackageName();
        Intent answer = new Intent();
        answer.setClassName(pkg, pkg + ".wxapi.WXEntryActivity");
        answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        answer.putExtra("standin_wx_resp_type", SendAuth.TYPE);
        answer.putExtra("standin_wx_resp_errcode", BaseResp.ErrCode.ERR_AUTH_DENIED);
        answer.putExtra("standin_wx_resp_errstr", "微信未安装");
        answer.putExtra("standin_wx_resp_transaction", req.transaction);
        answer.putExtra("standin_wx_resp_state", ((SendAuth.Req) req).state);
        // If the app declares no such activity, this throws ActivityNotFoundException out of
        // sendReq.
        context.startActivity(answer);
        return false;
    }

    @Override
    public boolean isWXAppInstalled() {
        return false;
    }
}
