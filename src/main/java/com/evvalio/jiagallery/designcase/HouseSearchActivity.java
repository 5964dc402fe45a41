/*
 * Shows the house-type search page in the web view and maps the links it opens to app screens.
 * getUrl copies path, userId and returnUrl from the launching intent into fields, and show() sends
 * the last two as headers before loading path's absolute URL. A get-city link starts a picker for
 * a result; when it returns OK, the overloaded show reloads the page with the chosen city
 * appended. Other known hosts start the upload or house-detail screen with userId, path and query
 * extras. Lifecycle callbacks report the page to track.
 */
package com.evvalio.jiagallery.designcase;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.evvalio.jiagallery.html.HtmlContanst;
import com.evvalio.jiagallery.utils.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 房型查找
 */
public class HouseSearchActivity extends HtmlBaseActivity {

    private String path;
    private String user_id;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        track.onPageCreate("HouseSearchPage");
    }

    @Override
    protected void onResume() {
        super.onResume();
        track.onPageLoaded("HouseSearchPage");
    }

    @Override
    protected void onPause() {
        super.onPause();
        track.onPagePause("HouseSearchPage");
    }


    @Override
    protected String getUrl() {
        path = getIntent().getStringExtra("path");
        user_id = getIntent().getStringExtra("userId");
        url = getIntent().getStringExtra("returnUrl");// 回调url

        Log.i("TAG", path + "===" + user_id + "==" + url);
        show();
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

    private void show(String cityName) {
        mHandleWebView.setHeader("userId", user_id);
        mHandleWebView.setHeader("returnUrl", url);    // 设置回调url

        // Appends the city to the stored path, e.g. path list?a=1 with city Shanghai loads
        // list?a=1&cityName=Shanghai.
        loadUrl(HtmlContanst.getAbsoluteUrl(path + "&cityName=" + cityName));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // requestCode is not checked, so any OK result reloads the page using the city extra.
        if (resultCode == Activity.RESULT_OK) {
            String cityName = intent.getStringExtra("city");
            Log.i("TAG", cityName);
            show(cityName);
        }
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
        } else if ("get_city-house_search".equals(tag)) {// 选择城市
            action = "com.evvalio.jiagallery.action.GETCITY";
            intent.setAction(action);
            // Request code 2 launches the picker, whose answer arrives in onActivityResult; this
            // branch returns before the shared extras are built, so the picker gets no userId or
            // path.
            startActivityForResult(intent, 2);
            return true;
        } else if ("house_upload-create_bid".equals(tag)) {// 上传房型
            // No returnUrl is set here, so the upload screen receives no returnUrl extra.
            action = "com.evvalio.jiagallery.action.HOUSEUPLOAD";
        } else if ("house_detail".equals(tag)) {// 查看户型案例
            action = "com.evvalio.jiagallery.action.HOUSEDETAIL";
            returnUrl = "tukuapp://activity_finish";
        }

        // Unknown hosts leave action null, start nothing and make handUri return false.
        if (action != null) {
            bundle.putString("userId", app.getUserInfo().user_id);
            if (returnUrl != null) {//拼装回调
                try {
                    // Encoding keeps the return link intact inside another URL; on failure the raw
                    // string is stored.
                    bundle.putString("returnUrl", URLEncoder.encode(returnUrl, "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    bundle.putString("returnUrl", returnUrl);
                    e.printStackTrace();
                }
            }
            bundle.putString("path", path);//参数拼装
            bundle.putString("query", query);
            intent.setAction(action);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        return action != null;
    }
}
