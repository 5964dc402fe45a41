package com.evvalio.jiagallery.reservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.Walker;
import com.evvalio.jiagallery.alipay.AlipaySucessActivity;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.mine.InfoDesignActivity;
import com.evvalio.jiagallery.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

/**
 * Pay a deposit to reserve a designer (the page of a designer with Alipay on opens the form with it): the bid is
 * stored as waiting for Alipay, Alipay answers unpaid, the app reports the cancel and stays on the form.
 */
@RunWith(RobolectricTestRunner.class)
public class DepositJobTest {

    @Before
    public void setUp() {
        StubServer.start();
        // Reset first, so the city and user stored next start from nothing.
        Walker.freshApp();
        Application app = RuntimeEnvironment.getApplication();
        Walker.locatedIn("上海", "上海", "310100", "徐汇区");
        // Both the located city and the chosen city are set, as home would leave them.
        JiaLocationManager.getInstance().setUserSelectCity("上海", app);
        UserInfo user = new UserInfo();
        user.user_id = "1001";
        user.signToken = "session-1001-1";
        user.phone = "13800000001";
        // A deposit asks for a signed-in user.
        MainApplication.getInstance().saveUserInfo(user);
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void aDepositStartedIsStoredAndTheUnpaidAnswerIsReported() {
        Application app = RuntimeEnvironment.getApplication();
        // the page of a designer with Alipay on opens the form with the deposit section
        Walker walker = new Walker().start(InfoDesignActivity.getStartIntent(app, 1002));
        walker.click("ly_search_design");
        assertTrue(walker.describe(), walker.current() instanceof NewDesignReservationActivity2);
        // isShown needs the section and all its parents visible.
        assertTrue(walker.find("alipay_section").isShown());

        walker.click("alipay_btn");
        // The Alipay answer comes back on another thread, so the cancel report is waited for.
        List<StubServer.Recorded> outcomes = waitForRequests(walker, "/hybrid/bid/alipay/cancel");

        // The empty filter lists every bid; the first is taken as the one this test made.
        JSONObject bid = StubServer.get().store().find("bids", Collections.<String, Object>emptyMap()).get(0);
        assertTrue(bid.getBooleanValue("alipay_bid"));
        assertEquals("1002", bid.getString("designer_id"));
        // Exactly one cancel report, so a report sent twice fails.
        assertEquals(1, outcomes.size());
        assertEquals("cancel", StubServer.get().store().get("bids", String.valueOf(bid.get("id"))).getString("pay_state"));
        // Only the latest toast is read.
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertFalse(walker.current() instanceof AlipaySucessActivity);
        assertTrue(walker.current() instanceof NewDesignReservationActivity2);
    }

    /** Alipay answers on its own thread: settle until its report has reached the server. */
    static List<StubServer.Recorded> waitForRequests(Walker walker, String path) {
        // At most 100 rounds of 20 ms, about 2 s plus settling; on timeout the empty list comes
        // back and the caller's assertion fails.
        for (int i = 0; i < 100 && StubServer.get().requests(path).isEmpty(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is kept, and the loop goes on to settle.
                Thread.currentThread().interrupt();
            }
            walker.settle();
        }
        return StubServer.get().requests(path);
    }
}
