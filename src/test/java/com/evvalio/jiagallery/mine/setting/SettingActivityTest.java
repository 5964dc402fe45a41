/*
 * One Robolectric test, run with a stub server, saves a user, opens the settings screen and
 * presses log out. It checks that the application reports no login, that a toast confirms the
 * logout and that the screen is finishing. tearDown logs out again after the test.
 */
package com.evvalio.jiagallery.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.Walker;
import com.evvalio.jiagallery.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Logging out from the settings screen forgets the saved user. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() {
        StubServer.start();
    }

    @After
    public void tearDown() {
        StubServer.stop();
        MainApplication.getInstance().loginOut();
    }

    @Test
    public void logsOut() {
        UserInfo user = new UserInfo();
        user.user_id = "1001";
        user.nickname = "小王";
        MainApplication.getInstance().saveUserInfo(user);
        // The login status is checked before the click, so the later false result shows a change
        // caused by the click.
        assertTrue(MainApplication.getInstance().getLoginStatus());

        Walker walker = new Walker().start(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        // The screen is kept before the click, because the current activity may change afterwards.
        Activity screen = walker.current();
        assertTrue(walker.texts().contains("退出登录"));
        walker.click("tv_logout");

        assertFalse(MainApplication.getInstance().getLoginStatus());
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        // isFinishing shows that finish was called on the settings screen.
        assertTrue(screen.isFinishing());
    }
}
