/*
 * Builds a HybridActivity on a local asset page and a ProtocolParser bound to it, then checks
 * which operator class parser() returns for each link. A plain https link gives HTTPOperator.
 * Links with the app's scheme, matched regardless of case, map by host and path to the open,
 * share, close, copy, browser and tracker operators. Unknown hosts, paths or schemes, and params
 * missing required fields, give null. The last test runs two open/native operators and reads the
 * started intents through Robolectric's shadow.
 */
package com.selsavex.android.hybrid.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.selsavex.android.hybrid.core.component.browser.BrowserOperator;
import com.selsavex.android.hybrid.core.component.copy.CopyOperator;
import com.selsavex.android.hybrid.core.component.page.CloseOperator;
import com.selsavex.android.hybrid.core.component.page.NativeOpenOperator;
import com.selsavex.android.hybrid.core.component.page.WebViewOpenOperator;
import com.selsavex.android.hybrid.core.component.share.ShowShareOperator;
import com.selsavex.android.hybrid.core.component.tracker.DefaultTrackerOperator;
import com.selsavex.android.hybrid.core.impl.HTTPOperator;
import com.selsavex.android.hybrid.core.impl.ProtocolParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules a hybrid page's call rests on: which operator a link gets (scheme zmzxapp from the
 * activity's meta-data, the host names the action, the path its kind), and what is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtocolParserTest {

    private HybridActivity page;
    private ProtocolParser parser;

    @Before
    public void setUp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HybridActivity.class);
        intent.putExtra(HybridActivity.EXTRAS_URL_KEY, "file:///android_asset/none.html");
        // setup() takes the activity through create, start and resume, so the parser works against
        // a live activity.
        page = Robolectric.buildActivity(HybridActivity.class, intent).setup().get();
        parser = new ProtocolParser(page, null);
    }

    @Test
    public void eachActionHostGetsItsOperator() {
        // This params JSON is shared by most of the links below. It is encoded with Uri.encode so
        // that its braces and quotes survive as one query value.
        String url = "?params=" + Uri.encode("{\"url\":\"login\",\"data\":\"x\",\"pagesize\":\"1\"}");
        assertEquals(HTTPOperator.class, parser.parser("https://m.example/page").getClass());
        assertEquals(NativeOpenOperator.class, parser.parser("zmzxapp://open/native" + url).getClass());
        // Upper-case ZMZXAPP still gives WebViewOpenOperator, so the scheme is compared without
        // case.
        assertEquals(WebViewOpenOperator.class, parser.parser("ZMZXAPP://open/webview" + url).getClass());
        // share needs params of its own, with title, image, page, userId and pageName; the shared
        // url params give null for share in the next test.
        String share = "?params=" + Uri.encode("{\"title\":\"t\",\"image\":\"\",\"page\":\"https://m.example/p\","
                + "\"userId\":\"\",\"pageName\":\"p\"}");
        assertEquals(ShowShareOperator.class, parser.parser("zmzxapp://share" + share).getClass());
        assertEquals(CloseOperator.class, parser.parser("zmzxapp://close" + url).getClass());
        assertEquals(CopyOperator.class, parser.parser("zmzxapp://copy" + url).getClass());
        assertEquals(BrowserOperator.class, parser.parser("zmzxapp://browser" + url).getClass());
        // tracker reads a different params shape: an Object key holding action_id.
        assertEquals(DefaultTrackerOperator.class, parser.parser("zmzxapp://tracker/tracker?params="
                + Uri.encode("{\"Object\":{\"action_id\":\"click_share\"}}")).getClass());
    }

    @Test
    public void unknownLinksGetNoOperator() {
        String url = "?params=" + Uri.encode("{\"url\":\"login\"}");
        assertNull(parser.parser("zmzxapp://delete" + url));          // host not an action
        assertNull(parser.parser("zmzxapp://open/elsewhere" + url));  // path not known
        assertNull(parser.parser("tukuapp://open/native" + url));     // another app's scheme
        assertNull(parser.parser("zmzxapp://open/native"));           // open without a screen name
        assertNull(parser.parser("zmzxapp://share" + url));           // share without title, page ...
        assertNull(parser.parser("mailto:someone@example.com"));     // a page's mail link
    }

    @Test
    public void aScreenNameNotInTheAliasTableOpensNothing() {
        // An unknown screen name still yields an operator, since execute() is called on it; it is
        // execute() that starts nothing.
        parser.parser("zmzxapp://open/native?params=" + Uri.encode("{\"url\":\"no_such_screen\"}")).execute();
        assertNull(shadowOf(page).getNextStartedActivity());

        parser.parser("zmzxapp://open/native?params=" + Uri.encode("{\"url\":\"design_case_detail\",\"data\":\"3001\"}")).execute();
        // getNextStartedActivity removes the intent it returns, so this read sees only the start
        // made by the second execute().
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals("com.evvalio.jiagallery.designcase.DesignCaseDetailActivity", opened.getComponent().getClassName());
        // The data value 3001 from the params arrives as the intent's data string extra.
        assertEquals("3001", opened.getStringExtra("data"));
    }
}
