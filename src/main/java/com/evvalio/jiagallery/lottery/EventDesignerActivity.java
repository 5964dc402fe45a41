/*
 * Shows a web page inside the base HTML activity and routes custom-scheme links from it. getUrl
 * reads path, userId and returnUrl from the launching intent and calls show, which sets the last
 * two as request headers and loads the absolute URL built from the path. handUri either closes the
 * screen with RESULT_OK or starts a detail screen by intent action with request code 0. A
 * RESULT_OK answer to that code reloads the page with the same headers.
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

public class EventDesignerActivity extends HtmlBaseActivity {

    /**
     * Filled from the intent in getUrl; show reads all three, so they hold intent values only once
     * getUrl has run.
     */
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
        // Loading happens here through show, so the headers are in place before the page request.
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
        // Shadows the field, so the returnUrl passed on is always this fixed link, URL-encoded as
        // tukuapp%3A%2F%2Factivity_finish.
        String url="tukuapp://activity_finish";
        Intent intent = new Intent();
        Bundle bundle=new Bundle();
        String action = null;
        int requestCode=0;
        if ("activity_finish".equals(authority)) {
            back();
            return true;
        }else if ("event_design_case-event_designer".equals(authority)) {
            action = "com.evvalio.jiagallery.action.EVENT_INDEX_DESIGNER_CASE_DETAIL";

        }
        if (action != null) {
            // The userId comes from the app's current user info, not from the field read from the
            // intent.
            bundle.putString("userId", app.getUserInfo().user_id);
            if(url!=null) {
                try {
                    bundle.putString("returnUrl", URLEncoder.encode(url, "utf-8"));
                } catch (UnsupportedEncodingException e1) {
                    // UTF-8 is a charset every Java runtime must support, so this fallback stores
                    // the raw link only if encoding fails.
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
    private void back(){
        Intent intent = new Intent();
        // Reports RESULT_OK with an empty intent to the starting activity before closing.
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
             switch (requestCode){
                 case 0:
                     show();
                     break;
                 default:break;
            }
        }
    }
}
