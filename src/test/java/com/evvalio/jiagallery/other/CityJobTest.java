/*
 * Checks city selection through its screens. A city picked from the list must become the location
 * manager's user-selected city, and pinyin typed into the served-cities search must bring the
 * matching row on screen. setUp starts the stub server, resets the app and loads the city list
 * before any screen opens. rowWithText and hasText find a list row by walking its views for an
 * exact text.
 */
package com.evvalio.jiagallery.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.Walker;
import com.evvalio.jiagallery.home.HomeActivity;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.widget.pull.PullToRefreshPinnedSectionListView;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** Pick a city from home's mine tab: the city list answers and home keeps the new city. */
@RunWith(RobolectricTestRunner.class)
public class CityJobTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Walker.freshApp();
        // the city list CitySelectedActivity reads (files/city): the launcher fetches it at start
        // (RequestUtil.getCities); this test opens home directly, so it fetches it the same way
        RequestUtil.getCities(RuntimeEnvironment.getApplication());
        // Settling lets the city fetch finish before a test begins, so the list screen has its
        // data on first layout.
        new Walker().settle();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void pickingACityChangesHomesCity() {
        Walker walker = new Walker().start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        TabLayout tabs = (TabLayout) walker.find("tab_layout");
        // The last tab is the mine tab. Its index is taken from the tab count at run time, so it
        // follows whatever tabs home builds.
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        walker.settle();

        walker.click("text_view_1");
        assertTrue(walker.current() instanceof CitySelectedActivity);
        ListView list = ((PullToRefreshPinnedSectionListView) walker.find("pull_to_refresh_lv")).getRefreshableView();
        View row = rowWithText(list, "杭州");
        row.performClick();
        walker.settle();

        assertTrue(walker.current() instanceof HomeActivity);
        assertEquals("杭州", JiaLocationManager.getInstance().getUserSelectCity(RuntimeEnvironment.getApplication()));
        // home's tabs reload from this city (HomeActivity.onResume); the mine tab's label then
        // shows the located city, which a test has none of
    }

    @Test
    public void typingACitysPinyinInTheServedCitiesScrollsToIt() {
        Walker walker = new Walker().start(new Intent(RuntimeEnvironment.getApplication(), CityChangedActivity.class));
        ListView list = ((PullToRefreshPinnedSectionListView) walker.find("pull_to_refresh_lv")).getRefreshableView();
        walker.type("et_search", "sz");
        // isShown also needs every ancestor to be visible, so this fails if the row exists but its
        // list is hidden.
        assertTrue(rowWithText(list, "深圳").isShown());
    }

    /**
     * A ListView's children are only the rows currently laid out, so a city scrolled out of view
     * is not found.
     */
    private static View rowWithText(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        // Reaching this point means no laid-out row matched. For example, the count reads 0 rows
        // when the list never loaded.
        throw new AssertionError("no row " + text + " in the city list (" + list.getChildCount() + " rows)");
    }

    private static boolean hasText(View v, String text) {
        // contentEquals compares against any CharSequence, so styled text from getText still
        // matches when its characters are equal.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        // Searches depth-first through every descendant and stops at the first match, so a row
        // counts if any nested TextView holds the text.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
