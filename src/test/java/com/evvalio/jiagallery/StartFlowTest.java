/*
 * Drives the app's start under Robolectric against StubServer, which is started before and stopped
 * after each test. The first-run test follows a user from the launcher through the permission
 * page, the interest picker and the home feed, then starts the launcher again and follows the
 * intent it fires to home. A second test rebuilds the splash screen before the permission answer
 * arrives and checks that the rebuilt page still moves on. A third test steps through the home
 * tabs and opens the add page. A Walker carries each test from screen to screen, and showsText
 * searches a scrolling list for a row's text.
 */
package com.evvalio.jiagallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.evvalio.jiagallery.ad.AdvertisementActivity;
import com.evvalio.jiagallery.home.FunctionPageActivity;
import com.evvalio.jiagallery.home.HomeActivity;
import com.evvalio.jiagallery.prefer.UserPreferActivity;
import com.evvalio.jiagallery.ui.splash.SplashActivity;
import com.evvalio.jiagallery.utils.SharePreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

/** The program's start as a user meets it: first run, then a later run. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @Before
    public void setUp() {
        // Each test runs against its own StubServer start, and tearDown stops it, so the request
        // counts asserted below are counted on a server started for that test.
        StubServer.start();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void firstRunPicksInterestsAndShowsTheFeed_laterRunGoesStraightOn() {
        Walker walker = new Walker().startLauncher();
        assertTrue(walker.current() instanceof SplashActivity);
        assertTrue(walker.texts().contains("存储空间权限"));

        walker.clickText("相机、相册权限"); // a ticked row is asked for too
        // bottom_btn makes the permission request; the next two assertions expect CAMERA to be
        // granted and the interest picker to follow.
        walker.click("bottom_btn");
        assertEquals(PackageManager.PERMISSION_GRANTED,
                RuntimeEnvironment.getApplication().checkSelfPermission(Manifest.permission.CAMERA));
        assertTrue(walker.current() instanceof UserPreferActivity);
        walker.click("cb_modern").click("cb_nordic").click("submit_btn");

        // Exactly one collect request must reach the server, and its interest_values must carry
        // both picked styles.
        assertEquals(1, StubServer.get().requests("/interest/collect").size());
        String interests = StubServer.get().requests("/interest/collect").get(0).json().getString("interest_values");
        assertTrue(interests, interests.contains("现代简约") && interests.contains("北欧"));

        assertTrue(walker.current() instanceof HomeActivity);
        RecyclerView feed = (RecyclerView) walker.find("new_recyclerview");
        // A RecyclerView binds only the rows near its viewport, so showsText scrolls to each
        // position before it looks for a title.
        assertTrue(showsText(walker, feed, "90平现代简约两居室"));
        assertTrue(showsText(walker, feed, "北欧风日记：水电改造完成"));

        // a later start: no permission page, no interests; the advert the first run stored comes
        // first, and when its countdown ends, home
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // getNextStartedActivity hands back the intent the splash fired without running it.
        // Because the first run stored hasShownUserPrefer, onCreate went straight to goOn and
        // skipped the permission page.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AdvertisementActivity.class.getName(), next.getComponent().getClassName());
        // Walker.start runs the advert screen; the assertion expects home to be current after it,
        // with no permission or interest page between.
        walker = new Walker().start(next);
        assertTrue(walker.current() instanceof HomeActivity);
    }

    @Test
    public void thePermissionPageTurnedWithTheDeviceGoesOnOnceAnswered() {
        // freshApp puts the app back in the first-install state, so the splash shows the
        // permission page again.
        Walker.freshApp();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // recreate runs onCreate again on a new activity, and that replaces the restored page with
        // one whose callback points at the new activity.
        splash.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        SplashActivity screen = splash.get();
        screen.findViewById(R.id.bottom_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // A new int array is all zeros, and PERMISSION_GRANTED is 0, so every requested permission
        // is answered as granted.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        shadowOf(Looper.getMainLooper()).idle();

        // goOn both starts the next screen and finishes the splash, so both checks must hold.
        assertNotNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void homeTabsSwitchAndTheCentreButtonOpensTheAddPage() {
        // Stores the state of a later run, with the interests already picked, before home opens.
        new SharePreferenceUtil(RuntimeEnvironment.getApplication()).setHasShownUserPrefer(true);
        Walker walker = new Walker().start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        TabLayout tabs = (TabLayout) walker.find("tab_layout");
        ViewPager pager = (ViewPager) walker.find("view_pager");
        // The loop starts from the last tab because the pager starts at 0. Going downward makes
        // every select, including the final one at 0, change the page.
        for (int i = tabs.getTabCount() - 1; i >= 0; i--) {
            tabs.getTabAt(i).select();
            walker.settle();
            assertEquals(i, pager.getCurrentItem());
            // Index 4 is the fifth tab. With no user saved, it is expected to show the login
            // prompt.
            if (i == 4) {
                assertTrue(walker.texts().contains("登录/注册"));
            }
        }
        // add_diary is the centre button; it must open FunctionPageActivity.
        walker.click("add_diary");
        assertTrue(walker.current() instanceof FunctionPageActivity);
    }

    /** Scrolls the list row by row until a shown row holds the text. */
    private static boolean showsText(Walker walker, RecyclerView list, String text) {
        // An empty adapter skips the loop and returns false.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            walker.settle();
            if (walker.texts().contains(text)) {
                return true;
            }
        }
        return false;
    }
}
