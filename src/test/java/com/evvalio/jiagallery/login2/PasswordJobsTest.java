/*
 * Robolectric tests that drive registration and password reset through Walker against StubServer.
 * Both flows check a mobile with the server, send an SMS code, log the user in on the next step
 * and then open InitPasswordActivity, where the password typed in is written to the server's user
 * record. typeLine fills the inner input field of an included row, and user looks up the stored
 * record by phone.
 */
package com.evvalio.jiagallery.login2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.Walker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;

/**
 * Registering a new mobile (then setting its password), and resetting a forgotten password by
 * the SMS code: the user is logged in and the server keeps the new password.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordJobsTest {

    private Walker walker;

    @Before
    public void setUp() {
        StubServer.start();
        walker = new Walker();
        // Logging out before each test as well stops a login left in the app instance from an
        // earlier test from affecting this one.
        MainApplication.getInstance().loginOut();
    }

    @After
    public void tearDown() {
        StubServer.stop();
        MainApplication.getInstance().loginOut();
    }

    /** Types into the field of an input line (an included row whose EditText is android:id/input). */
    private void typeLine(String lineId, String text) {
        ((EditText) walker.find(lineId).findViewById(android.R.id.input)).setText(text);
        // settle runs pending work so the screen reacts to the new text before the next click.
        walker.settle();
    }

    private JSONObject user(String mobile) {
        return StubServer.get().store().findOne("users", Store.one("phone", mobile));
    }

    @Test
    public void registersANewMobileAndSetsItsPassword() {
        // No mobile is prefilled, so the number is typed in through input_mobile.
        walker.start(RegisterActivity.getStartIntent(RuntimeEnvironment.getApplication(), null, 0));
        Activity register = walker.current();
        typeLine("input_mobile", "13900000009");
        walker.click("btn_get_validate_code");
        JSONObject sent = StubServer.get().store().findOne("sms_codes", Store.one("mobile", "13900000009"));
        assertNotNull("the server sent a code", sent);

        typeLine("input_validate_code", sent.getString("code"));
        walker.click("btn_next_step");

        // A correct code closes the register screen, logs the new user in and opens
        // InitPasswordActivity over it.
        assertTrue(register.isFinishing());
        assertTrue(MainApplication.getInstance().getLoginStatus());
        // The id the app holds is the id the server gave the new user record.
        assertEquals(user("13900000009").getString("user_id"), MainApplication.getInstance().getUserId_2());
        assertTrue(walker.current() instanceof InitPasswordActivity);

        typeLine("input_password", "newpw88");
        walker.click("btn_finish");
        // The stub keeps the password as typed, so it is compared directly.
        assertEquals("newpw88", user("13900000009").getString("password"));
    }

    @Test
    public void registeringAKnownMobileShowsTheServersMessage() {
        // The mobile is prefilled with one that is already registered; the server refuses to send
        // a code, and its message appears on the screen.
        walker.start(RegisterActivity.getStartIntent(RuntimeEnvironment.getApplication(), "13800000001", 0));
        walker.click("btn_get_validate_code");
        assertTrue(walker.texts().contains("该手机号已注册"));
        assertTrue(StubServer.get().store().find("sms_codes", Store.one("mobile", "13800000001")).isEmpty());
    }

    @Test
    public void resetsAForgottenPasswordByTheSmsCode() {
        walker.start(ForgetPasswordActivity.getStartIntent(RuntimeEnvironment.getApplication(), "13800000002"));
        walker.click("btn_get_validate_code");
        JSONObject sent = StubServer.get().store().findOne("sms_codes", Store.one("mobile", "13800000002"));
        typeLine("input_validate_code", sent.getString("code"));
        walker.click("btn_next_step");

        // A correct reset code logs the mobile's owner in; user 1002 holds 13800000002.
        assertEquals("1002", MainApplication.getInstance().getUserId_2());
        assertTrue(walker.current() instanceof InitPasswordActivity);
        typeLine("input_password", "fresh123");
        walker.click("btn_finish");
        assertEquals("fresh123", user("13800000002").getString("password"));
    }

    @Test
    public void resettingAnUnknownMobileSendsNoCode() {
        walker.start(ForgetPasswordActivity.getStartIntent(RuntimeEnvironment.getApplication(), "13700000000"));
        walker.click("btn_get_validate_code");
        // For an unknown mobile the server's message is shown, no code is sent and nobody is
        // logged in.
        assertTrue(walker.texts().contains("该手机号未注册或者已注销"));
        assertFalse(MainApplication.getInstance().getLoginStatus());
    }
}
