/*
 * Starts the app from its launcher, gets past the interest page with bottom_btn, picks the Nordic
 * choice and submits. It then scans the home RecyclerView row by row to find the adapter position
 * that first shows each of two feed titles. The test passes only when the Nordic diary's row comes
 * before the modern one.
 */
package com.evvalio.jiagallery.home;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalio.jiagallery.Walker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The home feed follows the interests picked at the first start: the stand-in's feed holds
 * 90平现代简约两居室 (现代简约) before 北欧风日记：水电改造完成 (北欧); picking 北欧 puts the latter first.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedInterestsJobTest {

    @Before
    public void setUp() {
        StubServer.start();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void thePickedStyleComesFirstInTheFeed() {
        Walker walker = new Walker().startLauncher();
        walker.click("bottom_btn");
        walker.click("cb_nordic").click("submit_btn");
        // Submitting the choice must land on HomeActivity before the feed is read.
        assertTrue(walker.describe(), walker.current() instanceof HomeActivity);

        RecyclerView feed = (RecyclerView) walker.find("new_recyclerview");
        int nordic = rowShowing(walker, feed, "北欧风日记：水电改造完成");
        int modern = rowShowing(walker, feed, "90平现代简约两居室");
        // Both rows must be found and in order: a -1 for the Nordic row, or a modern row at or
        // before it, fails with both numbers in the message.
        assertTrue(nordic + " / " + modern, nordic >= 0 && modern > nordic);
    }

    /** The first row that, scrolled to, shows the text; -1 when none does. */
    private static int rowShowing(Walker walker, RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // RecyclerView binds only the rows near the scroll position, so each index is scrolled
            // to and settled before its holder is looked up; a null holder is skipped.
            list.scrollToPosition(i);
            walker.settle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && shows(row.itemView, text)) {
                return i;
            }
        }
        return -1;
    }

    private static boolean shows(android.view.View v, String text) {
        // Walks the view tree recursively; a matching TextView counts only if isShown() is true,
        // so a hidden label with the same text does not match, and contentEquals also matches
        // styled text.
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
            return v.isShown();
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
