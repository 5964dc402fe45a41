/*
 * Shows a bid-detail web page in the shared HTML activity and sends the links that page raises to
 * native screens. getUrl reads path, userId and returnUrl from the launching intent into fields,
 * and show loads the page itself with the last two set as request headers, so getUrl returns null.
 * handUri looks at each link's host: "activity_finish" closes the screen, "tracker" links record
 * an analytics event and are consumed, and each known host maps to an intent action started with
 * the link's path, query, the current user id and an encoded return link. onNewIntent reloads the
 * page from the fields already stored.
 */
package com.evvalio.jiagallery.message;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.segment.analytics.ObjectInfo;
import com.evvalio.jiagallery.designcase.HtmlBaseActivity;
import com.evvalio.jiagallery.html.HtmlContanst;
import com.evvalio.jiagallery.utils.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class BidDetailActivity extends HtmlBaseActivity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        track.onPageCreate("BidRequirementPage");
    }

    protected void onResume() {
        super.onResume();
        track.onPageLoaded("BidRequirementPage");
    }

    protected void onPause() {
        super.onPause();
        track.onPagePause("BidRequirementPage");
    }

    /**
     * Returns true when the link was acted on here; false, for unknown hosts, leaves the link to
     * the base class.
     */
    @Override
    protected boolean handUri(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String path = uri.getPath();
        String query = uri.getEncodedQuery();
        String action = null;
        String returnUrl = null;
        boolean flag = false;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if ("activity_finish".equals(host)) {
            finish();
            flag = true;
        }else {
            if ("message_center".equals(host)){
                action = "com.evvalio.jiagallery.action.MESSAGECENTER";
                returnUrl = "tukuapp://activity_finish";
            }else if ("bid_require_list".equals(host)){
                action = "com.evvalio.jiagallery.action.user.complete_degreea";
                returnUrl = "tukuapp://activity_finish";
            }else if ("designer_detail".equals(host)){
                action = "com.evvalio.jiagallery.action.DESIGNERDETAIL";
                returnUrl = "tukuapp://activity_finish";
            }else if ("design_case_detail".equals(host)) {
                action = "com.evvalio.jiagallery.action.DESIGNCASEDETAIL";
                returnUrl = "tukuapp://activity_finish";
            }else if ("create_bid".equals(host)){
                action = "com.evvalio.jiagallery.action.BidRequirement";
                returnUrl = "tukuapp://activity_finish";
            }else if ("bid_myself".equals(host)){
                action = "com.evvalio.jiagallery.action.recommendation.designer";
                returnUrl = "tukuapp://activity_finish";
            }else if ("tracker".equals(host)) {
                // Everything from the first "{" in the raw link is taken as JSON; for a link
                // ending in "?data={"Object":{...}}" the text parsed is "{"Object":{...}}", whose
                // nested "Object" value holds the three fields read next.
                if (path.equals("/choose_tender")) {
                    String json = url.substring(url.indexOf("{"));
                    String objectJson = Util.getJsonValueByKey(json, "Object");
                    String actionObjectType = Util.getJsonValueByKey(objectJson, "action_object_type");
                    String actionObjectId = Util.getJsonValueByKey(objectJson, "action_object_id");
                    String designerId = Util.getJsonValueByKey(objectJson, "designer_id");
                    track.trackUserAction("Choose_Tender", ObjectInfo.create(app)
                            .putAction("选择应标设计师")
                            .putEntity(actionObjectType)
                            .putObjectId(actionObjectId)
                            .putValue("designer_id", designerId));
                }
                // Tracker links are consumed for any path, so they never reach the page or the
                // base class.
                return true;
            }
            // Still null here only when the host matched none of the branches, which leaves flag
            // false.
            if (action != null){
                bundle.putString("userId", app.getUserInfo().user_id);
                if (returnUrl != null){
                    try {
                        bundle.putString("returnUrl", URLEncoder.encode(returnUrl,"utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        bundle.putString("returnUrl", returnUrl);
                        e.printStackTrace();
                    }
                }
                // Rebuilds the relative page path; path "/list" with query "id=5" gives
                // "/list?id=5", and with no query just "/list".
                bundle.putString("path", path + (null == query?"" : "?"+query));
                bundle.putString("query", query);
                // Only the bid_myself screen is told it was opened from here.
                if ("bid_myself".equals(host)){
                    bundle.putBoolean("FROM_BID_DETAIL", true);
                }
                intent.setAction(action);
                intent.putExtras(bundle);
                startActivity(intent);
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Filled from the intent in getUrl and reused by show, including when onNewIntent reloads.
     */
    private String path;
    private String url;
    private String user_id;
    @Override
    protected String getUrl() {
        path = getIntent().getStringExtra("path");
        user_id = getIntent().getStringExtra("userId");
        url = getIntent().getStringExtra("returnUrl");
        Log.e("TAG","BidDetailActivity==="+path);
        show();
        return null;
    }

    /**
     * Headers are set before loadUrl so the first request already carries the user id and return
     * link.
     */
    private void show() {
        mHandleWebView.setHeader("userId", user_id);
        mHandleWebView.setHeader("returnUrl", url);
        loadUrl(HtmlContanst.getAbsoluteUrl(path));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        show();
    }
}
