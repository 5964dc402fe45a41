/*
 * Starts WeChat authorization through IWXAPI and converts the auth response into a login result.
 * login() only sends the request; the answer arrives later through onResp when this object is
 * passed as the IWXAPIEventHandler. A successful response yields WXLoginParams carrying the auth
 * code. A user cancel maps to onCancel, and every other code maps to onError.
 */
package com.evvalio.jiagallery.login2;

import android.util.Log;

import androidx.annotation.NonNull;

import com.selsavex.android.data.entity.login.WXLoginParams;
import com.evvalio.jiagallery.utils.Util;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class AuthorizeWX implements Authorize, IWXAPIEventHandler {
    private static final String TAG = "AuthorizeWX";
    private final AuthorizeListener listener;

    private final IWXAPI iwxapi;

    public AuthorizeWX(@NonNull IWXAPI iwxapi, @NonNull AuthorizeListener listener) {
        this.iwxapi = iwxapi;
        this.listener = listener;
    }

    @Override
    public void login() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "multilogin";
        iwxapi.sendReq(req);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.e("wxlogin", "onResp:  errCode" + baseResp.errCode + "  transaction" + baseResp.transaction + "  errStr" + baseResp.errStr);
        // Responses of any other type are ignored, so the listener hears nothing for them.
        if (baseResp instanceof SendAuth.Resp) {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    WXLoginParams params = new WXLoginParams();
                    params.setCode(((SendAuth.Resp) baseResp).code);
                    params.setClientIp(Util.getHostIp());
                    params.setDeviceId(Util.getDeviceId());
                    listener.onComplete(params);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    listener.onCancel();
                    break;
                // Auth denied falls through to default, so it is reported as a plain error, the
                // same as any unknown code.
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                default:
                    listener.onError();
            }
        }
    }
}
