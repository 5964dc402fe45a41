/*
 * Exercises the designer features under Robolectric against StubServer. The tests cover the
 * designer profile, the three-step application, grabbing bid orders and the points a grab costs,
 * freezing, the reminder switch, the card's code picture, recommended designers by city and the
 * remote fee. Each test first calls loginAs, which puts both sides of a sign-in in place: the user
 * saved in MainApplication, a session record in the server's store and the city 上海 in shared
 * preferences. Results are read back from the recorded requests or, through storedDesigner, from
 * the designer object inside the server's users record.
 */
package com.evvalio.jiagallery.designer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSONObject;
import com.selsavex.android.data.entity.Designer;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.mine.bedesigner.fragment.ThirdStepFragment;
import com.evvalio.jiagallery.Walker;
import com.evvalio.jiagallery.designer.ponits.FreezeActivity;
import com.evvalio.jiagallery.mine.bedesigner.ApplyAuditingActivity;
import com.evvalio.jiagallery.mine.bedesigner.ApplyTobeDesignerActivity;
import com.evvalio.jiagallery.mine.bedesigner.fragment.FirstStepFragment;
import com.evvalio.jiagallery.mine.bedesigner.fragment.SecondStepFragment;
import com.evvalio.jiagallery.mine.campaign.SetReminderActivity;
import com.evvalio.jiagallery.mine.campaign.SnatchBidCenterActivity;
import com.evvalio.jiagallery.mine.campaign.SnatchBidHistoryListActivity;
import com.evvalio.jiagallery.mine.designer.DesignerCardActivity;
import com.evvalio.jiagallery.mine.designer.DesignerInfoActivity;
import com.evvalio.jiagallery.model.UserInfo;
import com.evvalio.jiagallery.utils.SharePreferenceUtil;
import com.selsavex.android.data.entity.city.GeocodeBean;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

/**
 * The designer features against the stand-in server. Seed: user 1001 小王 (owner), user 1002
 * 林设计 (designer 201, status A, 120 points, three cases); bid campaign 701 is running with three
 * bids in 上海.
 */
@RunWith(RobolectricTestRunner.class)
public class DesignerJobsTest {

