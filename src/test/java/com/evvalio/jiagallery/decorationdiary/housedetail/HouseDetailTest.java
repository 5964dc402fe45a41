/*
 * Saves user 1001 in MainApplication and opens HouseDetailActivity for house 901, whose diary is
 * 42. Clicking tv_collect must raise the shown count from 0 to 1. It must also leave a collects
 * record in StubServer's store that is keyed by the diary's id, not by the house's.
 */
package com.evvalio.jiagallery.decorationdiary.housedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.Walker;
import com.evvalio.jiagallery.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;

/** A house page loaded by its id; collecting it collects the diary it belongs to. */
@RunWith(RobolectricTestRunner.class)
public class HouseDetailTest {

    @Before
    public void setUp() {
        StubServer.start();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void seeAHouseByIdAndCollectItsDiary() {
        Walker walker = new Walker();
        UserInfo user = new UserInfo();
        user.user_id = "1001";
        // Collecting needs a saved user, and only the user id is set on it.
        MainApplication.getInstance().saveUserInfo(user);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseDetailActivity.class);
        intent.putExtra("house_detail_id", "901");
        intent.putExtra("diary_id", "42");
        intent.putExtra("title", "春江花园");
        walker.start(intent);

        assertTrue(walker.texts().toString(), walker.texts().contains("89平 两室两厅一卫"));
        // The count starts at 0 for this house's diary, so the single click below must make it
        // exactly 1.
        assertEquals("0", text(walker, "tv_collect"));

        walker.click("tv_collect");
        assertEquals("1", text(walker, "tv_collect"));
        // Store.one builds a one-field match; the record is found by diary 42, which shows the
        // collect goes to the diary rather than to house 901.
        assertNotNull(StubServer.get().store().findOne("collects", Store.one("entity_id", "42")));
    }

    private static String text(Walker walker, String id) {
        // Reads a TextView located by its id name through Walker's find.
        return ((TextView) walker.find(id)).getText().toString();
    }
}
