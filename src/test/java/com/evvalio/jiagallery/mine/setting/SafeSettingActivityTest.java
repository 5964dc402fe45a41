/*
 * Robolectric tests of unbinding WeChat from the account-safety screen. Each test starts a stub
 * server and logs out when it ends. loggedInWithWeixin writes the same phone and WeChat account
 * both to the server's users record and to the saved user. Each test confirms the unbind dialog
 * with its positive button, waits with until for the answer, then checks the server record and the
 * tv_wx text. With a phone bound, the account is dropped; with an empty phone, the warning dialog
 * shows and the record keeps the account.
 */
package com.evvalio.jiagallery.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.Walker;
import com.evvalio.jiagallery.mine.setting.dialog.ConfirmUnbindDialog;
import com.evvalio.jiagallery.mine.setting.dialog.UnbindFailWarningDialog;
import com.evvalio.jiagallery.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;

/**
 * Unbinding a third-party account on the account-safety screen: confirmed in the dialog, the
 * server drops it; the account that is the only way to log in is refused with a warning.
 */
@RunWith(RobolectricTestRunner.class)
public class SafeSettingActivityTest {

    /**
     * Created afresh in setUp for each test.
     */
    private Walker walker;

    @Before
    public void setUp() {
        StubServer.start();
        walker = new Walker();
    }

    @After
    public void tearDown() {
        StubServer.stop();
        MainApplication.getInstance().loginOut();
    }

    /**
     * Updates user 1001 on the server before saving the same values locally. An empty phone leaves
     * WeChat as the only way to log in, which the refusal test relies on.
     */
    private void loggedInWithWeixin(String phone) {
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("phone", phone);
        fields.put("wx_account", "小王的微信");
        StubServer.get().store().update("users", Store.one("user_id", "1001"), fields);
        UserInfo user = new UserInfo();
        user.user_id = "1001";
        user.nickname = "小王";
        user.phone = phone;
        user.wxAccountName = "小王的微信";
        MainApplication.getInstance().saveUserInfo(user);
    }

    /**
     * Returns the first fragment of the current activity that matches the type, or null when none
     * is attached. Visibility is not checked.
     */
    private <T extends Fragment> T shown(Class<T> type) {
        for (Fragment f : ((FragmentActivity) walker.current()).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * Presses the dialog's positive button. The dialog must be an AppCompat AlertDialog, or the
     * cast fails.
     */
    private void confirm(DialogFragment dialog) {
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        walker.settle();
    }

    /** The answer comes back on the network thread: lets the screen take it in (a few seconds at most). */
    private void until(java.util.function.BooleanSupplier shown) {
        // Runs at most ten settle rounds and stops early once the condition holds. It never fails
        // by itself; the asserts that follow decide the outcome.
        for (int i = 0; i < 10 && !shown.getAsBoolean(); i++) {
            walker.settle();
        }
    }

    @Test
    public void unbindsWeixinAfterTheConfirmation() {
        loggedInWithWeixin("13800000001");
        walker.start(new Intent(RuntimeEnvironment.getApplication(), SafeSettingActivity.class));
        assertEquals("小王的微信", ((TextView) walker.find("tv_wx")).getText().toString());
        walker.click("rl_safe_third_wx");
        confirm(shown(ConfirmUnbindDialog.class));
        until(() -> "未绑定".contentEquals(((TextView) walker.find("tv_wx")).getText()));

        // After the unbind, the server holds an empty string for the account.
        assertEquals("", StubServer.get().store().findOne("users", Store.one("user_id", "1001")).getString("wx_account"));
        assertEquals("未绑定", ((TextView) walker.find("tv_wx")).getText().toString());
    }

    @Test
    public void theOnlyWayToLogInIsNotUnbound() {
        loggedInWithWeixin("");
        walker.start(new Intent(RuntimeEnvironment.getApplication(), SafeSettingActivity.class));
        walker.click("rl_safe_third_wx");
        confirm(shown(ConfirmUnbindDialog.class));
        until(() -> shown(UnbindFailWarningDialog.class) != null);

        assertNotNull("the warning is shown", shown(UnbindFailWarningDialog.class));
        assertEquals("小王的微信", StubServer.get().store().findOne("users", Store.one("user_id", "1001")).getString("wx_account"));
        // The screen still shows the WeChat name, in step with the unchanged record.
        assertTrue(((TextView) walker.find("tv_wx")).getText().toString().contains("小王的微信"));
    }
}
