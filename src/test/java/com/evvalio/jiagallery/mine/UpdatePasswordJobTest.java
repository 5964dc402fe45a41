/*
 * One Robolectric test goes from the account-safety screen through phone verification to a new
 * password. setUp starts a stub server and saves a user with a bound phone, and tearDown logs out.
 * The SMS code is read from the server's sms_codes collection, so the test can type both a wrong
 * code and the right one. At the end the stored password is checked on the server.
 */
package com.evvalio.jiagallery.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.Walker;
import com.evvalio.jiagallery.login2.ForgetPasswordActivity;
import com.evvalio.jiagallery.login2.InitPasswordActivity;
import com.evvalio.jiagallery.mine.setting.SafeSettingActivity;
import com.evvalio.jiagallery.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;

/**
 * 修改密码 from 账号与安全: the bound phone is verified by its SMS code (a wrong code is refused),
 * then the new password is stored by the server.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdatePasswordJobTest {

    /**
     * Created afresh in setUp for each test.
     */
    private Walker walker;

    @Before
    public void setUp() {
        StubServer.start();
        walker = new Walker();
        UserInfo user = new UserInfo();
        user.user_id = "1001";
        user.nickname = "小王";
        user.phone = "13800000001";
        MainApplication.getInstance().saveUserInfo(user);
    }

    @After
    public void tearDown() {
        StubServer.stop();
        MainApplication.getInstance().loginOut();
    }

    @Test
    public void wrongCodeIsRefusedAndTheNewPasswordIsStored() {
        walker.start(new Intent(RuntimeEnvironment.getApplication(), SafeSettingActivity.class));
        walker.click("rl_safe_setting_2");
        assertTrue(walker.current() instanceof ForgetPasswordActivity);
        assertTrue(walker.texts().contains("13800000001"));

        walker.click("btn_get_validate_code");
        // The code is read from the server's store right after it is requested, because the test
        // cannot receive an SMS.
        String code = StubServer.get().store().findOne("sms_codes", Store.one("mobile", "13800000001")).getString("code");
        // The wrong code is whichever of 000000 and 111111 differs from the real code. If the real
        // code is 000000, then 111111 is typed.
        walker.type("input_validate_code", "000000".equals(code) ? "111111" : "000000");
        walker.click("btn_next_step");
        assertTrue(walker.current() instanceof ForgetPasswordActivity);
        assertTrue(walker.texts().contains("验证码错误"));

        // The same field is typed into again. The screen stays on the form after a refusal, so the
        // right code can be entered there.
        walker.type("input_validate_code", code);
        walker.click("btn_next_step");
        assertTrue(walker.current() instanceof InitPasswordActivity);
        walker.type("input_password", "newpw99");
        walker.click("btn_finish");
        assertTrue(walker.current() instanceof SafeSettingActivity);
        // The stored password is looked up by the phone the user was saved with.
        assertEquals("newpw99", StubServer.get().store().findOne("users", Store.one("phone", "13800000001")).getString("password"));
    }
}
