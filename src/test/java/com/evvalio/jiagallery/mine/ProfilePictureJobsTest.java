/*
 * Robolectric tests with native graphics that drive picture picking and clipping against a stub
 * server, with pictures installed on the device. One test changes the avatar from the user info
 * screen. The other fills the three steps of the designer application and clips two pictures on
 * step one. Both tests read the user back from the server's users collection to see uploaded
 * picture paths. Helpers clip one picture, press a step's own next button and find the step
 * fragment that is visible.
 */
package com.evvalio.jiagallery.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import com.evvalio.jiagallery.DevicePictures;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.Walker;
import com.evvalio.jiagallery.mine.bedesigner.ApplyAuditingActivity;
import com.evvalio.jiagallery.mine.bedesigner.ApplyTobeDesignerActivity;
import com.evvalio.jiagallery.mine.bedesigner.fragment.FirstStepFragment;
import com.evvalio.jiagallery.mine.bedesigner.fragment.SecondStepFragment;
import com.evvalio.jiagallery.mine.bedesigner.fragment.ThirdStepFragment;
import com.evvalio.jiagallery.mine.user.UserInfoActivity;
import com.evvalio.jiagallery.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;
import stubserver.StubServer;

/**
 * Pictures of the user: a new avatar picked from the device and clipped, and the portrait and
 * picture of the application to become a designer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfilePictureJobsTest {

    @Before
    public void setUp() {
        StubServer.start();
        // Resets the app before the device pictures are installed, so each test starts from the
        // same state.
        Walker.freshApp();
        // Installs two device pictures; the tests tap picker rows 1 and 2.
        DevicePictures.install(2);
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * Saves a logged-in user with a fixed phone number; both tests pass identity "0".
     */
    private static void loginAs(String userId, String nickname, String identity) {
        UserInfo user = new UserInfo();
        user.user_id = userId;
        user.nickname = nickname;
        user.identity = identity;
        user.phone = "13800000001";
        MainApplication.getInstance().saveUserInfo(user);
    }

    @Test
    public void aPickedAndClippedPictureBecomesTheAvatar() {
        loginAs("1001", "小王", "0");
        Walker walker = new Walker().start(new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class));
        walker.click("tv_head");
        walker.tapItem("recycler_view", 1);
        assertTrue(walker.describe(), walker.current() instanceof ClipImageActivity);
        assertNotNull("the picture shows under the clip outline", ((ImageView) walker.find("clip_image")).getDrawable());
        walker.click("clip_button_ok");

        assertTrue(walker.current() instanceof UserInfoActivity);
        // Reads the server's stored user, not the app's copy, so a passing check shows the upload
        // reached the server.
        String photo = StubServer.get().store().findOne("users", Store.one("user_id", "1001")).getString("photo_url");
        // String.valueOf keeps the failure message readable when photo is null.
        assertTrue(String.valueOf(photo), photo != null && photo.contains("/img/upload_"));
    }

    @Test
    public void applyingWithAPortraitAndAPictureFromTheDeviceStoresBoth() {
        loginAs("1001", "小王", "0");
        Walker walker = new Walker().start(ApplyTobeDesignerActivity.getStartIntent(MainApplication.getInstance()));
        // a user who never applied finds no refusal over the form
        assertFalse(walker.texts().toString(), walker.windows().size() > 1);
        // step 1: the portrait (square) and the picture (3:4) are picked and clipped
        clipDevicePicture(walker, "row_portrait", 1);
        clipDevicePicture(walker, "row_portrait1", 2);
        walker.type("tv_nickname", "新设计师");
        // The activity is read once and reused to look up each step's fragment, because every step
        // lives in it.
        FragmentActivity act = (FragmentActivity) walker.current();
        FirstStepFragment first = (FirstStepFragment) step(act, FirstStepFragment.class);
        // The city is set directly on the fragment; no picker is opened for it.
        first.setCity("上海");
        next(walker, first);
        // step 2: a style and a label from their bottom sheet, the fee from the range sheet
        walker.click("rl_labels");
        // The latest dialog is the label sheet that was just opened. The first child of each flow
        // layout gives one style and one label.
        Dialog labels = ShadowDialog.getLatestDialog();
        ((ViewGroup) labels.findViewById(R.id.flow_style)).getChildAt(0).performClick();
        ((ViewGroup) labels.findViewById(R.id.flow_personality)).getChildAt(0).performClick();
        labels.findViewById(R.id.btn_finish).performClick();
        // Settling after the sheet closes lets the chosen labels reach the form before the fee
        // sheet opens.
        walker.settle();
        walker.click("rl_price_range");
        Dialog price = ShadowDialog.getLatestDialog();
        // The fee sheet lists its ranges in a RecyclerView; the first child of the first row is
        // clicked.
        RecyclerView ranges = price.findViewById(R.id.recycler_view);
        ((ViewGroup) ranges.getChildAt(0)).getChildAt(0).performClick();
        price.findViewById(R.id.btn_next_step).performClick();
        walker.settle();
        walker.type("et_work_years", "5");
        // step finds the visible SecondStepFragment, so its own next button is pressed and not
        // that of a hidden step.
        next(walker, step(act, SecondStepFragment.class));
        // step 3
        walker.type("et_description", "擅长小户型设计");
        next(walker, step(act, ThirdStepFragment.class));

        // assertEquals on the class fails for a subclass as well as for any other screen.
        assertEquals(ApplyAuditingActivity.class, walker.current().getClass());
        JSONObject designer = StubServer.get().store().findOne("users", Store.one("user_id", "1001")).getJSONObject("designer");
        assertTrue(designer.toString(), designer.getString("photo").contains("/img/upload_"));
        assertTrue(designer.toString(), designer.getString("portrait").contains("/img/upload_"));
        // Exactly one style was clicked on step two, so the stored list holds one entry.
        assertEquals(1, designer.getJSONArray("good_at_style_list").size());
    }

    /** Opens the picker from the view, takes the row-th picture and clips it. */
    private static void clipDevicePicture(Walker walker, String idName, int row) {
        walker.click(idName);
        walker.tapItem("recycler_view", row);
        // The picker passes the picture to the portrait clip screen, not to the avatar's
        // ClipImageActivity.
        assertTrue(walker.describe(), walker.current() instanceof PortraitClipActivity);
        assertNotNull(((ImageView) walker.find("clip_image")).getDrawable());
        walker.click("clip_button_ok");
        // After clipping, the application form must be back on top so that the next pick or step
        // can go on.
        assertTrue(walker.describe(), walker.current() instanceof ApplyTobeDesignerActivity);
    }

    /** The step's own next button (every step has one with the same id). */
    private static void next(Walker walker, Fragment step) {
        // The button is looked up in the fragment's own view, so another step's button with the
        // same id cannot be hit. Settling afterwards lets the next step appear.
        step.getView().findViewById(R.id.btn_next_step).performClick();
        walker.settle();
    }

    /**
     * Returns the first fragment of the given type that is visible, skipping hidden steps of the
     * same activity. If none is found, the test fails.
     */
    private static Fragment step(FragmentActivity act, Class<?> type) {
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
