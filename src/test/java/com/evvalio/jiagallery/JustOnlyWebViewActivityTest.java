/*
 * Starts the web screen with a title and a page address in its Intent. It checks the shown title,
 * the address the WebView loaded and the ending of the user agent string, and that the back button
 * closes the screen.
 */
package com.evvalio.jiagallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The plain web page screen (Kotlin): shows the given title and loads the given page; back closes it. */
@RunWith(RobolectricTestRunner.class)
public class JustOnlyWebViewActivityTest {

    @Test
    public void showsTitleAndLoadsThePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JustOnlyWebViewActivity.class)
                .putExtra(JustOnlyWebViewActivity.EXTRAS_WEB_TITLE, "服务协议")
                .putExtra(JustOnlyWebViewActivity.EXTRAS_URL_KEY, "https://m.company.example/page/app/user_agreement.html");
        Walker walker = new Walker().start(intent);
        assertTrue(walker.texts().contains("服务协议"));
        WebView page = (WebView) walker.find("webView");
        // Robolectric's WebView shadow records the last address passed to loadUrl without fetching
        // the page.
        assertEquals("https://m.company.example/page/app/user_agreement.html", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getUserAgentString().endsWith("/JAC-ZMZXAPP/ZMZXAPP/3.4.4VersionMark3.4.4"));

        walker.click("iv_back");
        // The test takes a null current screen to mean the screen has closed.
        assertTrue(walker.current() == null);
    }
}
