/*
 * Hosts the web page listing designs the user took part in, inside the shared HTML activity.
 * getUrl stores path, userId and returnUrl from the launching intent and show loads the page with
 * the last two as headers, returning null. A RESULT_OK from another screen is taken as a login:
 * the user id is refreshed and the page reloaded. handUri closes the screen on "activity_finish"
 * and opens the native decoration-detail screen for "decoration_detail" links, passing along the
 * path, query, user id and an encoded return link.
 */
package com.evvalio.jiagallery.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.selsavex.android.guide.Guide;
import com.evvalio.jiagallery.designcase.HtmlBaseActivity;
import com.evvalio.jiagallery.html.HtmlContanst;
import com.evvalio.jiagallery.utils.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DesignerMyDesignActivity extends HtmlBaseActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Guide.onPageStart(this, "我参与的设计");
        track.onPageCreate("DesignWithMePage");
    }

    protected void onResume() {
        super.onResume();
        track.onPageLoaded("DesignWithMePage");
    }

    protected void onPause() {
        super.onPause();
        track.onPagePause("DesignWithMePage");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("TAG","onActivityResult DecorationDetailActivity");
        // Only the user id changes; path and returnUrl keep their values from the first getUrl
        // call.
        if (resultCode == RESULT_OK) {
            Log.e("login success");
            user_id = app.getUserInfo().user_id;
            show();
        }
    }
    private void show(){
        mHandleWebView.setHeader("userId",user_id);
        mHandleWebView.setHeader("returnUrl",url);
        loadUrl(HtmlContanst.getAbsoluteUrl(path));
    }
    private String path;
    private String url;
    private String user_id;
    @Override
    protected String getUrl() {
        path = getIntent().getStringExtra("path");
        user_id = getIntent().getStringExtra("userId");
        url = getIntent().getStringExtra("returnUrl");
        Log.i("TAG",path+"==="+user_id+"=="+url);
        show();
        return null;
    }

    /**
     * Returns true when the link closed this screen or started another; other hosts fall back to
     * the base class.
     */
    @Override
    protected boolean handUri(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String path = uri.getPath();
        boolean flag = false;
        String query = uri.getEncodedQuery();
        String action = null;
        String tukuuri = null;
        Intent tentment = new Intent();
        Bundle bundle = new Bundle();
        if ("activity_finish".equals(host)) {
            finish();
            flag = true;
        }else {
            //精品设计详情页
            if ("decoration_detail".equals(host)){
                action = "com.evvalio.jiagallery.action.DECORATIONDETAIL";
                tukuuri = "tukuapp://activity_finish";
            }
            if (action != null){
                // The id comes from the app's current user, not the user_id field, so it reflects
                // a login made after the page opened.
                bundle.putString("userId", app.getUserInfo().user_id);
                if (tukuuri != null){
                    try {
                        // Sent URL-encoded as "tukuapp%3A%2F%2Factivity_finish" so the next page
                        // can send the user back by closing itself; the raw link is used if
                        // encoding fails.
                        bundle.putString("returnUrl", URLEncoder.encode(tukuuri,"utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        bundle.putString("returnUrl", tukuuri);
                        e.printStackTrace();
                    }
                }
                // Path "/detail" with query "id=7" becomes "/detail?id=7"; with no query only the
                // path is sent.
                bundle.putString("path", path + (null == query?"" : "?"+query));
                bundle.putString("query", query);
                tentment.setAction(action);
                tentment.putExtras(bundle);
                startActivity(tentment);
                flag = true;
            }
        }
        return flag;
    }

}
