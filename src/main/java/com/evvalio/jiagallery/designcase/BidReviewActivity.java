/*
 * Shows a bid review web page with the launching intent's user id and return URL sent as headers,
 * reloading after an OK activity result with a refreshed user id. Leaving, whether by a back_url
 * link or the system back key, goes through back, which returns to the requirement screen instead
 * of simply popping this activity.
 */
package com.evvalio.jiagallery.designcase;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.evvalio.jiagallery.html.HtmlContanst;
import com.evvalio.jiagallery.utils.Log;

public class BidReviewActivity extends HtmlBaseActivity {

    private String path, user_id, url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        track.onPageCreate("BidReviewPage");
    }

    @Override
    protected void onResume() {
        super.onResume();
        track.onPageLoaded("BidReviewPage");
    }

    @Override
    protected void onPause() {
        super.onPause();
        track.onPagePause("BidReviewPage");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("TAG", "onActivityResult DecorationDetailActivity");
        // Any request code qualifies; the user id is replaced from the app's user info before show
        // resets the headers.
        if (resultCode == Activity.RESULT_OK) {
            Log.e("login success");
            user_id = app.getUserInfo().user_id;

            show();
        }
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
        // Loading is done in show, so no URL is handed back.
        return null;
    }


    @Override
    protected boolean handUri(String url) {

        boolean flag = false;
        Uri uri = Uri.parse(url);
        String host = uri.getHost();

        if ("back_url".equals(host)) {
            back();
            flag = true;
        }

        return flag;
    }

    /**
     * Sends the requirement path with is_bid_review_back true and is_not_change false;
     * FLAG_ACTIVITY_CLEAR_TOP reuses a BidRequirementActivity already in the task, clearing
     * activities above it, and then this one finishes.
     */
    private void back() {
        Log.e("finish back jkljl");
        Intent intent = new Intent(this, BidRequirementActivity.class);
        intent.putExtra("is_not_change", false);
        intent.putExtra("path", "/bid/user/requirement");
        intent.putExtra("is_bid_review_back", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The superclass is not called, so back never just closes the page.
        back();
    }
}
