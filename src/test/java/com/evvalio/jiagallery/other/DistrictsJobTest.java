/*
 * One Robolectric test opens home, then the reservation form for case 3001. It reads the area
 * picker's rows before and after 浙江 and 杭州 are chosen in the province-city picker. setUp starts
 * the stub server and marks the user-preference prompt as already shown. Popups are found as the
 * application's latest PopupWindow, rows are read from the text_view of each list child, and taps
 * are sent as touch events at the centre of a row.
 */
package com.evvalio.jiagallery.other;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.Walker;
import com.evvalio.jiagallery.home.HomeActivity;
import com.evvalio.jiagallery.reservation.ReservationFillInActivity;
import com.evvalio.jiagallery.utils.SharePreferenceUtil;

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
 * The reservation form's area picker lists the districts of the city chosen: home stores the
 * located city (上海) and the province list, the city picker then changes it to 杭州.
 */
@RunWith(RobolectricTestRunner.class)
public class DistrictsJobTest {

    @Before
    public void setUp() {
        StubServer.start();
        // Marks the preference prompt as already shown, before home starts.
        new SharePreferenceUtil(app()).setHasShownUserPrefer(true);
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void anotherCityGivesItsOwnDistricts() {
        Walker walker = new Walker().start(new Intent(app(), HomeActivity.class));
        // The form is started on top of home, after home has stored the city data.
        walker.start(ReservationFillInActivity.getStartIntentFromCase(app(), "3001"));

        walker.click("ly_area");
        List<String> shanghai = rows(popup(), R.id.recycle_city_name);
        assertTrue(shanghai.toString(), shanghai.contains("徐汇区"));
        // Row 0 picks a district before the province-city picker is opened.
        tap(popup().getContentView().findViewById(R.id.recycle_city_name), 0);
        walker.settle();

        walker.click("ly_province_city");
        // indexOf returns -1 when 浙江 is not among the laid-out rows. getChildAt(-1) then gives
        // null, and the tap throws.
        tap(popup().getContentView().findViewById(R.id.recycler_view), rows(popup(), R.id.recycler_view).indexOf("浙江"));
        walker.settle();
        // The city list is read only after settling, since it fills after the province tap.
        tap(popup().getContentView().findViewById(R.id.recycler_view1), rows(popup(), R.id.recycler_view1).indexOf("杭州"));
        walker.settle();

        walker.click("ly_area");
        List<String> hangzhou = rows(popup(), R.id.recycle_city_name);
        assertTrue(hangzhou.toString(), hangzhou.contains("西湖区"));
        assertFalse(hangzhou.toString(), hangzhou.contains("徐汇区"));
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Fails unless the latest popup exists and is showing, so each read works on the popup that
     * was just opened.
     */
    private static PopupWindow popup() {
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        return popup;
    }

    /** The texts of the rows of the popup's list. */
    private static List<String> rows(PopupWindow popup, int listId) {
        // Only laid-out children are read, so rows scrolled out of a RecyclerView are not in the
        // list.
        ViewGroup list = popup.getContentView().findViewById(listId);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.text_view)).getText().toString());
        }
        return out;
    }

    /** A finger put on the row's text and lifted at the same place. */
    private static void tap(ViewGroup list, int row) {
        View v = list.getChildAt(row).findViewById(R.id.text_view);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The point is the centre of the text view in window coordinates. For example, a location
        // of 100,200 and a size of 80x40 give 140,220.
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        View root = v.getRootView();
        long t = SystemClock.uptimeMillis();
        // Down and up are sent to the root view 50 ms apart, so the row's click handling runs as
        // it would for a finger.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
