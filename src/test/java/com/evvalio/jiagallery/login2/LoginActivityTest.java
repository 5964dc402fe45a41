/*
 * Robolectric tests that drive LoginActivity through Walker against StubServer. openLogin opens
 * the screen and ticks cb_check, which comes before every login step here. smsLogin types a
 * mobile, asks for a code, reads the code the stub stored and submits it. Results are checked on
 * the app side through MainApplication's login state and on the server side through its store and
 * request log.
 */
package com.evvalio.jiagallery.login2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.Walker;
import com.evvalio.jiagallery.captcha.CaptchaDialog;
import com.evvalio.jiagallery.mine.role.RoleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/**
 * Logging in on the login screen: by the SMS code the server sent (a new number registers and
 * picks its role once), by password (a wrong one is refused with the server's message), and with
 * the picture captcha the server asks for once a mobile has asked for codes too often.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        StubServer.start();
        // the app keeps its first instance as the singleton: start each test logged out
        MainApplication.getInstance().loginOut();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    private Walker openLogin() {
        Walker walker = new Walker().start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // Every flow in this class starts with cb_check ticked.
        walker.click("cb_check");
        return walker;
    }

    @Test
    public void logsInWithTheSmsCodeTheServerSent() {
        Walker walker = openLogin();
        // The login screen is kept here so that it can still be checked for finishing after Walker
        // has moved on to a later screen.
        Activity screen = walker.current();
        walker.type("account_userName", "13800000001");
        walker.click("account_getCaptcha");
        // The stub records each code it sends under the mobile, so a null record means no code was
        // sent.
        JSONObject sent = StubServer.get().store().findOne("sms_codes", Store.one("mobile", "13800000001"));
        assertNotNull("the server sent a code", sent);

        walker.type("account_captcha", sent.getString("code"));
        walker.click("btn_login");

        assertTrue(MainApplication.getInstance().getLoginStatus());
        assertEquals("1001", MainApplication.getInstance().getUserId_2());
        assertTrue(screen.isFinishing());
        // Exactly one request reached the mobileLogin endpoint, so the login was submitted only
        // once.
        assertEquals(1, StubServer.get().requests("/api/user/mobileLogin").size());
    }

    @Test
    public void aNewNumberPicksItsRoleOnlyAtTheLoginThatRegistersIt() {
        // 13900000055 is not in the store, so this first login registers it and lands on
        // RoleActivity.
        Walker walker = smsLogin(openLogin(), "13900000055");
        assertTrue(walker.describe(), walker.current() instanceof RoleActivity);

        // This logs out only in the app; the server keeps the newly registered user, so the second
        // login is for a known number.
        MainApplication.getInstance().loginOut();
        walker = openLogin();
        Activity screen = walker.current();
        smsLogin(walker, "13900000055");
        assertTrue(MainApplication.getInstance().getLoginStatus());
        assertTrue(walker.describe(), screen.isFinishing());
        // On the second login the login screen closes without the role screen appearing.
        assertFalse(walker.describe(), walker.current() instanceof RoleActivity);
    }

    private static Walker smsLogin(Walker walker, String mobile) {
        walker.type("account_userName", mobile);
        walker.click("account_getCaptcha");
        walker.type("account_captcha", StubServer.get().store().findOne("sms_codes", Store.one("mobile", mobile)).getString("code"));
        walker.click("btn_login");
        return walker;
    }

    @Test
    public void passwordLoginShowsTheErrorThenLogsInWithTheRightPassword() {
        Walker walker = openLogin();
        Activity screen = walker.current();
        // tv_switch changes the screen to password login, which uses the account_pwd field instead
        // of the SMS code.
        walker.click("tv_switch");
        walker.type("account_userName", "13800000001");
        walker.type("account_pwd", "wrong1");
        walker.click("btn_login");

        // The server's message is shown as a toast, and the screen stays open so that a retry can
        // be typed into the same fields.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(MainApplication.getInstance().getLoginStatus());
        assertFalse(screen.isFinishing());

        // abc123 is the stored password for 13800000001, as the successful login after it shows.
        walker.type("account_pwd", "abc123");
        walker.click("btn_login");

        assertTrue(MainApplication.getInstance().getLoginStatus());
        assertEquals("1001", MainApplication.getInstance().getUserId_2());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void asksForThePictureCaptchaWhenTheServerWantsOne() {
        // With captcha_after set to "0", the server asks for the picture captcha on the very first
        // code request, as the empty sms_codes check below confirms.
        StubServer.get().store().putSetting("captcha_after", "0");
        Walker walker = openLogin();
        walker.type("account_userName", "13800000002");
        walker.click("account_getCaptcha");

        assertTrue(StubServer.get().store().find("sms_codes", Store.one("mobile", "13800000002")).isEmpty());
        // The dialog is looked up by its fragment tag "captcha_login" on the current screen.
        CaptchaDialog dialog = (CaptchaDialog) ((FragmentActivity) walker.current())
                .getSupportFragmentManager().findFragmentByTag("captcha_login");
        assertNotNull("the captcha dialog is shown", dialog);

        // The stub stores the expected answer for each mobile, so the test can type the correct
        // one.
        JSONObject captcha = StubServer.get().store().findOne("captchas", Store.one("mobile", "13800000002"));
        android.widget.EditText edit = dialog.getDialog().findViewById(com.evvalio.jiagallery.R.id.captcha_edit);
        edit.setText(captcha.getString("answer"));
        dialog.getDialog().findViewById(com.evvalio.jiagallery.R.id.captcha_confirm).performClick();
        // settle lets the code request sent after the captcha run to completion before the store
        // is checked.
        walker.settle();

        assertNotNull("the code is sent once the captcha is solved",
                StubServer.get().store().findOne("sms_codes", Store.one("mobile", "13800000002")));
    }
}
