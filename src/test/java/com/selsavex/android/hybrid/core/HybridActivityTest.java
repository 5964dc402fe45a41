package com.selsavex.android.hybrid.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.evvalio.jiagallery.Walker;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.share.ShareActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * A hybrid page calls into the app by loading a zmzxapp:// link: the page's WebViewClient hands it
 * to HybridActivity, whose parser picks the operator that runs the native action.
 */
@RunWith(RobolectricTestRunner.class)
public class HybridActivityTest {

    private Walker walker;

    @Before
    public void setUp() {
        StubServer.start();
        Intent page = new Intent(RuntimeEnvironment.getApplication(), HybridActivity.class);
        // The page address goes to the activity under EXTRAS_URL_KEY.
        page.putExtra(HybridActivity.EXTRAS_URL_KEY, StubServer.get().baseUrl() + "/h5/coins/sign");
        walker = new Walker().start(page);
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void anOpenNativeCallOpensTheNamedScreen() {
        // The url value "login" is expected to open LoginActivity.
        pageLoads("zmzxapp://open/native?params=" + Uri.encode("{\"url\":\"login\"}"));
        assertEquals(LoginActivity.class, walker.current().getClass());
    }

    @Test
    public void aCopyCallPutsTheTextOnTheClipboard_aCloseCallClosesThePage() {
        pageLoads("zmzxapp://copy?params=" + Uri.encode("{\"data\":\"邀请码 ZM2024\"}"));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("邀请码 ZM2024", String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));
        assertTrue(walker.current() instanceof HybridActivity);

        pageLoads("zmzxapp://close?params=" + Uri.encode("{\"pagesize\":\"1\"}"));
        // A null current screen means the close call finished the page and nothing is left on top.
        assertEquals(null, walker.current());
    }

    @Test
    public void aCloseCallWithoutAPageSizeClosesThePage() {
        // No params at all: close still has to finish the page.
        pageLoads("zmzxapp://close");
        assertEquals(null, walker.current());
    }

    @Test
    public void aShareCallWithoutADescriptionOpensTheShareChoices() {
        pageLoads("zmzxapp://share?params=" + Uri.encode("{\"title\":\"签到领金币\",\"image\":\"http://img.gallery.example/sign.jpg\","
                + "\"page\":\"http://wap.gallery.example/coins/sign\",\"userId\":\"1001\",\"pageName\":\"sign\"}"));
        assertEquals(ShareActivity.class, walker.current().getClass());
    }

    /** What the page does: navigates to the link, which the WebView offers to its client first. */
    private void pageLoads(String url) {
        WebView web = (WebView) walker.find("hybridWebView");
        // The client must return true, which means it takes the link itself and the WebView does
        // not load it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
        walker.settle();
    }
}