    @Before
    public void setUp() {
        StubServer.start();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * The phone is picked by id: 1001 gets the number ending in 01, and any other id gets the one
     * ending in 02. identity and designer are stored exactly as passed.
     */
    private static void loginAs(String userId, String nickname, String identity, Designer designer) {
        UserInfo user = new UserInfo();
        user.user_id = userId;
        user.nickname = nickname;
        user.identity = identity;
        user.phone = userId.equals("1001") ? "13800000001" : "13800000002";
        user.designer = designer;
        MainApplication.getInstance().saveUserInfo(user);
        // the server's side of signing in: the user's session
        JSONObject session = new JSONObject();
        session.put("user_id", userId);
        session.put("session", "session-" + userId);
        // The session record is keyed by user_id, so the server can match this user's requests to
        // a session.
        StubServer.get().store().add("sessions", session);
        GeocodeBean city = new GeocodeBean();
        city.setCityName("上海");
        // Saving 上海 as the geocode lets the city-based screens, such as the bid centre and the
        // recommended designers, filter by it.
        new SharePreferenceUtil(org.robolectric.RuntimeEnvironment.getApplication()).saveGeocode(city);
        // Runs any work the save posted to the main looper, so the read-back below sees the stored
        // city.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("上海", new SharePreferenceUtil(org.robolectric.RuntimeEnvironment.getApplication()).getGeocode().getCityName());
    }

    /**
     * Matches the seeded designer: id 201, user 1002, city 上海, status A.
     */
    private static Designer designer1002() {
        Designer d = new Designer();
        d.setId("201");
        d.setUserId("1002");
        d.setAccountName("林设计");
        d.setCity("上海");
        d.setStatus("A");
        return d;
    }

    private static JSONObject storedDesigner(String userId) {
        Map<String, Object> m = new HashMap<>();
        m.put("user_id", userId);
        // Throws a NullPointerException if no users record matches the user id.
        return StubServer.get().store().findOne("users", m).getJSONObject("designer");
    }

    private static String texts(Walker w) {
        // Joining the texts with " | " makes the assertion messages show everything that was on
        // screen.
        return String.join(" | ", w.texts());
    }

    @Test
    public void designerProfileShowsTheDesignerFromTheServer() {
        loginAs("1001", "小王", "0", null);
        // Designer 1002 is passed as an int, and the detail request must carry it as the
        // designerId query value "1002".
        Walker w = new Walker().start(DesignerActivity.getStartIntent(MainApplication.getInstance(), 1002));
        String shown = texts(w);
        assertTrue(shown, shown.contains("林设计"));
        assertTrue(shown, shown.contains("从业八年"));
        assertFalse(StubServer.get().requests("/hybrid/designer/design-case/list").isEmpty());
        assertEquals("1002", StubServer.get().requests("/hybrid/designer/detail").get(0).query.get("designerId"));
    }

    @Test
    public void applyingInThreeStepsStoresTheApplicationAndShowsTheAuditingPage() {
        loginAs("1001", "小王", "0", null);
        Walker w = new Walker().start(ApplyTobeDesignerActivity.getStartIntent(MainApplication.getInstance())
                .putExtra("avatar", "http://img.example/a.png"));
        FragmentActivity act = (FragmentActivity) w.current();
        // step 1: the pictures come from the photo picker and clip screens; set them the way
        // those results do, then fill the form
        FirstStepFragment first = (FirstStepFragment) find(act, FirstStepFragment.class);
        // The avatar path points at the small temp file that portraitFile makes.
        first.setAvatarPath1(portraitFile());
        first.setCity("上海");
        w.type("tv_nickname", "新设计师");
        next(w, first);
        // step 2: labels and the fee range come from their bottom sheets
        SecondStepFragment second = (SecondStepFragment) find(act, SecondStepFragment.class);
        // Hands the step two label lists, the same way the bottom sheets' callbacks would.
        second.getResult(new ArrayList<>(Arrays.asList("北欧")), new ArrayList<>(Arrays.asList("细致耐心")));
        second.update("100-200");
        w.type("et_work_years", "5");
        next(w, second);
        // step 3
        w.type("et_description", "擅长小户型设计");
        next(w, find(act, ThirdStepFragment.class));

        // The exact class is compared, so a subclass of ApplyAuditingActivity would fail the
        // check.
        assertEquals(ApplyAuditingActivity.class, w.current().getClass());
        JSONObject body = StubServer.get().requests("/hybrid/designer/create").get(0).json();
        // A new application is sent with status N, and the store keeps it as N.
        assertEquals("N", body.getJSONObject("designer").getString("status"));
        JSONObject stored = storedDesigner("1001");
        assertEquals("N", stored.getString("status"));
        assertEquals("新设计师", stored.getString("account_name"));
        assertEquals("100-200", stored.getString("design_fee_range"));
        // The work years typed as "5" are stored as the number 5.
        assertEquals(5, stored.getIntValue("work_years"));
        assertEquals("擅长小户型设计", stored.getString("description"));
    }

    @Test
    public void aStepWithAMissingFieldStaysOnThatStep() {
        loginAs("1001", "小王", "0", null);
        Walker w = new Walker().start(ApplyTobeDesignerActivity.getStartIntent(MainApplication.getInstance())
                .putExtra("avatar", "http://img.example/a.png"));
        // Pressing next twice on an empty first step must send no create request and keep the
        // first step visible.
        next(w, find((FragmentActivity) w.current(), FirstStepFragment.class));
        next(w, find((FragmentActivity) w.current(), FirstStepFragment.class));
        assertTrue(StubServer.get().requests("/hybrid/designer/create").isEmpty());
        assertTrue(find((FragmentActivity) w.current(), FirstStepFragment.class).isVisible());
    }

    @Test
    public void grabbingAnOrderStoresItAndShowsItInTheHistory() {
        loginAs("1002", "林设计", "1", designer1002());
        Walker w = new Walker().start(SnatchBidCenterActivity.getStartIntent(MainApplication.getInstance()));
        String shown = texts(w);
        // The bid centre lists the bids of 上海, and 张女士 must be among them.
        assertTrue(shown, shown.contains("张女士"));
        ViewGroup list = (ViewGroup) w.find("recycler_view");
        // The first row's own button starts the grab and brings up the confirm dialog.
        list.getChildAt(0).findViewById(R.id.row_button).performClick();
        w.settle();
        clickButton(w, DialogInterface.BUTTON_POSITIVE);   // "本次抢单将消耗10积分…" -> 是
        clickButton(w, DialogInterface.BUTTON_NEGATIVE);   // "抢单成功" -> stay in the bid centre
        assertEquals(1, StubServer.get().store().find("grab_records", new HashMap<String, Object>()).size());
        // The seeded 120 points minus the 10 the grab costs gives 110.
        assertEquals(110, storedDesigner("1002").getIntValue("score"));

        // A new Walker opens the history list, which must show the grab under its campaign title.
        Walker h = new Walker().start(new Intent(MainApplication.getInstance(), SnatchBidHistoryListActivity.class));
        String history = texts(h);
        assertTrue(history, history.contains("第18期抢单"));
    }

    @Test
    public void aBidAlreadyGrabbedCannotBeGrabbedAgain() {
        // A grab record by another designer, 9, already holds bid 7101 of campaign 701.
        JSONObject record = new JSONObject();
        record.put("designer_id", "9");
        record.put("campaign_id", "701");
        record.put("grab_campaign_bid_id", "7101");
        StubServer.get().store().add("grab_records", record);
        loginAs("1002", "林设计", "1", designer1002());
        new Walker().start(SnatchBidCenterActivity.getStartIntent(MainApplication.getInstance()));
        // what the row's button sends once the designer confirmed
        JSONObject answer = post("/designer/grab/bid",
                "{\"designer_id\":\"1002\",\"campaign_id\":\"701\",\"grab_campaign_bid_id\":\"7101\"}");
        // The server answers status_code 4 for the taken bid, and the designer keeps all 120
        // points.
        assertEquals(4, answer.getIntValue("status_code"));
        assertEquals(120, storedDesigner("1002").getIntValue("score"));
    }

    @Test
    public void freezingAndUnfreezingChangeTheStoredState() {
        loginAs("1002", "林设计", "1", designer1002());
        Walker w = new Walker().start(FreezeActivity.getStartIntent(MainApplication.getInstance()));
        assertTrue(texts(w), texts(w).contains("为什么要冻结接单资格"));
        // text_view_3 toggles the freeze. After a confirm, freeze_status becomes 1 and the button
        // reads 取消冻结; the second round sets it back to 0.
        w.click("text_view_3");
        clickButton(w, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, storedDesigner("1002").getIntValue("freeze_status"));
        assertTrue(texts(w), texts(w).contains("取消冻结"));
        w.click("text_view_3");
        clickButton(w, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, storedDesigner("1002").getIntValue("freeze_status"));
    }

    @Test
    public void theReminderSwitchIsStoredByTheServer() {
        loginAs("1002", "林设计", "1", designer1002());
        // The screen opens with the switch off, so one tap must store grab_reminder as true and
        // leave the box checked.
        Walker w = new Walker().start(SetReminderActivity.getStartIntent(MainApplication.getInstance(), false));
        w.click("cb_reminder");
        assertTrue(storedDesigner("1002").getBooleanValue("grab_reminder"));
        assertTrue(((CheckBox) w.find("cb_reminder")).isChecked());
    }

    @Test
    public void theDesignerCardShowsTheCodePicture() {
        loginAs("1002", "林设计", "1", designer1002());
        Walker w = new Walker().start(new Intent(MainApplication.getInstance(), DesignerCardActivity.class));
        // The code picture is asked for with the user id 1002 as its scene.
        assertEquals("1002", StubServer.get().requests("/wxa/code").get(0).json().getString("scene"));
        assertTrue(texts(w), texts(w).contains("分享名片"));
    }

    @Test
    public void recommendedDesignersAreThoseOfTheUsersCity() {
        loginAs("1001", "小王", "0", null);
        Walker w = new Walker().start(new Intent(MainApplication.getInstance(), DesignerRecmdListActivity.class));
        assertTrue(texts(w), texts(w).contains("林设计"));
        // the designers of other cities (周小雨 杭州) are left out
        assertFalse(texts(w), texts(w).contains("周小雨"));
    }

    @Test
    public void settingTheRemoteFeeKeepsTheStoredLocalFee() {
        // The local fee range is 100 to 300 before the remote fee is set.
        Designer designer = designer1002();
        designer.setDesignFee("100");
        designer.setMaxDesignFee("300");
        loginAs("1002", "林设计", "1", designer);
        Walker w = new Walker().start(new Intent(MainApplication.getInstance(), DesignerInfoActivity.class));
        w.click("row_remote_fee");
        // The same 80 is typed as both minimum and maximum, and it must be stored as the remote
        // fee while the local 100 and 300 stay as they were.
        w.type("minFeeEdit", "80").type("maxFeeEdit", "80").click("tv_right");
        w.settle();
        Designer stored = MainApplication.getInstance().getUserInfo().designer;
        assertEquals("100", stored.getDesignFee());
        assertEquals("300", stored.getMaxDesignFee());
        assertEquals("80", stored.getRemoteDesignFee());
    }

    // ---- helpers -----------------------------------------------------------------------------

    private static Fragment find(FragmentActivity act, Class<?> type) {
        // Returns the first top-level fragment of the given type and throws if there is none;
        // child fragments are not searched.
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void clickButton(Walker w, int which) {
        // Takes the latest dialog Robolectric saw; it must be showing and must be an AlertDialog
        // for the cast to hold.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("a dialog shows", d != null && d.isShowing());
        ((AlertDialog) d).getButton(which).performClick();
        w.settle();
    }

    /** The step's own next button (every step has one with the same id). */
    private static void next(Walker w, Fragment step) {
        // The click is followed by settle, so the step's result is on screen before the next
        // check.
        step.getView().findViewById(R.id.btn_next_step).performClick();
        w.settle();
    }

    /**
     * Writes a temp file that starts with the four leading bytes of the PNG signature; only its
     * path is handed to the form.
     */
    private static String portraitFile() {
        try {
            java.io.File f = java.io.File.createTempFile("portrait", ".png");
            java.nio.file.Files.write(f.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
            return f.getAbsolutePath();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Posts JSON straight to the stub server, outside the app, and parses the answer. Any
     * IOException, including the one HttpURLConnection throws for an error status on
     * getInputStream, fails the test.
     */
    private static JSONObject post(String path, String body) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                    new java.net.URL(StubServer.get().baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(body.getBytes("UTF-8"));
            java.io.InputStream in = c.getInputStream();
            byte[] buf = new byte[8192];
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return JSONObject.parseObject(out.toString("UTF-8"));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
