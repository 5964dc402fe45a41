/*
 * Hosts a web page whose path comes from intent extras and reloads it through show(), which sets
 * the userId and returnUrl headers before loading the absolute URL. The path field is shared
 * state. getUrl seeds it from the launching intent, onNewIntent and onActivityResult rewrite it
 * via getRealPath, and the create_bid link replaces it directly. handUri turns links from the page
 * into tracking events, in-page reloads, finish(), or launches of other screens by intent action.
 */
package com.evvalio.jiagallery.designcase;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.segment.analytics.ObjectInfo;
import com.evvalio.jiagallery.html.HtmlContanst;
import com.evvalio.jiagallery.utils.Log;
import com.evvalio.jiagallery.utils.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class BidRequirementActivity extends HtmlBaseActivity {

    /**
     * path is the page path later passed to HtmlContanst.getAbsoluteUrl. msg_with_houseId_new
     * keeps the last non-empty "msg" extra across new intents, while query holds only the latest
     * intent's "query" extra, possibly null.
     */
    private String path, user_id, url, query, msg_with_houseId_old, msg_with_houseId_new;
    /**
     * Time of the previous handUri call in milliseconds; zero means no call has happened yet.
     */
    private long firstLoadTime = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("onActivityResult");
        // Only a successful result refreshes the user id from app state and rebuilds the path; any
        // other result leaves the page as it was.
        if (resultCode == Activity.RESULT_OK) {
            user_id = app.getUserInfo().user_id;
            getRealPath();
            Log.e("path=" + path);
            show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        track.onPageCreate("BidRequirementPage");
    }

    @Override
    protected void onResume() {
        super.onResume();
        track.onPageLoaded("BidRequirementPage");
    }

    @Override
    protected void onPause() {
        super.onPause();
        track.onPagePause("BidRequirementPage");
    }

    private void show() {
        // Headers are set before loadUrl so the request carries the current user_id and url;
        // either may be null if the extras were absent.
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
        // The page is loaded here directly, and null is returned instead of a URL.
        show();
        return null;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i("TAG", "ON NEW INTENT");

        // With is_not_change true the current path is kept, so only the msg and query extras below
        // can alter it.
        if (!intent.getBooleanExtra("is_not_change", false))
            path = intent.getStringExtra("path");
        Log.e("path-----" + path);
        msg_with_houseId_old=intent.getStringExtra("msg");
        // An empty or missing msg keeps the previous value, so the house message persists across
        // later intents.
        if (msg_with_houseId_old!=null&&msg_with_houseId_old.length()>0)
        msg_with_houseId_new=msg_with_houseId_old;
        query = intent.getStringExtra("query");
        boolean isBidReviewBack = intent.getBooleanExtra("is_bid_review_back", false);

        // A bid-review return reloads the path exactly as it stands, skipping the msg and query
        // rewrite.
        if (!isBidReviewBack)
            getRealPath();
        Log.i("TAG", "path===" + path + "      query=" +query);
        show();
    }
    private void getRealPath(){
        // The saved msg is appended only when path has no query yet, e.g. "/bid/new" with msg
        // "house_id=5" becomes "/bid/new?house_id=5".
        if (msg_with_houseId_new!=null)
            if(path.indexOf("?")==-1)
                path=path+ "?" + msg_with_houseId_new;
        // A non-null query replaces whatever follows the first '?', so it wins over the msg:
        // "/bid/new?house_id=5" with query "a=1" becomes "/bid/new?a=1".
        if (query != null) {
            if(path.indexOf("?")!=-1)
               path=path.substring(0,path.indexOf("?"));
            path = path + "?" + query;
        }
    }

    @Override
    protected boolean handUri(String url) {

        // Swallow repeated calls arriving within one second of the previous one
        if (firstLoadTime == 0) {
            // The first call only records the time. Because each later call moves the timestamp
            // forward, a steady stream of calls under a second apart is swallowed entirely, and
            // swallowed calls still report true.
            firstLoadTime = System.currentTimeMillis();
        } else {
            long timeNow = System.currentTimeMillis();
            if (timeNow - firstLoadTime < 1000) {
                firstLoadTime = timeNow;
                return true;
            }
            firstLoadTime = timeNow;
        }
        boolean flag = false;
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        // Local path and query shadow the fields of the same name; only the create_bid branch
        // writes back to the field.
        final String path = uri.getPath();
        String query = uri.getEncodedQuery();
        String action = null;
        String returnUrl = null;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if ("house_search".equals(host)) {
            action = "com.evvalio.jiagallery.action.HOUSESEARCH";
            returnUrl = "tukuapp://activity_finish";
        } else if ("create_require".equals(host)) {
            action = "com.evvalio.jiagallery.action.CREATEREQUIRE";
            returnUrl = "tukuapp://activity_finish";
        } else if ("designer_detail".equals(host)) {
            action = "com.evvalio.jiagallery.action.DESIGNERDETAIL";
            returnUrl = "tukuapp://activity_finish";
        } else if ("design_case_detail".equals(host)) {
            action = "com.evvalio.jiagallery.action.DESIGNCASEDETAIL";
            returnUrl = "tukuapp://activity_finish";
        } else if ("activity_finish".equals(host)||"back_url".equals(host)) {
            finish();
            return true;
        } else if ("bid_review".equals(host)) {
            action = "com.evvalio.jiagallery.action.BID_REVIEW";
            returnUrl = "tukuapp://activity_finish";
        } else if ("tracker".equals(host)) {
            if (path.equals("/open_tender"))
                track.trackUserAction("Open_Tender", ObjectInfo.create(this).putAction("发起招标"));
            // Everything from the first '{' to the end of the url is treated as the JSON payload.
            // Its Object value supplies the entity, object id and designer id for the event.
            if (path.equals("/choose_tender") && url.contains("{")) {
                final String object = url.substring(url.indexOf("{"));
                String json = Util.getJsonValueByKey(object, "Object");

                String entity = Util.getJsonValueByKey(json, "action_object_type");
                String object_id = Util.getJsonValueByKey(json, "action_object_id");
                String designer_id = Util.getJsonValueByKey(json, "designer_id");

                track.trackUserAction("Choose_Tender", ObjectInfo.create(app).putAction("选择应标设计师").putEntity(entity).putObjectId(object_id).putValue("designer_id", designer_id));
            }
            // Tracker links are always reported as handled, whether or not an event matched.
            return true;
        } else if ("bid_require_list".equals(host)) {
            action = "com.evvalio.jiagallery.action.user.complete_degreea";
            returnUrl = "tukuapp://activity_finish";
        } else if ("message_center".equals(host)) {
            action = "com.evvalio.jiagallery.action.MESSAGECENTER";
            returnUrl = "tukuapp://activity_finish";
        } else if ("create_bid".equals(host)) {
            Log.d(path);
            // create_bid stays on this screen: the link's path becomes the new page path and is
            // reloaded with the same headers.
            this.path = path;
            show();
            return true;
        } else if ("decoration_detail".equals(host)) {
            action = "com.evvalio.jiagallery.action.DECORATIONDETAIL";
            returnUrl = "tukuapp://activity_finish";
        }
        // Unlisted hosts leave action null, so handUri returns false and the link is not consumed
        // here.
        if (action != null) {
            bundle.putString("userId", app.getUserInfo().user_id);
            if (returnUrl != null)
                try {
                    bundle.putString("returnUrl", URLEncoder.encode(returnUrl,"utf-8"));
                } catch (UnsupportedEncodingException e) {
                    bundle.putString("returnUrl", returnUrl);
                    e.printStackTrace();
                }
            // The target receives the link's path with its still-encoded query re-attached, plus
            // the query alone, the same extra names this class reads.
            bundle.putString("path", path + (query == null ? "" : ("?" + query)));
            bundle.putString("query", query);
            intent.setAction(action);
            intent.putExtras(bundle);
            startActivity(intent);
            flag = true;
        }
        return flag;
    }

}
