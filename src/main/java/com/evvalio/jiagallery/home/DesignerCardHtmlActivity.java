/*
 * Shows a designer's card as a web page whose address comes from the launch intent, and closes the
 * page when the page loads a link whose host matches HtmlContanst.BACK. HtmlBaseActivity asks
 * getUrl for the page to load and hands links to handUri.
 */
package com.evvalio.jiagallery.home;

import android.net.Uri;

import com.evvalio.jiagallery.designcase.HtmlBaseActivity;
import com.evvalio.jiagallery.html.HtmlContanst;

/**
 * 设计师名片网页：加载启动时给的 "path"，页面里的 tukuapp://activity_finish 关闭本页。
 */
public class DesignerCardHtmlActivity extends HtmlBaseActivity {

    @Override
    protected String getUrl() {
        // Returns null when the intent has no PATH extra, so the caller must always supply it.
        return getIntent().getStringExtra(HtmlContanst.PATH);
    }

    @Override
    protected boolean handUri(String url) {
        // A link with no host gives a null host, and equals on null is false, so such links fall
        // through to the base handling.
        if (HtmlContanst.BACK.equals(Uri.parse(url).getHost())) {
            finish();
            // Returning true marks the link as handled here; false lets the base activity treat it
            // as ordinary navigation.
            return true;
        }
        return false;
    }
}
