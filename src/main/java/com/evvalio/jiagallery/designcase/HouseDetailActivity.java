/*
 * Shows a house-type case page in the web view and turns the custom-scheme links that page opens
 * into app actions. getUrl reads path, userId and returnUrl from the launching intent into fields,
 * then show() sends userId and returnUrl as web view headers and loads the absolute URL built from
 * path. handUri dispatches on a link's host: it closes the page, swallows tracker links, or starts
 * an intent with a named action and shared extras for the create-bid and message-center links.
 * Page create, load and pause events go to track under one page name.
 */
package com.evvalio.jiagallery.designcase;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.segment.analytics.ObjectInfo;
import com.evvalio.jiagallery.html.HtmlContanst;
import com.evvalio.jiagallery.utils.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 房型案例详情
 */
public class HouseDetailActivity extends HtmlBaseActivity {

    private String path;
    private String user_id;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        track.onPageCreate("HouseDetailPage");
    }

    @Override
    protected void onResume() {
        super.onResume();
        track.onPageLoaded("HouseDetailPage");
    }

    @Override
    protected void onPause() {
        super.onPause();
        track.onPagePause("HouseDetailPage");
    }


    @Override
    protected String getUrl() {
        // show() reads these three fields, so they must be set before it runs; a missing extra
        // leaves the field null.
        path = getIntent().getStringExtra("path");
        user_id = getIntent().getStringExtra("userId");
        url = getIntent().getStringExtra("returnUrl");// 回调url

        Log.i("TAG", path + "===" + user_id + "==" + url);
        show();
        // The page is already loaded by show(), so no URL string is returned.
        return null;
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
    protected boolean handUri(String url) {
        Uri uri = Uri.parse(url);
        String tag = uri.getHost();
        final String path = uri.getPath();
        String query = uri.getEncodedQuery();


        String action = null;//intent 模式跳转

        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        String returnUrl = null;

        if ("activity_finish".equals(tag)) {// 返回
            finish();
            return true;
        } else if ("create_bid".equals(tag)) {// 创建需求
            action = "com.evvalio.jiagallery.action.BidRequirement";
            returnUrl = "tukuapp://activity_finish";

            // Cuts off the fixed prefix by its length, so query houseDetailId=42 yields house_id
            // 42; this needs houseDetailId to be the first and only query parameter.
            int length = "houseDetailId=".length();
            String house_id = query.substring(length);
            track.trackUserAction("Bound",
                    ObjectInfo.create(app)
                            .putAction("绑定房型")
                            .putEntity("house_type")
                            .putObjectId(house_id));

        } else if ("message_center".equals(tag)) {// 信息中心
            action = "com.evvalio.jiagallery.action.MESSAGECENTER";
            returnUrl = "tukuapp://activity_finish";
        } else if ("tracker".equals(tag)){
            // Tracker links are reported as handled without opening any screen.
            return true;//不做跳转
        }
        // Only create_bid and message_center set an action; any other host skips this block and
        // handUri returns false.
        if (action != null) {
            bundle.putString("userId", app.getUserInfo().user_id);
            if (returnUrl != null) {//拼装回调
                try {
                    // The return link is URL-encoded so it can travel inside another URL; if UTF-8
                    // were unsupported, the raw string is stored instead.
                    bundle.putString("returnUrl", URLEncoder.encode(returnUrl, "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    bundle.putString("returnUrl", returnUrl);
                    e.printStackTrace();
                }
            }
            bundle.putString("path", path);//参数拼装
            bundle.putBoolean("is_not_change", true);
            bundle.putString("query", query);
            intent.setAction(action);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        // True here means an intent was started; the finish and tracker branches already returned
        // true.
        return action != null;
    }
}
