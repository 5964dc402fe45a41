/*
 * Shows a web page of the user's favorites inside the HTML base activity and routes custom links
 * clicked in that page to native screens. getUrl reads path, userId and returnUrl from the
 * launching intent, sets them as request headers and loads the page itself. When any started child
 * activity returns, the user id is re-read from app state and the page is reloaded. handUri maps
 * each link host to finishing, an action intent or an explicit activity class.
 */
package com.evvalio.jiagallery.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.selsavex.android.guide.Guide;
import com.selsavex.android.hybrid.core.HybridActivity;
import com.evvalio.jiagallery.decorationdiary.diarylist.DiaryListActivity;
import com.evvalio.jiagallery.designcase.HtmlBaseActivity;
import com.evvalio.jiagallery.html.HtmlContanst;
import com.evvalio.jiagallery.utils.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class NewMineCollectionActivity extends HtmlBaseActivity {

    /**
     * These three values are filled in getUrl and reused by show on every reload.
     */
    private String path;
    private String user_id;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Guide.onPageStart(this, "我的收藏");

        track.onPageCreate("MyFavoriatePage");
    }

    @Override
    protected void onResume() {
        super.onResume();
        track.onPageLoaded("MyFavoriatePage");
    }

    @Override
    protected void onPause() {
        super.onPause();
        track.onPagePause("MyFavoriatePage");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("TAG","onActivityResult DecorationDetailActivity");
        Log.e("login success");
        // This runs for every child result, whatever the request or result code, so the header
        // carries the current user id from app state.
        user_id = app.getUserInfo().user_id;
        show();
    }

    /**
     * Headers are set before loadUrl so the request carries them; the stored path is made absolute
     * through HtmlContanst.
     */
    private void show(){
        mHandleWebView.setHeader("userId", this.user_id);
        mHandleWebView.setHeader("returnUrl", url);
        loadUrl(HtmlContanst.getAbsoluteUrl(this.path));
    }

    @Override
    protected String getUrl() {
        path = getIntent().getStringExtra("path");
        user_id = getIntent().getStringExtra("userId");
        url = getIntent().getStringExtra("returnUrl");
        Log.i("TAG",path + "===" +user_id+ "==" +url);

        show();
        // The page is already loaded by show, so null is returned instead of a URL.
        return null;
    }

    /**
     * 处理URI
     * @param url
     */
    @Override
    protected boolean handUri(String url){
        // rs reports whether the link was handled; unknown hosts leave it false.
        boolean rs = false;
        Uri uri = Uri.parse(url);
        String tag = uri.getHost();
        String path = uri.getPath();
        String query = uri.getEncodedQuery();
        String return_url = null;
        String action = null;
        Bundle b = new Bundle();
        Intent intent = new Intent();
        if("activity_finish".equals(tag)){
            finish();
            rs = true;
        }else if("design_case_detail".equals(tag)){
            action = "com.evvalio.jiagallery.action.DESIGNCASEDETAIL";
            return_url = "tukuapp://activity_finish";
        }else if("inspiration_detail".equals(tag)){
            action = "com.evvalio.jiagallery.action.single_inspirition";
            return_url = "tukuapp://activity_finish";
        }else if("topic_detail".equals(tag) || "article_detail".equals(tag)){
            Log.e("tag = " + tag);
            //专题详情
            String h_url = "http://wap.host.example/v1.2.4" + path + "?" + query;
            Intent h_intent = new Intent();
            h_intent.putExtra("url", h_url);
            h_intent.setClass(this, HybridActivity.class);
            startActivityForResult(h_intent, 10086);
            return true;
        }else if("diary_detail".equals(tag)){
            intent.setClass(this, DiaryListActivity.class);
            // The raw URI path, leading slash included, is passed as diary_id.
            intent.putExtra("diary_id", path);
            startActivityForResult(intent, 10086);
            return true;
        }
        // Only the design case and inspiration hosts set action, so both share this
        // intent-building block.
        if(action != null){
            b.putString("userId", app.getUserInfo().user_id);
            if(return_url != null){
                try {
                    // The return URL is URL-encoded; if that fails, the raw value is stored
                    // instead.
                    b.putString("returnUrl", URLEncoder.encode(return_url, "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    b.putString("returnUrl", return_url);
                    e.printStackTrace();
                }
            }
            // The query is reattached to the path only when present, and is also passed on its
            // own.
            b.putString("path", path + (query == null ? "" : "?" + query));
            b.putString("query", query);

            intent.setAction(action);
            intent.putExtras(b);

            startActivityForResult(intent, 10086);
            rs = true;
        }

    return rs;
    }
}
