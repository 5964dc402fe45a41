/*
 * Checks NetworkManager.rewriteUrl with and without the server system property. It also checks
 * that a Volley request added to the shared queue reaches StubServer. System properties persist
 * across tests in the same JVM, so the property is cleared after each test.
 */
package com.selsavex.android.data;

import static org.junit.Assert.assertEquals;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Requests go to the server the setting names; without the setting the URL stays as written. */
@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest {

    @After
    public void tearDown() {
        StubServer.stop();
        // The property is cleared here as well as in the first test, so a value left by any test
        // cannot change another test's URLs.
        System.clearProperty(NetworkManager.SERVER_PROPERTY);
    }

    @Test
    public void urlIsLeftAloneWithoutTheSetting() {
        System.clearProperty(NetworkManager.SERVER_PROPERTY);
        assertEquals("http://api.example/v1.2.4/version/check?a=1",
                NetworkManager.rewriteUrl("http://api.example/v1.2.4/version/check?a=1"));
    }

    @Test
    public void hostIsReplacedByTheNamedServer() {
        System.setProperty(NetworkManager.SERVER_PROPERTY, "http://127.0.0.1:9/");
        assertEquals("http://127.0.0.1:9/hybrid/tab/navigation?city=1",
                NetworkManager.rewriteUrl("https://gallery-api.example/hybrid/tab/navigation?city=1"));
        assertEquals("res:///2131231332", NetworkManager.rewriteUrl("res:///2131231332"));
    }

    @Test
    public void requestReachesTheStandInServer() throws Exception {
        StubServer.start();
        // Both listeners are null because the test only checks that the server recorded the
        // request, not the response.
        NetworkManager.getRequestQueue().add(new StringRequest(Request.Method.GET,
                "http://api.example/hybrid/tab/navigation", null, null));
        // Volley sends on its own threads, so the loop polls up to 100 × 50 ms = 5 s until the
        // request is recorded.
        for (int i = 0; i < 100 && StubServer.get().requests("/hybrid/tab/navigation").isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals(1, StubServer.get().requests("/hybrid/tab/navigation").size());
    }
}
