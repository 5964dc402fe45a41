/*
 * Robolectric tests, each run with a stub server, of the guide image over the become-designer
 * screen and of page events sent to the tracker endpoint. The guide test waits until the app marks
 * the guide complete in shared preferences, then opens the screen through a link in a hybrid web
 * page. It checks that a touch removes the guide and that a later start of the screen shows none.
 * The tracker test polls the server's recorded /b.gif requests and checks the lh parameter of the
 * last one.
 */
package com.evvalio.jiagallery.mine.bedesigner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evvalio.jiagallery.Walker;
import com.selsavex.android.hybrid.core.HybridActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;

/** The screen guide and the tjj tracker reach the stand-in through the server setting. */
@RunWith(RobolectricTestRunner.class)
public class ScreenGuideAndTrackerTest {

    @Before
    public void setUp() {
        StubServer.start();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void theServersGuidePageShowsOnTheFirstVisitOnly() throws InterruptedException {
        // the application's start checks the guide's status with the stand-in and fetches the page
        for (int i = 0; i < 200 && !app().getSharedPreferences("GuidePage.Config", Context.MODE_PRIVATE)
                .getBoolean("我要成为设计师.Complete", false); i++) {
            // Polls up to 200 times at 50 ms, about ten seconds, and stops early once the flag is
            // true. The test carries on even if the flag never becomes true.
            Thread.sleep(50);
        }
        // a link in a web page (open/native "to_be_designer") opens 我要成为设计师
        Intent intent = new Intent(app(), BeDesignerActivity.class);
        Walker walker = new Walker().start(new Intent(app(), HybridActivity.class)
                .putExtra(HybridActivity.EXTRAS_URL_KEY, "http://wap.gallery.example/bid/user/requirement"));
        walker.followLink("zmzxapp://open/native?params={\"url\":\"to_be_designer\"}");
        assertTrue(walker.describe(), walker.current() instanceof BeDesignerActivity);
        ViewGroup decor = (ViewGroup) walker.current().getWindow().getDecorView();
        ImageView guide = guideView(decor);
        assertNotNull(guide);
        assertNotNull(guide.getDrawable());

        // a touch takes it away for good (once it listens, half a second after it showed)
        Thread.sleep(600);
        walker.settle();
        long t = SystemClock.uptimeMillis();
        // Only an ACTION_DOWN at 10,10 is sent to the decor view, and that alone must remove the
        // guide.
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertNull(guideView(decor));
        walker.start(intent);
        // A fresh start of the screen shows no guide, which proves the dismissal was remembered.
        assertNull(guideView((ViewGroup) walker.current().getWindow().getDecorView()));
    }

    @Test
    public void aScreensPageEventReachesTheTracker() throws InterruptedException {
        new Walker().start(new Intent(app(), BeDesignerActivity.class));
        List<StubServer.Recorded> pageEvents = StubServer.get().requests("/b.gif");
        // Polls up to 100 times at 50 ms for a recorded page event. If none arrives, get on the
        // empty list below throws.
        for (int i = 0; i < 100 && pageEvents.isEmpty(); i++) {
            Thread.sleep(50);
            pageEvents = StubServer.get().requests("/b.gif");
        }
        // The last recorded event is checked, because other requests to the same path may have
        // been recorded before it.
        assertEquals("app://com.evvalio.jiagallery/BecomeDesignerPage", pageEvents.get(pageEvents.size() - 1).query.get("lh"));
        // The store must hold at least as many tracked events as there are recorded requests.
        assertTrue(StubServer.get().store().collection("tracked_events").size() >= pageEvents.size());
    }

    /**
     * Checks the decor's direct children by the simple class name GuideImageView. Returns null
     * when there is none, and the asserts read that as the guide being gone.
     */
    private static ImageView guideView(ViewGroup decor) {
        for (int i = 0; i < decor.getChildCount(); i++) {
            View child = decor.getChildAt(i);
            if (child.getClass().getSimpleName().equals("GuideImageView")) {
                return (ImageView) child;
            }
        }
        return null;
    }
}
