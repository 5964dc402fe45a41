/*
 * Drives the profile screen against the stub server with a saved user whose id matches a users row
 * the server keeps. It checks both what the screen shows and what it writes back. setUp starts the
 * server before saving the user, and tearDown stops it and logs out, so each test begins signed in
 * as the same user.
 */
package com.evvalio.jiagallery.mine.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.Walker;
import com.evvalio.jiagallery.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import stubserver.Store;
import stubserver.StubServer;

/** The profile screen shows what the server keeps for the user, and an edited area is stored. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    private Walker walker;

    @Before
    public void setUp() {
        StubServer.start();
        walker = new Walker();
        UserInfo user = new UserInfo();
        user.user_id = "1001";
        user.nickname = "小王";
        // The id must match the users row on the server, because the later store lookups key on
        // user_id "1001".
        MainApplication.getInstance().saveUserInfo(user);
    }

    @After
    public void tearDown() {
        StubServer.stop();
        MainApplication.getInstance().loginOut();
    }

    @Test
    public void showsTheProfileAndStoresTheEditedArea() {
        walker.start(new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class));
        assertTrue(walker.texts().toString(), walker.texts().contains("小王"));
        assertTrue(walker.texts().contains("上海"));

        EditText area = (EditText) walker.find("tv_homearea").findViewById(com.evvalio.jiagallery.R.id.tv_right);
        assertTrue("the area can be typed in", area.isEnabled() && area.requestFocus());
        area.setText("86");
        // Losing focus is what commits the edit, and settle lets the save reach the server before
        // the store is read.
        area.clearFocus();
        walker.settle();

        assertEquals("86", StubServer.get().store().findOne("users", Store.one("user_id", "1001")).getString("house_area"));
        // The store keeps the bare number while the field shows it with the ㎡ unit added.
        assertEquals("86㎡", area.getText().toString());
    }

    @Test
    public void theDecorationDatePickerOpenedAgainKeepsTheSavedMonth() {
        // This is derived from the calendar so it moves with each run. If the current year is Y,
        // the stored value is "(Y+1)年05月" and the expected one is "(Y+1)年5月", without the leading
        // zero.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        StubServer.get().store().update("users", Store.one("user_id", "1001"),
                Store.one("decorate_date", year + "年05月"));
        walker.start(new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class));

        walker.click("tv_hastime");
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        picker.findViewById(com.evvalio.jiagallery.R.id.collapse_button).performClick();
        walker.click("tv_hastime");
        // The sure button is clicked on the view taken at the first opening, so the test relies on
        // the second tap showing that same popup again.
        picker.findViewById(com.evvalio.jiagallery.R.id.sure_button).performClick();
        walker.settle();

        assertEquals(year + "年5月", StubServer.get().store().findOne("users", Store.one("user_id", "1001")).getString("decorate_date"));
    }
}
