/*
 * Shows a designer's detail page in the web view and sends links tapped in that page to native
 * screens. getUrl reads path, userId and returnUrl from the launching intent. show then sets
 * userId and returnUrl as web view headers and loads the absolute page URL. handUri maps a link's
 * host to an intent action, finishes the activity, or opens a HybridActivity. Actions pass on the
 * current user id, the encoded return link and the path with its query. A RESULT_OK result from
 * any child reloads the page under the user id that app now holds.
 */
package com.evvalio.jiagallery.designcase;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.selsavex.android.guide.Guide;
import com.selsavex.android.hybrid.core.HybridActivity;
import com.segment.analytics.ObjectInfo;
import com.evvalio.jiagallery.html.HtmlContanst;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.utils.Log;
import com.evvalio.jiagallery.utils.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 设计师详情
 */
public class DesignerDetailActivity extends HtmlBaseActivity {

    /**
     * Kept from the launching intent so that show can load the same page again after a login.
     */
    private String path;
    private String user_id;
    private String url;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Guide.onPageStart(this,"设计师详情");
        track.onPageCreate("DesignerDetailPage");
    }

    @Override
    protected void onResume() {
        super.onResume();
        track.onPageLoaded("DesignerDetailPage");
    }

    @Override
    protected void onPause() {
        super.onPause();
        track.onPagePause("DesignerDetailPage");
    }

    /**
     * Fills the fields from the launch extras and loads the page itself through show, then returns
     * null.
     */
    @Override
    protected String getUrl() {
        path = getIntent().getStringExtra("path");
        user_id = getIntent().getStringExtra("userId");
        url = getIntent().getStringExtra("returnUrl");// 回调url
        Log.i("TAG", path + "===" + user_id + "==" + url);
        show();
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Log.i("TAG", "onActivityResult DesignerDetailActivity");
        if (resultCode == Activity.RESULT_OK) {
            Log.e("login success");
            // Only the uid is refreshed; path and url keep their launch values, so the same page
            // reloads as the logged-in user.
            user_id = app.getUserInfo().user_id;    // 登录后更新uid
            show();
        }
    }

    /**
     * 显示
     */
    private void show() {
        // Headers are set before loadUrl so that the page request carries them.
        mHandleWebView.setHeader("userId", user_id);
        mHandleWebView.setHeader("returnUrl", url);    // 设置回调url
        loadUrl(HtmlContanst.getAbsoluteUrl(path));
    }


    public void share(String query) {
    }

    @Override
    protected boolean handUri(String url) {
        Uri uri = Uri.parse(url);
        String tag = uri.getHost();
        final String path = uri.getPath();
        String query = uri.getEncodedQuery();

        String action = null;//intent 模式跳转
        String returnUrl = null;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        if ("chat".equals(tag)) {
            action = "com.evvalio.jiagallery.action.CHAT";
            returnUrl = "tukuapp://activity_finish";
        } else if ("tracker".equals(tag)) {
            if (path.equals("/follow")) {
                // Everything before the first '{' in the link is dropped, so the JSON payload can
                // be read by key.
                int start = url.indexOf("{");
                url = url.substring(start);

                String object = Util.getJsonValueByKey(url, "Object");
                String action_object_type = Util.getJsonValueByKey(object, "action_object_type");
                String action_object_id = Util.getJsonValueByKey(object, "action_object_id") + "";
                String is_follow = Util.getJsonValueByKey(object, "is_follow");
                // parseBoolean is true only for "true" in any case; null or any other text gives
                // false, and then nothing is recorded.
                boolean isFollow = Boolean.parseBoolean(is_follow);

                if (isFollow) {
                    RequestUtil.userBehaviorApi(app.getUserId_2(), "XW00008", action_object_id);
                    track.trackUserAction("Follow", ObjectInfo.create(this)
                            .putAction("关注设计师")
                            .putEntity(action_object_type)
                            .putObjectId(action_object_id));
                }
            }
            // Every tracker link counts as handled, whatever its path, so no screen is opened for
            // it.
            return true;
        } else if (tag != null && tag.contains("login")) {
            action = "com.evvalio.jiagallery.action.MULTILOGIN";
            intent.setAction(action);
            // requestCode is not checked in onActivityResult, so any RESULT_OK result triggers the
            // reload.
            startActivityForResult(intent, 2);
            return true;
        } else if ("design_case_detail".equals(tag)) {
            action = "com.evvalio.jiagallery.action.DESIGNCASEDETAIL";
            returnUrl = "tukuapp://activity_finish";
        } else if ("decoration_detail".equals(tag)) {//效果图详情
            action = "com.evvalio.jiagallery.action.DECORATIONDETAIL";
            returnUrl = "tukuapp://activity_finish";
        } else if ("app.gallery.example".equals(tag)) {//返回
            finish();
            return true;
        } else if ("activity_finish".equals(tag)) {
            finish();
            return true;
        } else if ("create_bid".equals(tag)) {//创建需求
            action = "com.evvalio.jiagallery.action.BidRequirement";
            returnUrl = "tukuapp://activity_finish";
        } else if ("my_house_create_require".equals(tag)) {//我的房型创建需求
            Intent i = new Intent();
            i.setClass(this, HybridActivity.class);
            // The raw encoded query is appended after '?' to the host, with the link path between
            // them.
            String mUrl = String.format("%s%s?%s", "http://wap.gallery.example/v1.2.4", path, query);
            i.putExtra("url", mUrl);
            startActivity(i);
            return true;
        }

        // Shared launch step for every branch above that set an action without returning.
        if (action != null) {
            bundle.putString("userId", app.getUserInfo().user_id);
            if (returnUrl != null) {//拼装回调
                try {
                    bundle.putString("returnUrl", URLEncoder.encode(returnUrl, "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    bundle.putString("returnUrl", returnUrl);
                    e.printStackTrace();
                }
            }
            // Path and query are rejoined, e.g. path "/case/12" with query "a=1" gives
            // "/case/12?a=1"; with no query it is just "/case/12".
            bundle.putString("path", path + (query == null ? "" : "?" + query));//参数拼装
            bundle.putString("query", query);
            intent.setAction(action);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        // True only when an intent was started in the shared step; unknown hosts return false.
        return action!=null;
    }
}
