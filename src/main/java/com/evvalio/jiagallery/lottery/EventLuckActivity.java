/*
 * Loads a web page with userId and returnUrl headers and the device id appended to its query, and
 * answers two link hosts. activity_finish closes the screen. event_get_reward sends a SendAuth
 * request asking for user info, with its state taken from the link's query. The IWXAPI is created
 * and registered in onCreate, so onCreate must have run before handUri uses it.
 */
package com.evvalio.jiagallery.lottery;

import android.net.Uri;
import android.os.Bundle;

import com.evvalio.jiagallery.designcase.HtmlBaseActivity;
import com.evvalio.jiagallery.html.HtmlContanst;
import com.evvalio.jiagallery.utils.Log;
import com.evvalio.jiagallery.utils.Util;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class EventLuckActivity extends HtmlBaseActivity {

    private String path,user_id,url;
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same app id is used to create the API object and to register the app.
        api = WXAPIFactory.createWXAPI(getApplicationContext(), "WX_APP_ID_PLACEHOLDER", false);
        api.registerApp("WX_APP_ID_PLACEHOLDER");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected void onPause() {
        super.onPause();
    }

    private void show(){
        mHandleWebView.setHeader("userId", user_id);
        mHandleWebView.setHeader("returnUrl", url);
        loadUrl(HtmlContanst.getAbsoluteUrl(path));

    }
    @Override
    protected String getUrl() {
        // With path /a the result is /a?deviceId=<id>, and with /a?x=1 it is /a?x=1&deviceId=<id>;
        // a missing path extra yields null?deviceId=<id>.
        path = getIntent().getStringExtra("path")+(String.valueOf(getIntent().getStringExtra("path")).contains("?")?"&":"?")+"deviceId="+ Util.getDeviceId();
        user_id=getIntent().getStringExtra("userId");
        url=getIntent().getStringExtra("returnUrl");
        Log.i("TAG",path+"==="+user_id+"=="+url);
        show();
        return null;
    }

    @Override
    protected boolean handUri(String link) {
        boolean isHandle = false;
        Uri uri = Uri.parse(link);
        String authority = uri.getHost();
        if ("activity_finish".equals(authority)) {
            finish();
            return true;
        }else if ("event_get_reward".equals(authority)) {
            // The state is the text after the first '=': query state=abc gives abc, and k=a=b
            // gives a.
            final String[] queryPair = uri.getQuery().split("=");
            Log.d(queryPair[0] + " = " + queryPair[1]);
           SendAuth.Req req = new SendAuth.Req();
           // Asks for the user-info scope; the state value is what the OAuth flow echoes back with
           // its response.
           req.scope = "snsapi_userinfo";
           req.state = queryPair[1];
           api.sendReq(req);
            isHandle = true;
        }
        return isHandle;
    }

}
