/*
 * Shows a requirement-creation web page and turns links from it into native navigation. getUrl
 * stores the intent's path, user id and return URL, then show sets the two headers and loads the
 * page. handUri either closes back to the requirement screen or forwards a submission to whatever
 * activity answers the submit action, giving it a return URL aimed at the activity_finish host
 * that the first branch handles.
 */
package com.evvalio.jiagallery.designcase;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.evvalio.jiagallery.html.HtmlContanst;
import com.evvalio.jiagallery.utils.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CreateRequireActivity extends HtmlBaseActivity {

    private String path,user_id,url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        track.onPageCreate("CreateRequirePage");

    }

    @Override
    protected void onResume() {
        super.onResume();
        track.onPageLoaded("CreateRequirePage");

    }

    @Override
    protected void onPause() {
        super.onPause();
        track.onPagePause("CreateRequirePage");
    }

    @Override
    protected String getUrl() {
        path = getIntent().getStringExtra("path");
        user_id = getIntent().getStringExtra("userId");
        url = getIntent().getStringExtra("returnUrl");
        Log.i("TAG", path + "===" + user_id+"=="+url);
        show();
        return null;
    }

    private void show() {
        mHandleWebView.setHeader("userId", user_id);
        mHandleWebView.setHeader("returnUrl", url);
        Log.d(HtmlContanst.getAbsoluteUrl(path));
        loadUrl(HtmlContanst.getAbsoluteUrl(path));
    }

    @Override
    protected boolean handUri(String url) {
        boolean flag = false;
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        final String path = uri.getPath();
        String query = uri.getEncodedQuery();
        String action = null;
        String returnUrl=null;
        Intent intent = new Intent();
        Bundle bundle=new Bundle();
        if("activity_finish".equals(host)){
            // CLEAR_TOP brings forward a BidRequirementActivity already in the task, with
            // is_not_change set true, before this page finishes.
            startActivity(new Intent(this,BidRequirementActivity.class).putExtra("is_not_change",true).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
            flag=true;
        }else  if("create_require_option".equals(host)){
            action="com.evvalio.jiagallery.action.submit.requirement";
            returnUrl="tukuapp://activity_finish";
        }
        // For any host other than create_require_option the action stays null, so this block is
        // skipped and false is returned unless the finish branch ran.
        if(action != null){
            bundle.putString("userId",app.getUserInfo().user_id);
            if(returnUrl != null)
                try {
                    bundle.putString("returnUrl", URLEncoder.encode(returnUrl,"utf-8"));
                } catch (UnsupportedEncodingException e) {
                    bundle.putString("returnUrl",returnUrl);
                    e.printStackTrace();
                }
            bundle.putString("path", path + (query ==null ? "": "?" + query));
            bundle.putString("query",query);
            intent.setAction(action);
            intent.putExtras(bundle);
            startActivity(intent);
            flag = true;
        }
        return flag;
    }
}
