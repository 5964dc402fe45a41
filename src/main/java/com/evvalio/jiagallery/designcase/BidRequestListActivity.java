/*
 * Hosts a web page inside the shared HTML activity base, sending the launching intent's user id
 * and return URL as request headers, and closes itself when the page asks. getUrl copies the three
 * intent extras into fields and loads the page at once through show, which onActivityResult reuses
 * after refreshing the user id.
 */
package com.evvalio.jiagallery.designcase;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.evvalio.jiagallery.html.HtmlContanst;
import com.evvalio.jiagallery.utils.Log;

public class BidRequestListActivity  extends HtmlBaseActivity{
    private String path,url,user_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        track.onPageCreate("BidRequestListPage");
    }

    @Override
    protected void onResume() {
        super.onResume();
        track.onPageLoaded("BidRequestListPage");
    }

    @Override
    protected void onPause() {
        super.onPause();
        track.onPagePause("BidRequestListPage");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("TAG", "onActivityResult DecorationDetailActivity");
        // Any request code counts; only an OK result re-reads the user id from the app's user info
        // and reloads with the new header.
        if (resultCode == Activity.RESULT_OK) {
            Log.e("login success");
            user_id = app.getUserInfo().user_id;
            show();
        }
    }

    private void show(){
        mHandleWebView.setHeader("userId", user_id);
        mHandleWebView.setHeader("returnUrl", url);
        loadUrl(HtmlContanst.getAbsoluteUrl(path));
    }

    @Override
    protected String getUrl() {
        path = getIntent().getStringExtra("path");
        user_id = getIntent().getStringExtra("userId");
        url = getIntent().getStringExtra("returnUrl");
        Log.i("TAG", path + "===" + user_id+"=="+url);
        show();
        // Null is returned because show has already started loading the page.
        return null;
    }

    @Override
    protected boolean handUri(String url) {

        boolean flag = false;
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        // Only the activity_finish host is handled; for any other link the flag stays false.
        if ("activity_finish".equals(host)) {
            finish();
            flag = true;
        }

        return flag;
    }
}
