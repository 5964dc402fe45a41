/*
 * Displays a web page in the base HTML activity, sending the launch intent's userId and returnUrl
 * as headers and adding the device id to the page's query. Its one link rule closes the screen
 * with RESULT_OK on the activity_finish host, and handUri returns false for any other link.
 */
package com.evvalio.jiagallery.lottery;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.evvalio.jiagallery.designcase.HtmlBaseActivity;
import com.evvalio.jiagallery.html.HtmlContanst;
import com.evvalio.jiagallery.utils.Log;
import com.evvalio.jiagallery.utils.Util;

public class EventDesignerCaseActivity extends HtmlBaseActivity {

    /**
     * Set in getUrl and read by show; path already includes the deviceId parameter.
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
        // A deviceId query parameter is always appended, joined with '&' when the path extra
        // already carries a query. A missing path extra becomes the text "null?deviceId=...".
        path = getIntent().getStringExtra("path")+(String.valueOf(getIntent().getStringExtra("path")).contains("?")?"&":"?")+"deviceId="+ Util.getDeviceId();
        user_id=getIntent().getStringExtra("userId");
        url=getIntent().getStringExtra("returnUrl");
        Log.i("TAG",path+"==="+user_id+"=="+url);
        // The page is loaded here through show, after the headers are known.
        show();
        return null;
    }

    @Override
    protected boolean handUri(String link) {
        Uri uri = Uri.parse(link);
        String authority = uri.getHost();
        // Only the host is checked; the path and query of the finish link are ignored.
        if ("activity_finish".equals(authority)) {
            back();
            return true;
        }
        return false;
    }
    /**
     * Reports RESULT_OK with an empty intent to the activity that started this one, then closes.
     */
    private void back(){
        Intent intent = new Intent();
        setResult(RESULT_OK,intent);
        finish();
    }
}
