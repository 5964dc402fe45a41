/*
 * Hosts an event's start web page and turns its custom-scheme links into navigation. getUrl copies
 * path, userId and returnUrl from the intent, and show loads the page with the last two as
 * headers. handUri maps each known link host to an intent action: login hosts open the login
 * screen with code LOGIN and no extras. The other hosts get userId, an encoded fixed returnUrl and
 * the link's path and query, started with code DESIGNER. On RESULT_OK, DESIGNER reloads the page
 * and LOGIN first takes the new user id from the app's user info.
 */
package com.evvalio.jiagallery.lottery;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.evvalio.jiagallery.designcase.HtmlBaseActivity;
import com.evvalio.jiagallery.html.HtmlContanst;
import com.evvalio.jiagallery.utils.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class EventIndexActivity extends HtmlBaseActivity {

    /**
     * Equal to the requestCode handUri uses for every non-login link, so a RESULT_OK from any of
     * those screens reloads the page.
     */
    private static final int DESIGNER = 1;
    private static final int LOGIN=2;
    private String path,user_id,url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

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
        path = getIntent().getStringExtra("path");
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
        String path = uri.getPath();
        String encodedQuery = uri.getEncodedQuery();
        // Shadows the field; the returnUrl passed on is always this fixed link, URL-encoded.
        String url="tukuapp://activity_finish";
        Intent intent = new Intent();
        Bundle bundle=new Bundle();
        String action = null;
        // Same value as DESIGNER; onActivityResult routes on it.
        int requestCode=1;
        if ("activity_finish".equals(authority)) {
            // Closes without setting a result, so the caller receives the default RESULT_CANCELED.
            finish();
            return true;
        }else if ("event_designer-event_index".equals(authority)) {
            action = "com.evvalio.jiagallery.action.EVENT_INDEX_DESIGNER";
        }else if("event_lucky-event_index".equals(authority)){
            action = "com.evvalio.jiagallery.action.EVENT_LUCK_EVENT_INDEX";
        }else if("create_bid".equals(authority)){
            action = "com.evvalio.jiagallery.action.BidRequirement";
        }else if("login-event_lucky".equals(authority)||"login-create_bid".equals(authority)){
            action = "com.evvalio.jiagallery.action.MULTILOGIN";
            intent.setAction(action);

            startActivityForResult(intent, LOGIN);
            return true;
        }
        if (action != null) {
            bundle.putString("userId", app.getUserInfo().user_id);
            if(url!=null) {
                try {
                    bundle.putString("returnUrl", URLEncoder.encode(url, "utf-8"));
                } catch (UnsupportedEncodingException e1) {
                    bundle.putString("returnUrl", url);
                    e1.printStackTrace();
                }
            }
            bundle.putString("path",path+(encodedQuery==null?"":"?"+encodedQuery));
            bundle.putString("query",encodedQuery);
            intent.setAction(action);
            intent.putExtras(bundle);

            startActivityForResult(intent,requestCode);
            isHandle = true;
        }
        return isHandle;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
             switch (requestCode){
                 case DESIGNER:
                     show();
                     break;
                 case LOGIN:
                     // Refreshes the header value so the reloaded page sees the user who just
                     // logged in.
                     user_id=app.getUserInfo().user_id;
                     show();
                     break;
                 default:break;
            }
        }
    }
}
