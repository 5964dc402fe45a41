/*
 * Robolectric tests that drive the guide screens through a Walker against a StubServer, which is
 * started before each test and stopped after it. Most tests open a screen from its start intent
 * and act on views by their id names through the walker. They then check the visible texts, the
 * requests the server recorded, or the rows in its store. Some tests add rows to the store before
 * any screen starts, so the screen's first request already sees them. The last test binds
 * StrategyRecommendListAdapter to a plain RecyclerView on a bare Activity, with no walker.
 */
package com.evvalio.jiagallery.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.mine.InfoDesignActivity;
import com.evvalio.jiagallery.mine.collection.CollectionActivity;
import com.evvalio.jiagallery.share.ShareActivity;
import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.home.Label;
import com.selsavex.android.data.entity.strategy.Strategy;
import com.selsavex.android.data.NetworkManager;
import com.evvalio.jiagallery.Walker;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * Guides: a topic's second-level list opens a guide; the filter list shows the guides of a label.
 * The stand-in server holds guides 401 水电改造全攻略 and 402 小户型收纳 under topic 300.
 */
@RunWith(RobolectricTestRunner.class)
public class StrategyJobsTest {

    @Before
    public void setUp() {
        // Paired with stop in tearDown, so each test works with its own server run and its own
        // recorded requests.
        StubServer.start();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void aTopicListsItsGuidesAndAGuideOpens() {
        // the way a topic link (push, web page) opens the second-level list
        Walker walker = new Walker().start(SecondaryStrategyActivity.getStartIntent(RuntimeEnvironment.getApplication(), "300"));
        List<String> texts = walker.texts();
        // The list of texts is passed as the failure message, so a failing run prints what the
        // screen showed.
        assertTrue(texts.toString(), texts.contains("水电改造全攻略"));

        // a guide opens the way the home lists open it
        walker.start(StrategyDetailActivity.getStartIntent(RuntimeEnvironment.getApplication(), 401));
        assertTrue(walker.texts().toString(), walker.texts().contains("水电改造全攻略"));
    }

    @Test
    public void collectedGuidesAreListedInMyCollections() {
        // Signs in before any screen starts, so collecting and liking are done as this user.
        Walker.signIn("1001", "小王", "13800000001");
        Walker walker = new Walker().start(StrategyDetailActivity.getStartIntent(RuntimeEnvironment.getApplication(), 401));
        walker.click("tv_collect");
        walker.start(StrategyDetailActivity.getStartIntent(RuntimeEnvironment.getApplication(), 403));
        // Guide 403 is collected second, so it is the newest; the check below only looks for its
        // title, not its position.
        walker.click("tv_collect");

        walker.start(new Intent(RuntimeEnvironment.getApplication(), CollectionActivity.class));
        List<String> texts = walker.texts();
        // both counted, the newest on top
        assertTrue(texts.toString(), texts.contains("攻略(2)"));
        assertTrue(texts.toString(), texts.contains("墙面油漆怎么选"));
    }

    @Test
    public void aLikedGuideReopensLikedAndATapTakesTheLikeBack() {
        Walker.signIn("1001", "小王", "13800000001");
        Walker walker = new Walker().start(StrategyDetailActivity.getStartIntent(RuntimeEnvironment.getApplication(), 403));
        // One tap likes guide 403.
        walker.click("cb_zan");

        // Reopening 403 makes the checkbox state and count come from a fresh start of the screen,
        // not the tapped one.
        walker.start(StrategyDetailActivity.getStartIntent(RuntimeEnvironment.getApplication(), 403));
        CheckBox zan = (CheckBox) walker.find("cb_zan");
        assertTrue(zan.isChecked());
        // The count shows 4 after the like; the cancel below brings the stored vote_count to 3, so
        // one tap moves it by one each way.
        assertEquals("4", zan.getText().toString());
        walker.click("cb_zan");
        // Exactly one request to the cancel path: the second tap takes the like back and does not
        // vote again.
        assertEquals(1, StubServer.get().requests("/vote/cancel").size());
        assertEquals(3, StubServer.get().store().get("strategies", "403").getIntValue("vote_count"));
    }

    @Test
    public void filteringGuidesByALabelListsThatLabelsGuides() {
        List<Label> rooms = new ArrayList<>();
        // Label 20 gets two child labels, 21 and 22, passed as its last constructor argument.
        rooms.add(new Label(21, 1, "客厅", null, null));
        rooms.add(new Label(22, 1, "卧室", null, null));
        Walker walker = new Walker().start(StrategyFilterActivity.getStartIntent(RuntimeEnvironment.getApplication(),
                new Label(20, 1, "空间", null, rooms)));
        assertTrue(walker.texts().toString(), walker.texts().contains("水电改造全攻略"));

        // choose 卧室 in the filter list
        ListView filters = walker.current().findViewById(R.id.filter_list);
        // Clicks the row at position 2; the request body checked below confirms that id 22 was
        // sent.
        filters.performItemClick(filters.getChildAt(2), 2, 2);
        // Lets the search request and the list refresh finish before anything is read.
        walker.settle();
        List<StubServer.Recorded> searches = StubServer.get().requests("/hybrid/article/search-by-type");
        // Only the last search is checked, because the screen also searched when it opened.
        String last = searches.get(searches.size() - 1).body;
        assertTrue(last, last.contains("22"));
        assertTrue(walker.texts().toString(), walker.texts().contains("小户型收纳"));
        // The guide shown before the click is gone, so the filter replaces the list rather than
        // adding to it.
        assertFalse(walker.texts().toString(), walker.texts().contains("水电改造全攻略"));
    }

    @Test
    public void scrollingToTheEndOfARoomsGuidesLoadsTheNextPage() {
        // 客厅 holds 401 and 403; ten more make a second page of 10
        for (int i = 0; i < 10; i++) {
            JSONObject guide = new JSONObject();
            // The ten rows get ids 510 to 519 and titles ending in 0 to 9; the last one is the
            // title the checks look for.
            guide.put("id", String.valueOf(510 + i));
            guide.put("title", "客厅攻略" + i);
            guide.put("sub_title", "");
            JSONArray tags = new JSONArray();
            // Every added row carries the same single tag id.
            tags.add("310");
            guide.put("tag_ids", tags);
            StubServer.get().store().add("strategy_labels", guide);
        }
        // the way the guides tab opens a room's list
        Walker walker = new Walker().start(SecondaryStrategyActivity.getStartIntent(RuntimeEnvironment.getApplication(),
                SecondaryStrategyActivity.Label.Space));
        // Before any scroll, the last added row is not on screen, so it has to come from a later
        // page.
        assertFalse(walker.texts().toString(), walker.texts().contains("客厅攻略9"));

        // The check that follows expects this scroll to bring in the next page.
        walker.scroll("recycler_view", 10);
        assertTrue(walker.texts().toString(), walker.texts().contains("客厅攻略9"));
    }

    @Test
    public void aLabelsNextPageThatFailedComesOnTheNextScroll() {
        for (int i = 0; i < 10; i++) {
            // Each pass reads row 401, gives it id 530 + i as a number (the ids above are strings)
            // and a new title, and adds it again.
            JSONObject guide = StubServer.get().store().get("strategy_list_items", "401");
            guide.put("id", 530 + i);
            guide.put("title", "空间攻略" + i);
            StubServer.get().store().add("strategy_list_items", guide);
        }
        Walker walker = new Walker().start(StrategyFilterActivity.getStartIntent(RuntimeEnvironment.getApplication(),
                new Label(20, 1, "空间", null, null)));
        // the network drops while the second page is asked for, then comes back
        String server = System.getProperty(NetworkManager.SERVER_PROPERTY);
        // The saved server address is swapped for port 1 on the loopback address, so the next-page
        // request fails; the saved value is put back right after.
        System.setProperty(NetworkManager.SERVER_PROPERTY, "http://127.0.0.1:1");
        walker.scroll("recycler_view", 10);
        System.setProperty(NetworkManager.SERVER_PROPERTY, server);

        // Moves away from the end of the list first; the three scrolls that follow each reach the
        // end again, and only one of them needs to bring the failed page.
        walker.scroll("recycler_view", -1);
        for (int i = 0; i < 3; i++) {
            walker.scroll("recycler_view", 10);
        }
        assertTrue(walker.texts().toString(), walker.texts().contains("空间攻略9"));
    }

    @Test
    public void aGuideWithoutACoverImageCanBeShared() {
        // Row 401 is added again under id 409 with its image key removed, to give a guide without
        // a cover.
        JSONObject guide = StubServer.get().store().get("strategies", "401");
        guide.put("id", "409");
        guide.remove("image");
        StubServer.get().store().add("strategies", guide);

        Walker walker = new Walker().start(StrategyDetailActivity.getStartIntent(RuntimeEnvironment.getApplication(), 409));
        walker.click("ibtn_right");
        // describe() is the failure message, so a wrong screen is named in the output.
        assertEquals(walker.describe(), ShareActivity.class, walker.current().getClass());
    }

    @Test
    public void aRecommendedGuidesDesignerIsNamedAndHisPortraitOpensHisPage() {
        // The adapter needs a live Activity as its context; setup() runs it through its start-up
        // calls.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        StrategyRecommendListAdapter adapter = new StrategyRecommendListAdapter(screen);
        RecyclerView list = new RecyclerView(screen);
        // Without a layout manager, and without being set as content, the RecyclerView would never
        // lay out a row to inspect.
        list.setLayoutManager(new LinearLayoutManager(screen));
        list.setAdapter(adapter);
        screen.setContentView(list);
        Designer designer = new Designer();
        designer.setUserId("201");
        designer.setAccountName("林设计");
        Picture cover = new Picture();
        cover.setUrl("http://img.example/img/cover.png");
        Strategy guide = new Strategy();
        guide.setType(1);
        guide.setImage(cover);
        guide.setDesigner(designer);
        // The singleton list is wrapped in an ArrayList, so the adapter gets a list that can be
        // changed.
        adapter.setList(new ArrayList<>(java.util.Collections.singletonList(guide)));
        // Running the main looper until idle lets the layout pass bind row 0; otherwise
        // findViewHolderForAdapterPosition returns null.
        shadowOf(Looper.getMainLooper()).idle();

        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("林设计", ((TextView) row.findViewById(R.id.designer_name)).getText().toString());
        row.findViewById(R.id.designer_portrait).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(InfoDesignActivity.class.getName(), next.getComponent().getClassName());
        // The user id set as the string "201" arrives as the int extra 201; the default of 0 would
        // show that the extra is missing.
        assertEquals(201, next.getIntExtra("designer_id", 0));
    }
}
