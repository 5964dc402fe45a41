/*
 * Drives FundGuaranteeActivity with Walker after signing in user 1001 and choosing 杭州 as the city.
 * One test types a name and submits, then expects exactly one stored bid with bid_type 4 and the
 * chosen city. The other test clears the city first and checks the page's copy and applicant list.
 * It then expects an error text on submit and no stored bid. Both tests read the bids collection
 * of StubServer's store.
 */
package com.evvalio.jiagallery.reservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.evvalio.jiagallery.Walker;
import com.evvalio.jiagallery.location.JiaLocationManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

/** 资金托管: the form shows the day's applications and sends a reservation of its own bid type (4), or says what is missing. */
@RunWith(RobolectricTestRunner.class)
public class FundGuaranteeJobTest {

    private Application app;

    @Before
    public void setUp() {
        StubServer.start();
        // The context is kept in a field because the second test resets the city through
        // JiaLocationManager with it.
        app = RuntimeEnvironment.getApplication();
        Walker.signIn("1001", "小王", "13800000001");
        // The city set here is the one the first test expects in the stored bid's city field.
        JiaLocationManager.getInstance().setUserSelectCity("杭州", app);
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void aFundGuaranteeReservationIsStoredWithItsBidType() {
        Walker walker = new Walker().start(FundGuaranteeActivity.getStartIntent(app));
        assertTrue(walker.texts().toString(), walker.texts().contains("今日已有 36 位业主申请资金托管"));

        walker.type("item_txt_edit", "李女士");
        walker.click("submit_btn");

        // find is given an empty filter map, so expecting one result checks that a single submit
        // stored a single bid.
        List<JSONObject> bids = StubServer.get().store().find("bids", Collections.<String, Object>emptyMap());
        assertEquals(1, bids.size());
        assertEquals(4, bids.get(0).getIntValue("bid_type"));
        assertEquals("杭州", bids.get(0).getString("city"));
    }

    @Test
    public void aFormWithoutACityShowsWhyAndTheLatestApplicants() {
        // An empty city replaces the one chosen in setUp, so the submit below must be refused and
        // the bids store must stay empty.
        JiaLocationManager.getInstance().setUserSelectCity("", app);
        Walker walker = new Walker().start(FundGuaranteeActivity.getStartIntent(app));
        assertTrue(walker.texts().toString(), walker.texts().containsAll(Arrays.asList("装修款由平台托管，验收合格后再付给装修公司", "王**", "上海")));

        walker.click("submit_btn");
        assertTrue(walker.texts().toString(), walker.texts().contains("请选择所在城市"));
        assertTrue(StubServer.get().store().find("bids", Collections.<String, Object>emptyMap()).isEmpty());
    }
}
