/*
 * Opens CommunityDetailActivity for community 801 with the extras it reads, checks the info
 * header's texts, then scrolls to the floor plans and follows one to HouseDetailActivity. The
 * diary id and collected count given here reach the house page, where the count shows up again as
 * tv_collect's text.
 */
package com.evvalio.jiagallery.decorationdiary.communitydetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.evvalio.jiagallery.Walker;
import com.evvalio.jiagallery.decorationdiary.housedetail.HouseDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;

/** A community's page: its info and floor plans; a plan opens the house page. */
@RunWith(RobolectricTestRunner.class)
public class CommunityDetailTest {

    @Before
    public void setUp() {
        StubServer.start();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void seeACommunityAndOpenAFloorPlan() {
        Walker walker = new Walker();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityDetailActivity.class);
        intent.putExtra("communityId", "801");
        intent.putExtra("diary_id", "42");
        // The collected count is an int extra; the house page later shows this 3 as its collect
        // count.
        intent.putExtra("collected_count", 3);
        walker.start(intent);

        List<String> texts = walker.texts();
        assertTrue(texts.toString(), texts.contains("春江花园小区信息"));
        assertTrue(texts.toString(), texts.contains("区域：上海 浦东新区 春江花园"));
        assertTrue(texts.toString(), texts.contains("物业费：￥2.8/㎡*月"));

        // scroll past the info header (list row 0) to the floor plans
        ListView list = (ListView) walker.find("lv_community");
        // List row 0 is the info header, so selecting row 1 brings the floor plans' heading to the
        // top.
        list.setSelection(1);
        walker.settle();
        texts = walker.texts();
        assertTrue(texts.toString(), texts.contains("春江花园小区户型图 [2套]"));
        // a plan row opens the house page through its own click listener
        list.getChildAt(0).performClick();
        walker.settle();
        assertTrue(walker.describe(), walker.current() instanceof HouseDetailActivity);
        // The house page shows the community name and the plan's area, both carried over from the
        // clicked plan.
        assertTrue(walker.texts().toString(), walker.texts().contains("春江花园"));
        assertTrue(walker.texts().toString(), walker.texts().contains("89平"));
        assertEquals("3", ((android.widget.TextView) walker.find("tv_collect")).getText().toString());
    }
}
