/*
 * Drives CustomMadeStepActivity under Robolectric with a Walker, against a StubServer started
 * before and stopped after each test, then checks what the server stored. setUp resets the app and
 * places the device in a fixed city, which the first test expects to find in the stored bid's
 * city. The second test clears the saved geocode to check that page 1 still leads to page 2.
 */
package com.evvalio.jiagallery.custommade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.Walker;
import com.evvalio.jiagallery.utils.SharePreferenceUtil;
import com.evvalio.jiagallery.widget.ImageEditView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

/** The custom-made steps: contact on page 1, house on page 2, then the bid is stored. */
@RunWith(RobolectricTestRunner.class)
public class CustomMadeJobTest {

    @Before
    public void setUp() {
        StubServer.start();
        Walker.freshApp();
        Walker.locatedIn("浙江", "杭州", "330100", "西湖区");
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void goingThroughTheStepsStoresTheRequest() {
        Application app = RuntimeEnvironment.getApplication();
        Walker walker = new Walker().start(new Intent(app, CustomMadeStepActivity.class));
        // Either header text counts as page 1, so the test holds whichever one the page shows.
        assertTrue(walker.texts().contains("还剩7小步") || walker.texts().toString().contains("第一步"));

        fill(walker, "et_name", "王女士");
        fill(walker, "et_phone", "13800000007");
        // With both contact fields filled, the next button must already be enabled.
        assertTrue(walker.find("tv_next").isEnabled());
        walker.click("tv_next");
        assertTrue(walker.texts().toString(), walker.texts().toString().contains("第二步"));

        fill(walker, "et_hoursearea", "96");
        fill(walker, "et_style", "现代");
        fill(walker, "et_willpay", "10-15万");
        fill(walker, "et_time", "2025年5月");
        // On page 2 the button reads 完成 once the house fields are filled; the next click submits.
        assertTrue(walker.texts().toString(), walker.texts().contains("完成"));
        walker.click("tv_next");

        // An empty filter map returns every stored bid, so a size of 1 means exactly one
        // submission.
        List<JSONObject> bids = StubServer.get().store().find("bids", Collections.<String, Object>emptyMap());
        assertEquals(1, bids.size());
        assertEquals("96", bids.get(0).getString("area"));
        // The city comes from the location given in setUp.
        assertTrue(bids.get(0).getString("city"), bids.get(0).getString("city").contains("杭州"));
    }

    @Test
    public void withNoCityKnownYetTheNextStepStillOpens() {
        // no city located or chosen yet
        new SharePreferenceUtil(RuntimeEnvironment.getApplication()).saveGeocode(null);
        // The activity starts after the geocode saved by setUp's locatedIn has been replaced with
        // null, so it has no city.
        Walker walker = new Walker().start(new Intent(RuntimeEnvironment.getApplication(), CustomMadeStepActivity.class));

        fill(walker, "et_name", "王女士");
        fill(walker, "et_phone", "13800000007");
        walker.click("tv_next");
        assertTrue(walker.texts().toString(), walker.texts().toString().contains("第二步"));
    }

    private static void fill(Walker walker, String id, String text) {
        ((ImageEditView) walker.find(id)).setText(text);
        walker.settle();
    }
}
