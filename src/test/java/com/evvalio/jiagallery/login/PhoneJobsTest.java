/*
 * Robolectric tests that drive the bind-phone, change-phone and cancel-account screens through
 * Walker against StubServer, then read the server's store to check the result. Each test first
 * calls loggedIn, which writes a matching session on both the server and the app side so that the
 * screens' requests are accepted. code reads back the SMS code the stub recorded for a mobile so
 * it can be typed in, and user1001 fetches the stored user record for the final assertions.
 */
package com.evvalio.jiagallery.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.Walker;
import com.evvalio.jiagallery.mine.setting.CancelActivity;
import com.evvalio.jiagallery.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;

/**
 * Binding a phone to an account without one, changing the bound phone (old code, then new code)
 * and cancelling the account by a code sent to its phone: what the server keeps afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneJobsTest {

    private Walker walker;

    @Before
    public void setUp() {
        StubServer.start();
        walker = new Walker();
    }

    @After
    public void tearDown() {
        StubServer.stop();
        // The app instance outlives a single test, so the saved user is cleared here to stop it
        // reaching the next test.
        MainApplication.getInstance().loginOut();
    }

    /** Logs user 1001 in on the server (a session) and in the app, with the given phone. */
    private void loggedIn(String phone) {
        // Only the phone field of user 1001 changes, which keeps the server's record in step with
        // the UserInfo saved below.
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("phone", phone);
        StubServer.get().store().update("users", Store.one("user_id", "1001"), fields);
        // Passing true to fastjson's JSONObject keeps its keys in insertion order.
        JSONObject session = new JSONObject(true);
        session.put("user_id", "1001");
        session.put("session", "session-test");
        StubServer.get().store().add("sessions", session);
        UserInfo user = new UserInfo();
        user.user_id = "1001";
        user.nickname = "小王";
        user.phone = phone;
        // This session string must equal the one just added to the sessions store, or the server
        // does not know the app's requests belong to user 1001.
        user.session = "session-test";
        MainApplication.getInstance().saveUserInfo(user);
    }

    private String code(String mobile) {
        // If no code was sent to the mobile, findOne yields null and this call throws, which fails
        // the test at that step.
        return StubServer.get().store().findOne("sms_codes", Store.one("mobile", mobile)).getString("code");
    }

    private JSONObject user1001() {
        return StubServer.get().store().findOne("users", Store.one("user_id", "1001"));
    }

    @Test
    public void bindsAPhoneToTheAccount() {
        // An empty phone stands for an account with no bound phone.
        loggedIn("");
        walker.start(BindPhoneActivity.getStartIntent(RuntimeEnvironment.getApplication()));
        walker.type("et_phone", "13900000011");
        // tv_next asks the server to send a code to the typed number, and code() reads that code
        // back for the next field.
        walker.click("tv_next");
        walker.type("et_code", code("13900000011"));
        walker.click("tv_bind");

        assertEquals("13900000011", user1001().getString("phone"));
        assertTrue(walker.texts().contains("绑定成功"));
        // The screen masks the middle four digits: 13900000011 is shown as 139****0011.
        assertTrue(walker.texts().contains("当前绑定的手机号：139****0011"));
    }

    @Test
    public void aPhoneOfAnotherAccountIsNotBound() {
        loggedIn("");
        walker.start(BindPhoneActivity.getStartIntent(RuntimeEnvironment.getApplication()));
        walker.type("et_phone", "13800000002");
        walker.click("tv_next");
        // The number is refused as soon as tv_next is clicked, before any code is asked for, and
        // the failure screen opens.
        assertTrue(walker.current() instanceof FailBindPhoneActivity);
        assertEquals("", user1001().getString("phone"));
    }

    @Test
    public void changesTheBoundPhone() {
        loggedIn("13800000001");
        // Changing the phone takes two rounds: a code sent to the old phone, then a code sent to
        // the new one.
        walker.start(ChangeBindPhoneActivity.getStartIntent(RuntimeEnvironment.getApplication(), "13800000001"));
        walker.click("btn_get_validate_code");
        walker.type("et_code", code("13800000001"));
        walker.click("tv_bind");

        // The second round's fields have a 2 suffix or a new_ prefix, and they sit on the same
        // screen as the first round's.
        walker.type("et_phone", "13900000022");
        walker.click("btn_get_validate_code2");
        walker.type("et_code2", code("13900000022"));
        walker.click("tv_new_next");

        assertEquals("13900000022", user1001().getString("phone"));
        assertTrue(walker.texts().contains("更换成功"));
    }

    @Test
    public void aWrongCodeKeepsTheOldPhone() {
        loggedIn("13800000001");
        walker.start(ChangeBindPhoneActivity.getStartIntent(RuntimeEnvironment.getApplication(), "13800000001"));
        walker.click("btn_get_validate_code");
        // The test relies on "000000" not being the code the stub sent.
        walker.type("et_code", "000000");
        walker.click("tv_bind");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // Since the first round failed, the server record still holds the old number.
        assertEquals("13800000001", user1001().getString("phone"));
    }

    @Test
    public void cancelsTheAccount() {
        loggedIn("13800000001");
        walker.start(new Intent(RuntimeEnvironment.getApplication(), CancelActivity.class));
        walker.click("tv_cancel");
        // tv_cancel moves on to a screen that confirms the request with a code sent to the
        // account's phone.
        assertTrue(walker.current() instanceof CancelAccountPhoneActivity);
        walker.click("btn_get_validate_code");
        walker.type("et_code", code("13800000001"));
        walker.click("tv_bind");

        // A completed cancel deletes the user record on the server, so findOne returns null.
        assertNull(user1001());
        assertTrue(walker.texts().contains("受理成功"));
        assertEquals("注销账户，申请成功", ShadowToast.getTextOfLatestToast());
    }
}
