/*
 * Shows a web page whose path and headers come from intent extras, reloading it when a new intent
 * arrives. On every resume and every successful activity result it passes the signed-in user id
 * into the page through a JavaScript appLogin call. handUri routes links from the page: some start
 * other screens by intent action with userId, encoded returnUrl, path and query extras.
 * Login-related links start a login screen for result with request code 2, tracker links record an
 * analytics event, and activity_finish closes the page.
 */
package com.evvalio.jiagallery.designcase;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.selsavex.android.guide.Guide;
import com.segment.analytics.ObjectInfo;
import com.evvalio.jiagallery.html.HtmlContanst;
import com.evvalio.jiagallery.utils.Log;
import com.evvalio.jiagallery.utils.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DecorationDetailActivity extends HtmlBaseActivity {

    /**
     * user_id starts as the userId extra, but loadJS overwrites it with the app's current user id,
     * so later reloads send that value in the header.
     */
    private String path, user_id, url;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("TAG", "onActivityResult DecorationDetailActivity");
        // Any request code counts; only RESULT_OK triggers the appLogin call, while the guide and
        // page-create tracking run for every result.
        if (resultCode == Activity.RESULT_OK) {
            loadJS();
        }
        Guide.onPageStart(this, "淘装修");
        track.onPageCreate("DecorationDetailPage");
    }

    @Override
    protected void onResume() {
        super.onResume();
        track.onPageCreate("DecorationDetailPage");
        // Runs on each resume, so the page learns the current user id even when returning from
        // another screen.
        loadJS();
    }

    @Override
    protected void onPause() {
        super.onPause();
        track.onPagePause("DecorationDetailPage");
    }

    private void show() {
        mHandleWebView.setHeader("userId", user_id);
        mHandleWebView.setHeader("returnUrl", url);
        loadUrl(HtmlContanst.getAbsoluteUrl(path));
    }

    @Override
    protected String getUrl() {
        path = getIntent().getStringExtra("path");
        user_id = getIntent().getStringExtra("userId");
        url = getIntent().getStringExtra("returnUrl");
        Log.i("TAG", path + "===" + user_id + "==" + url);
        show();

        return null;
    }


    @Override
    protected boolean handUri(String url) {
        boolean flag = false;
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        final String path = uri.getPath();
        String query = uri.getEncodedQuery();
        String action = null;
        String returnUrl = null;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if ("bid_require_list".equals(host)) {
            action = "com.evvalio.jiagallery.action.user.complete_degreea";
            returnUrl = "tukuapp://activity_finish";
        } else if ("designer_detail".equals(host)) {
            action = "com.evvalio.jiagallery.action.DESIGNERDETAIL";
            returnUrl = "tukuapp://activity_finish";
        } else if ("design_case_detail".equals(host)) {
            action = "com.evvalio.jiagallery.action.DESIGNCASEDETAIL";
            returnUrl = "tukuapp://activity_finish";
        } else if ("message_center".equals(host)) {
            // The message center needs a non-empty user id. Otherwise the login screen opens for
            // result and the link counts as handled.
            if (app.getUserInfo().user_id != null && app.getUserInfo().user_id.length() > 0) {
                action = "com.evvalio.jiagallery.action.MESSAGECENTER";
                returnUrl = "tukuapp://activity_finish";
            } else {
                action = "com.evvalio.jiagallery.action.MULTILOGIN";
                intent.setAction(action);
                startActivityForResult(intent, 2);
                return true;
            }
        } else if (host != null && host.contains("login")) {
            action = "com.evvalio.jiagallery.action.MULTILOGIN";
            intent.setAction(action);
            startActivityForResult(intent, 2);
            return true;
        } else if ("bid_myself".equals(host)) {
            action = "com.evvalio.jiagallery.action.recommendation.designer";
            returnUrl = "tukuapp://activity_finish";
        } else if ("tracker".equals(host)) {
            // Only /choose_tender with a '{' in the url is recorded, taking the JSON from the
            // first '{' to the end.
            if (path.equals("/choose_tender") && url.contains("{")) {
                final String object = url.substring(url.indexOf("{"));
                String json = Util.getJsonValueByKey(object, "Object");

                String entity = Util.getJsonValueByKey(json, "action_object_type");
                String object_id = Util.getJsonValueByKey(json, "action_object_id");
                String designer_id = Util.getJsonValueByKey(json, "designer_id");

                track.trackUserAction("Choose_Tender", ObjectInfo.create(app).putAction("选择应标设计师").putEntity(entity).putObjectId(object_id).putValue("designer_id", designer_id));
            }
            // Tracker links are always consumed, even when nothing was recorded.
            return true;
        } else if ("activity_finish".equals(host)) {
            finish();
            return true;
        } else if ("create_bid".equals(host)) {
            action = "com.evvalio.jiagallery.action.BidRequirement";
            returnUrl = "tukuapp://activity_finish";
        }
        if (action != null) {
            bundle.putString("userId", app.getUserInfo().user_id);
            if (returnUrl != null)
                try {
                    bundle.putString("returnUrl", URLEncoder.encode(returnUrl, "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    bundle.putString("returnUrl", returnUrl);
                    e.printStackTrace();
                }
            // The query is appended in its encoded form; with no query the path goes alone and the
            // query extra is null.
            bundle.putString("path", path + (query == null ? "" : ("?" + query)));
            bundle.putString("query", query);
            intent.setAction(action);
            intent.putExtras(bundle);
            startActivity(intent);
            // create_bid hands over to the BidRequirement action and closes this screen, while the
            // other launches leave it on the stack.
            if ("create_bid".equals(host))
                finish();
            flag = true;
        }
        // False only for hosts no branch recognized.
        return flag;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first so getUrl reads the new intent's extras rather than the
        // original ones.
        setIntent(intent);
        getUrl();
    }

    public void loadJS() {
        user_id = app.getUserInfo().user_id;
        int id = -1;
        try{
            // A null, empty or non-numeric user id leaves id at -1, so the page receives
            // appLogin(-1); "123" yields javascript:appLogin(123).
            id = Integer.valueOf(user_id);
        }catch (NumberFormatException e){}

        Log.i("TAG", "调用JS>>>javascript:appLogin(" + id + ")");
        loadUrl("javascript:appLogin(" + id + ")");
    }
}
