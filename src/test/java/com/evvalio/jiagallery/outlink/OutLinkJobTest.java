/*
 * Starts OutLinkActivity with a title and a URL served by StubServer. It then checks two things:
 * that the title is among the screen's texts, and that the web view's last loaded URL, read
 * through Robolectric's shadow, is the URL passed in.
 */
package com.evvalio.jiagallery.outlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.Walker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;

import stubserver.StubServer;

/** Open an out link: the page loads in the web view under its title. */
@RunWith(RobolectricTestRunner.class)
public class OutLinkJobTest {

    @Before
    public void setUp() {
        // The server is started before each test and stopped after it, so baseUrl() is read while
        // it is running.
        StubServer.start();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void openingAnOutLinkLoadsThePage() {
        String url = StubServer.get().baseUrl() + "/img/outlink.png";
        Walker walker = new Walker().start(OutLinkActivity.getStartIntent(RuntimeEnvironment.getApplication(), "3D 实景", url));
        assertTrue(walker.texts().toString(), walker.texts().contains("3D 实景"));
        WebView web = (WebView) walker.find("webview");
        // The last loaded URL is compared with the exact string built above, so any change the
        // activity makes to the URL fails the test.
        assertEquals(url, Shadows.shadowOf(web).getLastLoadedUrl());
    }
}
