/*
 * Checks MainApplication's stored user. A saved user reads back with the same fields, and the
 * stored phone value does not contain the number in plain text. A user saved without a sign token
 * counts as logged in until the private initLoginState runs; after that the user is logged out and
 * a LOADJS broadcast is the last one sent.
 */
package com.evvalio.jiagallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.evvalio.jiagallery.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.List;

/** The stored user: saved encrypted and read back, and a half-stored login dropped at start. */
@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    private MainApplication app;

    @Before
    public void setUp() {
        Walker.freshApp();
        app = MainApplication.getInstance();
    }

    @Test
    public void userIsSavedEncryptedAndReadBack() {
        UserInfo user = new UserInfo();
        user.user_id = "1001";
        user.nickname = "小王";
        user.phone = "13800000001";
        user.signToken = "token-1001";
        app.saveUserInfo(user);

        // Read straight from the user_info preferences under user_mobile: the value is non-empty
        // but lacks the digits, so the number was stored in a transformed form.
        String stored = app.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("user_mobile", "");
        assertFalse(stored.isEmpty());
        assertFalse(stored.contains("13800000001"));

        UserInfo read = app.getUserInfo();
        assertEquals("1001", read.user_id);
        assertEquals("小王", read.nickname);
        assertEquals("13800000001", read.phone);
        assertTrue(app.getLoginStatus());
    }

    @Test
    public void storedUserWithoutSignTokenIsLoggedOutAtStart() throws Exception {
        UserInfo user = new UserInfo();
        user.user_id = "1001";
        user.nickname = "小王";
        app.saveUserInfo(user);
        // Before initLoginState runs, a saved user counts as logged in even without a sign token.
        assertTrue(app.getLoginStatus());

        // initLoginState is private, so reflection calls it on the current instance instead of
        // restarting the application.
        Method initLoginState = MainApplication.class.getDeclaredMethod("initLoginState");
        initLoginState.setAccessible(true);
        initLoginState.invoke(app);

        assertFalse(app.getLoginStatus());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Only the most recent broadcast is checked, and it must carry the LOADJS action.
        assertEquals("com.evvalio.jiagallery.action.LOADJS", sent.get(sent.size() - 1).getAction());
    }
}
