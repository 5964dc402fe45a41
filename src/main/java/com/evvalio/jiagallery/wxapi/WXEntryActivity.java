/*
 * Receives WeChat SDK callbacks. Each authorization response is rebroadcast within the app, using
 * its state string as the broadcast action. A successful authorization whose state is not
 * "multilogin" also sends a reward request carrying the code and the state. The activity finishes
 * itself on each response and then passes the response to the parent handler.
 */
package com.evvalio.jiagallery.wxapi;

import android.content.Intent;

import com.selsavex.share.core.WechatHandlerActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.network.JsonRequest;
import com.evvalio.jiagallery.utils.Log;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class WXEntryActivity extends WechatHandlerActivity {

    @Override
    public void onReq(BaseReq baseReq) {
        super.onReq(baseReq);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        finish();
        boolean authResp = baseResp instanceof SendAuth.Resp;

        if(authResp){
            SendAuth.Resp resp = (SendAuth.Resp)baseResp;
            // Because the state is used as the action, receivers in this package registered for
            // that state get the broadcast, and this activity's launch intent extras are copied
            // onto it.
            Intent intent = new Intent(resp.state);
            intent.setPackage(getPackageName());
            intent.putExtras(getIntent());
            sendBroadcast(intent);
        }

        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK && authResp) {
            SendAuth.Resp res = (SendAuth.Resp) baseResp;
            if (!"multilogin".equals(res.state)) {
                // The state is forwarded as the reward id, so the authorization must have been
                // started with the reward id as its state.
                getReward(res.code, res.state);
            }
        }
        // 19: launch mini program response
        if (baseResp.getType() == 19) {
            String extMsg = ((WXLaunchMiniProgram.Resp) baseResp).extMsg;
        }
        super.onResp(baseResp);
    }

    private void getReward(String code, String rewardId) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://gallery-api.example/yonghu/v1.2.4")
                .append("/lottery/send")
                .append("?")
                .append("rewardId=").append(rewardId)
                .append("&code=").append(code);
        Log.d("发红包:" + rewardId);
        // The request is built with no listeners and added to the application's request queue, so
        // nothing here handles the reply.
        JsonRequest<String> request = new JsonRequest<>(0, urlBuilder.toString(), String.class, "", null, null);
        MainApplication.getInstance().addToRequestQueue(request, true);
    }
}
