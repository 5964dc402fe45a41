/*
 * Drives the home screen's fourth tab, which hosts a React Native page, and then calls the native
 * modules that the page's JavaScript would reach. The modules are built from their packages on the
 * host's current React context. The city-select module is given a callback that records what it
 * resolves with, touchRow taps rows in the popup's two lists, and the recorded map is checked. The
 * router's push is checked to open the designer screen, with the id given as a string arriving as
 * an int extra.
 */
package com.evvalio.jiagallery.reactNative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.Walker;
import com.evvalio.jiagallery.designer.DesignerActivity;
import com.evvalio.jiagallery.home.HomeActivity;
import com.evvalio.jiagallery.reactNative.CitySelect.RNCitySelectModule;
import com.evvalio.jiagallery.reactNative.CitySelect.RNCitySelectPackage;
import com.evvalio.jiagallery.reactNative.RouterBridge.RNRouterBridgeModule;
import com.evvalio.jiagallery.reactNative.RouterBridge.RNRouterBridgePackage;
import com.evvalio.jiagallery.utils.SharePreferenceUtil;
import com.facebook.react.bridge.ReactApplicationContext;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The find-designer tab (React Native) and the native calls its JavaScript makes. */
@RunWith(RobolectricTestRunner.class)
public class BridgeJobsTest {

    @Before
    public void setUp() {
        StubServer.start();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void findDesignerTabRoutesToDesignerAndSelectsCity() {
        // Stores that the user preference has already been shown before home starts, for both
        // tests.
        new SharePreferenceUtil(RuntimeEnvironment.getApplication()).setHasShownUserPrefer(true);
        Walker walker = new Walker().start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        ((TabLayout) walker.find("tab_layout")).getTabAt(3).select();
        // Lets the tab switch and the page load before the pager and the texts are read.
        walker.settle();
        // Tab 3 maps to pager item 3; the hosted page reports its component name as a text.
        assertEquals(3, ((ViewPager) walker.find("view_pager")).getCurrentItem());
        assertTrue(walker.texts().toString(), walker.texts().contains("React Native 页面：RNZMZX"));

        // the modules the JavaScript side reaches, on the host's React context
        ReactApplicationContext context = (ReactApplicationContext) MainApplication.getInstance()
                .getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
        // The context is read after the tab has loaded the page, and both modules below are
        // created on it.
        assertNotNull(context);
        // Takes the first module each package creates; the casts rely on that being the module
        // wanted.
        RNRouterBridgeModule router = (RNRouterBridgeModule) new RNRouterBridgePackage().createNativeModules(context).get(0);
        RNCitySelectModule citySelect = (RNCitySelectModule) new RNCitySelectPackage().createNativeModules(context).get(0);

        // city select: pick 浙江 / 杭州 in the popup
        final List<Object> resolved = new ArrayList<>();
        // The method reference receives each value the module resolves with, so a list size of one
        // shows a single resolution.
        citySelect.showCitySelect(resolved::add);
        walker.settle();
        // The application's shadow keeps the last popup shown, which is the city picker opened
        // just above.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        // Taps row 1 of the first list and then row 0 of the second, which the expected map
        // records as 浙江 and 杭州.
        touchRow(walker, popup.getContentView().findViewById(R.id.recycler_view), 1);
        touchRow(walker, popup.getContentView().findViewById(R.id.recycler_view1), 0);
        assertEquals(1, resolved.size());
        // The resolved value prints as a map with province, city and cityCodes in that order.
        assertEquals("{province=浙江, city=杭州, cityCodes=330100}", resolved.get(0).toString());

        // routing to a native screen: a designer's page
        router.push("designer", "2001", "林设计");
        // The push takes effect only once pending work runs, so settle comes before the current
        // activity is read.
        walker.settle();
        assertTrue(walker.describe(), walker.current() instanceof DesignerActivity);
        // The id given to push as the string 2001 must arrive as the int extra designer_id.
        assertEquals(2001, walker.current().getIntent().getIntExtra("designer_id", 0));
    }

    @Test
    public void aUserWithNoStoredLocationPicksACityThroughTheCitySelect() {
        new SharePreferenceUtil(RuntimeEnvironment.getApplication()).setHasShownUserPrefer(true);
        Walker walker = new Walker().start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        ((TabLayout) walker.find("tab_layout")).getTabAt(3).select();
        walker.settle();
        // Clears the stored geocode after the page has loaded, so the city select opens with no
        // stored location.
        new SharePreferenceUtil(RuntimeEnvironment.getApplication()).saveGeocode(null);
        ReactApplicationContext context = (ReactApplicationContext) MainApplication.getInstance()
                .getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
        RNCitySelectModule citySelect = (RNCitySelectModule) new RNCitySelectPackage().createNativeModules(context).get(0);

        final List<Object> resolved = new ArrayList<>();
        citySelect.showCitySelect(resolved::add);
        walker.settle();
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        touchRow(walker, content.findViewById(R.id.recycler_view), 1);
        touchRow(walker, content.findViewById(R.id.recycler_view1), 0);
        // The whole list must hold exactly one resolution, with the same map as when a location is
        // stored.
        assertEquals("[{province=浙江, city=杭州, cityCodes=330100}]", resolved.toString());
    }

    /** Touches the text of the row (the rows report taps on their text_view). */
    private static void touchRow(Walker walker, View list, int row) {
        // getChildAt counts the child views laid out now, not adapter positions, so the row must
        // be on screen.
        View text = ((RecyclerView) list).getChildAt(row).findViewById(R.id.text_view);
        int[] at = new int[2];
        text.getLocationInWindow(at);
        // Aims at the centre of the text view in window coordinates; at (100, 40) with a 200 by 60
        // view the touch lands at (200, 70).
        float x = at[0] + text.getWidth() / 2f;
        float y = at[1] + text.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Both events share down time t and the up comes 50 ms later, so the pair reads as a tap
        // at one point.
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        // Dispatching to the root view lets the normal touch routing carry the events down to the
        // text view.
        text.getRootView().dispatchTouchEvent(down);
        text.getRootView().dispatchTouchEvent(up);
        // Runs the work the tap started before the next row is touched or a result is read.
        walker.settle();
    }
}
