/*
 * Robolectric tests for how ProcessPushUtils maps a link to a screen. getIntent returns an intent
 * whose component names the target activity and whose extras carry the link's id, or null when it
 * cannot place the link. process starts that intent and returns false when there is none.
 * RedirectActivity relies on the same rules and simply finishes when a link maps to nothing.
 */
package com.evvalio.jiagallery.jiapush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The link -> screen rules push messages, banners and tukuapp:// links rest on. */
@RunWith(RobolectricTestRunner.class)
public class ProcessPushUtilsTest {

    /**
     * The test application is the context for every mapping, so any activity started without an
     * Activity context is recorded on its shadow.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void linksMapToTheirScreensWithTheirIds() {
        // The spaces around this web link are expected to be trimmed, so the url extra carries the
        // bare link.
        Intent web = ProcessPushUtils.getIntent(context, " https://m.example/exp/article/7 ");
        assertEquals(ProcessPushUtils.WEB_ACTIVITY, web.getComponent().getClassName());
        assertEquals("https://m.example/exp/article/7", web.getStringExtra("url"));

        Intent diary = ProcessPushUtils.getIntent(context, "tukuapp://live_diary_detail/302");
        assertEquals("com.evvalio.jiagallery.diary.NewLiveDiaryDetailActivity", diary.getComponent().getClassName());
        // The path segment after the host becomes the id extra, kept as the string "302" rather
        // than parsed to a number.
        assertEquals("302", diary.getStringExtra("live_diary_id"));

        // no path: the id comes from the query
        Intent showHome = ProcessPushUtils.getIntent(context, "tukuapp://show_home_detail?id=601");
        // With no path segment, the id is taken from the id query parameter and lands under a
        // different extra key, extra_id.
        assertEquals("601", showHome.getStringExtra("extra_id"));

        // a name from the alias table
        Intent designCase = ProcessPushUtils.getIntent(context, "tukuapp://design_case_detail/3001");
        assertEquals("com.evvalio.jiagallery.designcase.DesignCaseDetailActivity", designCase.getComponent().getClassName());
        assertEquals("3001", designCase.getStringExtra("data"));
        // Besides the id under "data", a design case opened from a link is tagged with "push" as
        // its source_key.
        assertEquals("push", designCase.getStringExtra("source_key"));
    }

    @Test
    public void unknownLinksOpenNothing() {
        // Three ways to fail are checked: an unknown host, a different scheme, and a scheme with
        // nothing after it.
        assertNull(ProcessPushUtils.getIntent(context, "tukuapp://no_such_page/1"));
        assertNull(ProcessPushUtils.getIntent(context, "zmzxapp://open/native"));
        assertNull(ProcessPushUtils.getIntent(context, "tukuapp:"));
        assertFalse(ProcessPushUtils.process(context, "tukuapp://no_such_page/1"));
        // Since process found no intent, nothing was started on the application shadow.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // RedirectActivity with an unknown link closes without opening anything
        Activity redirect = Robolectric.buildActivity(RedirectActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("tukuapp://no_such_page/1"))).create().get();
        // The redirect screen finishes during create() itself, with no started activity left on
        // its shadow.
        assertTrue(redirect.isFinishing());
        assertNull(shadowOf(redirect).getNextStartedActivity());
    }

    @Test
    public void activityFinishClosesTheScreenThatOpenedIt() {
        // setup() takes the activity through create, start and resume, so it is a live screen that
        // can be finished.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // process treats the given context as the screen to close, which is why an Activity is
        // passed here.
        assertTrue(ProcessPushUtils.process(screen, "tukuapp://activity_finish"));
        assertTrue(screen.isFinishing());
    }
}
