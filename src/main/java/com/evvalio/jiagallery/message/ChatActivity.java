/*
 * Hosts the private-message chat web page in the shared HTML activity. getUrl copies path, userId
 * and returnUrl from the launching intent into fields and show loads the page with the last two as
 * headers, returning null. When another screen returns RESULT_OK, the user id is refreshed from
 * the app's current user and the page reloaded with the same path and return link. handUri closes
 * the screen on "activity_finish" and turns "tracker" links into analytics events.
 */
package com.evvalio.jiagallery.message;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.selsavex.android.guide.Guide;
import com.segment.analytics.ObjectInfo;
import com.evvalio.jiagallery.designcase.HtmlBaseActivity;
import com.evvalio.jiagallery.html.HtmlContanst;
import com.evvalio.jiagallery.utils.Log;
import com.evvalio.jiagallery.utils.Util;

public class ChatActivity extends HtmlBaseActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Guide.onPageStart(this, "私信");
        track.onPageCreate("ChatPage");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("TAG", "onActivityResult DecorationDetailActivity");
        // Any OK result counts as a finished login; only the user id is replaced, path and
        // returnUrl stay as first received.
        if (resultCode == RESULT_OK) {
            Log.e("login success");
            user_id = app.getUserInfo().user_id;
            show();
        }
    }

    protected void onResume() {
        super.onResume();
        track.onPageLoaded("ChatPage");
    }

    protected void onPause() {
        super.onPause();
        track.onPagePause("ChatPage");
    }

    private void show() {
        mHandleWebView.setHeader("userId", user_id);
        mHandleWebView.setHeader("returnUrl", url);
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
        Log.i("TAG", path + "===" + user_id + "==" + url);
        show();
        return null;
    }


    /**
     * Returns true only for the finish and tracker hosts; every other link is left to the base
     * class.
     */
    @Override
    protected boolean handUri(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String path = uri.getPath();
        boolean flag = false;
        if ("activity_finish".equals(host)) {
            finish();
            flag = true;
        } else if ("tracker".equals(host)) {
            if (path.equals("/comment")) {
                // The JSON is everything from the first "{" in the link; its "Object" entry holds
                // the fields read below.
                String json = url.substring(url.indexOf("{"));
                String objectJson = Util.getJsonValueByKey(json, "Object");
                String actionObjectType = Util.getJsonValueByKey(objectJson, "action_object_type");
                // Concatenating with "" turns the value into a String; a null result would become
                // the text "null".
                String toId = "" + Util.getJsonValueByKey(objectJson, "to_id");
                String fromId = "" + Util.getJsonValueByKey(objectJson, "from_id");
                track.trackUserAction("Comment", ObjectInfo.create(this)
                        .putAction("给设计师发私信")
                        .putEntity(actionObjectType)
                        .putValue("to_id", toId)
                        .putValue("from_id", fromId));
            }
            // Tracker links are consumed whether or not the path was "/comment".
            flag = true;
        }
        return flag;
    }
}
