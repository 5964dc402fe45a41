/*
 * Opens DecorationProcessActivity for stage 301 and checks that the pager's current tab is 水电 and
 * that its page lists only that stage's guide. Clicking a guide row opens StrategyDetailActivity
 * with the guide's title. After going back, clicking the 油漆 tab shows that stage's guide instead.
 * Page texts come from page(), which takes the current fragment from the FragmentPagerAdapter and
 * walks its view tree with collect().
 */
package com.evvalio.jiagallery.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evvalio.jiagallery.Walker;
import com.evvalio.jiagallery.home.DecorationProcessActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The decoration process: a tab for each stage, each listing that stage's guides, a guide row
 * opening its guide. Stand-in: 401
 * 水电改造全攻略 under 水电, 403 墙面油漆怎么选 under 油漆.
 */
@RunWith(RobolectricTestRunner.class)
public class StrategyTagsJobTest {

    @Before
    public void setUp() {
        StubServer.start();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void eachStageTabListsItsOwnGuides() {
        // the way the decoration tab's stage row opens it
        Walker walker = new Walker().start(DecorationProcessActivity.getStartIntent(RuntimeEnvironment.getApplication(), "301"));
        ViewPager pager = (ViewPager) walker.find("view_pager");
        // The title at the current item shows that the id 301 passed above makes 水电 the starting
        // tab.
        assertEquals("水电", pager.getAdapter().getPageTitle(pager.getCurrentItem()).toString());
        List<String> wiring = page(pager);
        assertTrue(wiring.toString(), wiring.contains("水电改造全攻略"));
        assertFalse(wiring.toString(), wiring.contains("墙面油漆怎么选"));
        // a guide row opens its guide
        walker.click("relative_layout");
        assertTrue(walker.describe(), walker.current() instanceof StrategyDetailActivity);
        assertTrue(walker.texts().toString(), walker.texts().contains("水电改造全攻略"));
        walker.back();

        // The tab is chosen by its title text, and page() then reads the new current item through
        // the same pager found before.
        walker.clickText("油漆");
        List<String> painting = page(pager);
        assertTrue(painting.toString(), painting.contains("墙面油漆怎么选"));
        assertFalse(painting.toString(), painting.contains("水电改造全攻略"));
    }

    /** The texts the current tab's page shows. */
    private static List<String> page(ViewPager pager) {
        List<String> out = new ArrayList<>();
        // The fragment comes from getItem at the current position, and its root view is walked; a
        // null view adds nothing, because both instanceof checks in collect fail on null.
        collect(((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // isShown also checks every ancestor, so text inside hidden views or hidden containers is
        // left out.
        if (v instanceof TextView && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        }
        // Recursion walks nested layouts depth first, so out holds the texts in the tree's child
        // order.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
