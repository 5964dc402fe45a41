/*
 * Shows the recommended-designer page in the web view and routes its custom-scheme links to other
 * screens. getUrl reads path, userId, returnUrl and the FROM_BID_DETAIL flag from the launching
 * intent, and show() sets the headers and loads path's absolute URL. handUri closes the page,
 * opens the message center, or opens a detail screen whose kind depends on that flag. Launched
 * screens receive userId, an encoded returnUrl, path and query extras.
 */
package com.evvalio.jiagallery.designcase;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.evvalio.jiagallery.html.HtmlContanst;
import com.evvalio.jiagallery.utils.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RecommendationDesidnerActivity extends HtmlBaseActivity {

    private String path;
    private String user_id;
    private String url;
    /**
     * Set once in getUrl, defaulting to false; it picks which screen a decoration_detail link
     * opens.
     */
    private boolean isFromBidDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        track.onPageCreate("BidMyselfPage");
    }

    @Override
    protected void onResume() {
        super.onResume();
        track.onPageLoaded("BidMyselfPage");
    }

    @Override
    protected void onPause() {
        super.onPause();
        track.onPagePause("BidMyselfPage");
    }

    /**
     * 显示
     */
    private void show() {
        mHandleWebView.setHeader("userId", user_id);
        mHandleWebView.setHeader("returnUrl", url);    // 设置回调url
        loadUrl(HtmlContanst.getAbsoluteUrl(path));
    }

    @Override
    protected String getUrl() {
        path = getIntent().getStringExtra("path");
        user_id = getIntent().getStringExtra("userId");
        url = getIntent().getStringExtra("returnUrl");// 回调url
        isFromBidDetail = getIntent().getBooleanExtra("FROM_BID_DETAIL", false);

        Log.i("TAG", path + "===" + user_id + "==" + url);
        show();
        return null;
    }


    @Override
    protected boolean handUri(String url) {
        Uri uri = Uri.parse(url);
        String tag = uri.getHost();
        String path = uri.getPath();
        String query = uri.getEncodedQuery();

        String action = null;//intent 模式跳转

        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        String returnUrl = null;

        if ("activity_finish".equals(tag)) {// 返回
            finish();
            return true;
        } else if ("message_center".equals(tag)) {// 信息中心
            action = "com.evvalio.jiagallery.action.MESSAGECENTER";
            returnUrl = "tukuapp://activity_finish";
        } else if ("decoration_detail".equals(tag)) {// 效果图详情
            // The same link opens the decoration detail normally but the bid detail when this page
            // was reached from a bid detail.
            if (!isFromBidDetail) {
                action = "com.evvalio.jiagallery.action.DECORATIONDETAIL";
            } else {//从需求详情过来
                action = "com.evvalio.jiagallery.action.BIDDETAIL";
            }

            returnUrl = "tukuapp://activity_finish";
        }

        // Hosts other than those above leave action null, so nothing starts and false is returned.
        if (action != null) {
            bundle.putString("userId", app.getUserInfo().user_id);
            if (returnUrl != null) {//拼装回调
                try {
                    // On UnsupportedEncodingException the unencoded return link is stored instead.
                    bundle.putString("returnUrl", URLEncoder.encode(returnUrl, "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    bundle.putString("returnUrl", returnUrl);
                    e.printStackTrace();
                }
            }
            // Rejoins path and query, e.g. /case/7 with query a=1 gives /case/7?a=1, and just
            // /case/7 when the link has no query; the raw query is still sent on its own.
            bundle.putString("path", path + (query == null ? "" : "?" + query));//参数拼装
            bundle.putString("query", query);
            intent.setAction(action);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        return action != null;
    }
}
