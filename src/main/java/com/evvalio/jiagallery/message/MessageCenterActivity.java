/*
 * Web-view screen for the message center: it loads the page named by the "path" extra, sending the
 * "returnUrl" extra as a request header, and intercepts custom-scheme links from the page. Comment
 * and reply-list links open native screens through implicit intent actions, carrying the user id
 * and the link's path and query, while an activity_finish link closes this screen. When a launched
 * screen returns, the page is loaded again.
 */
package com.evvalio.jiagallery.message;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.evvalio.jiagallery.designcase.HtmlBaseActivity;
import com.evvalio.jiagallery.html.HtmlContanst;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MessageCenterActivity extends HtmlBaseActivity {

    private String path;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected String getUrl() {
        // Loads the page itself through show() and returns null rather than a URL.
        path = getIntent().getStringExtra("path");
        url = getIntent().getStringExtra("returnUrl");
        Log.i("TAG", "MessageCenterActivity=== path--->" + path + " url--->" + url);
        show();
        return null;
    }

    private void show() {
        mHandleWebView.setHeader("returnUrl", url);
        loadUrl(HtmlContanst.getAbsoluteUrl(path));
    }

    @Override
    protected boolean handUri(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String path = uri.getPath();
        String query = uri.getEncodedQuery();
        Intent intent = new Intent();
        Bundle extra = new Bundle();
        if ("activity_finish".equals(host)) {
            finish();
            return true;
        }
        String returnUrl = null;
        String action = null;
        if ("comment".equals(host)) { //点评
            action = "com.evvalio.jiagallery.action.COMMENTS";
            returnUrl = "tukuapp://activity_finish";
        } else if ("review_list".equals(host)) {//查看回复列表
            action = "com.evvalio.jiagallery.action.REPLYIES";
        }
        if (action != null) {
            extra.putString("userId", app.getUserInfo().user_id);
            if (returnUrl != null) {
                try {
                    extra.putString("returnUrl", URLEncoder.encode(returnUrl, "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    extra.putString("returnUrl", returnUrl);
                    e.printStackTrace();
                }
            }
            // Rebuilds path plus query, e.g. path /list with query a=1 gives /list?a=1; with no
            // query only the path is sent.
            extra.putString("path", path + (query == null ? "" : ("?" + query)));
            extra.putString("query", query);
            intent.setAction(action);
            intent.putExtras(extra);
            startActivityForResult(intent,12);
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on every return, whatever the request or result code.
        show();
    }

    @NonNull
    @Override
    public String getPageId() {
        return "MessageCenterPage";
    }
}
