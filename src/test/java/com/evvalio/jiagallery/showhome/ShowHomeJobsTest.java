/*
 * Runs the show-home screens against the stub server and checks both what they show and what the
 * server stored. Each test starts the server and saves signed-in user 1001 with a session token,
 * so votes, collects and posts are made as that user. showHome reads a stored record back by id.
 * The paging tests add records under new ids to fill several pages, make one page request fail by
 * pointing the server property elsewhere, then restore it and tap the load-fail view to retry.
 */
package com.evvalio.jiagallery.showhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.Walker;
import com.evvalio.jiagallery.model.UserInfo;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.domain.showhome.IShowHomeDetailPresenter;
import com.selsavex.android.domain.showhome.ShowHomeDetailPresenter;
import com.selsavex.android.hybrid.core.HybridActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/**
 * The show-home jobs through their screens with the stand-in server: browse and open one, vote,
 * collect, post one with two photos and find it in "my show-homes".
 */
@RunWith(RobolectricTestRunner.class)
public class ShowHomeJobsTest {

    @Before
    public void setUp() {
        StubServer.start();
        // the user the way the login screen saves one (with its session)
        UserInfo user = new UserInfo();
        user.user_id = "1001";
        user.phone = "13800000001";
        user.nickname = "小王";
        user.signToken = "session-1001-1";
        MainApplication.getInstance().saveUserInfo(user);
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * Reads the stored show-home with the given id from the server's store.
     */
    private static JSONObject showHome(String id) {
        return StubServer.get().store().get("show_homes", id);
    }

    @Test
    public void browseAndOpen() {
        Walker walker = new Walker().start(new Intent(MainApplication.getInstance(), ShowHomeIndexActivity.class));
        // The index must list the designer's name from the stored show-homes.
        assertTrue(walker.texts().toString(), walker.texts().contains("林设计"));

        // the newest show-home (602, 5 votes) comes first
        walker.click("image_container");
        assertTrue(walker.current() instanceof NewShowHomeDetailActivity);
        assertTrue(walker.texts().toString(), walker.texts().contains("阳台改成了小花园，周末在这里喝茶。"));

        // a link in a web page (open/native "user_show_home", the user id as data) opens that user's 晒家 page
        Walker user = new Walker().start(new Intent(MainApplication.getInstance(), HybridActivity.class)
                .putExtra(HybridActivity.EXTRAS_URL_KEY, "http://wap.gallery.example/bid/user/requirement"));
        // The link's params JSON names the native target user_show_home and passes user 1002 as
        // its data.
        user.followLink("zmzxapp://open/native?params={\"url\":\"user_show_home\",\"data\":\"1002\"}");
        assertTrue(user.describe(), user.current() instanceof UserShowHomeActivity);
        assertTrue(user.texts().toString(), user.texts().contains("林设计"));
    }

    @Test
    public void voteFromTheDetail() {
        Walker walker = new Walker().start(NewShowHomeDetailActivity.getStartIntent(MainApplication.getInstance(), "602"));
        // Voting on 602 must raise its count from 5 to 6 both on the checkbox label and in the
        // stored support_count.
        walker.click("cb_zan");
        assertEquals("6", ((TextView) walker.find("cb_zan")).getText().toString());
        assertEquals(6, showHome("602").getIntValue("support_count"));
    }

    @Test
    public void collectFromTheDetail() {
        Walker walker = new Walker().start(NewShowHomeDetailActivity.getStartIntent(MainApplication.getInstance(), "601"));
        walker.click("cb_collect");
        // The filter matches the collect row by user and show-home; LinkedHashMap keeps the two
        // fields in the order put.
        Map<String, Object> key = new LinkedHashMap<>();
        key.put("user_id", "1001");
        key.put("show_home_id", "601");
        // The recorded requests serve as the failure message, to show what was sent.
        assertNotNull(StubServer.get().requests().toString(), StubServer.get().store().findOne("show_home_collects", key));
        assertEquals(4, showHome("601").getIntValue("collect_count"));

        // A second click must remove the collect row again.
        walker.click("cb_collect");
        assertNull(StubServer.get().store().findOne("show_home_collects", key));
    }

    @Test
    public void aCampaignAskedForFromTheDetailLeavesNoProgressShowing() {
        Walker walker = new Walker().start(NewShowHomeDetailActivity.getStartIntent(MainApplication.getInstance(), "602"));
        // A new presenter, bound to the detail screen as its view, asks for campaign 52; once
        // settled the latest dialog must no longer show.
        ShowHomeDetailPresenter presenter = new ShowHomeDetailPresenter();
        presenter.setView((IShowHomeDetailPresenter.IShowHomeDetailView) walker.current());
        presenter.getSpecialDetails("{\"id\":\"52\",\"user_id\":\"1001\"}");
        walker.settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aCampaignPageThatFailedComesOnRetry() {
        // 15 campaigns: the list shows 10 a page
        for (int i = 1; i <= 13; i++) {
            JSONObject campaign = StubServer.get().store().get("show_home_campaigns", "52");
            campaign.put("id", String.valueOf(60 + i));
            campaign.put("title", "专题" + i);
            StubServer.get().store().add("show_home_campaigns", campaign);
        }
        Walker walker = new Walker().start(ShowHomeSpecialListActivity.getStartIntent(MainApplication.getInstance()));
        // the network drops while the next page is asked for, then comes back
        String server = System.getProperty(NetworkManager.SERVER_PROPERTY);
        System.setProperty(NetworkManager.SERVER_PROPERTY, "http://127.0.0.1:1");
        // Scrolling to position 10 asks for the next page, which fails while the property points
        // elsewhere.
        walker.scroll("recycler_view", 10);
        System.setProperty(NetworkManager.SERVER_PROPERTY, server);
        // With the server restored, tapping the fail view asks for that page again.
        walker.tap("load_more_load_fail_view");

        walker.scroll("recycler_view", 10);
        // 专题13 can appear only once a later page has loaded after the retry.
        assertTrue(walker.texts().toString(), walker.texts().contains("专题13"));
    }

    /**
     * Runs with an 800dp-high screen qualifier.
     */
    @Test
    @Config(qualifiers = "h800dp")
    public void aShowHomePageThatFailedComesOnRetry() {
        // 25 show-homes: the index shows 10 a page, newest first
        for (int i = 1; i <= 23; i++) {
            // Each pass takes record 601, gives it id and source_id 700 + i (701 to 723) and user
            // name 晒友i, and adds it.
            JSONObject sh = showHome("601");
            sh.put("id", String.valueOf(700 + i));
            sh.put("source_id", String.valueOf(700 + i));
            sh.put("user_name", "晒友" + i);
            StubServer.get().store().add("show_homes", sh);
        }
        Walker walker = new Walker().start(new Intent(MainApplication.getInstance(), ShowHomeIndexActivity.class));
        // the network drops while the second page is asked for, then comes back
        String server = System.getProperty(NetworkManager.SERVER_PROPERTY);
        System.setProperty(NetworkManager.SERVER_PROPERTY, "http://127.0.0.1:1");
        // Scrolling to position 20 reaches past the first page while the server cannot be reached,
        // so that page request fails.
        walker.scroll("recycler_view", 20);
        System.setProperty(NetworkManager.SERVER_PROPERTY, server);
        walker.tap("load_more_load_fail_view");

        // After the retry, a scroll to position 1 must show 晒友13 among the texts.
        walker.scroll("recycler_view", 1);
        assertTrue(walker.texts().toString(), walker.texts().contains("晒友13"));
    }

    @Test
    public void postWithTwoPhotosAndFindItInMyShowHomes() throws Exception {
        List<Picture> pictures = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Writes two 40 by 30 PNG temp files, given to the release screen as file URLs.
            File file = File.createTempFile("showhome" + i, ".png");
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Picture picture = new Picture();
            picture.setUrl("file://" + file.getAbsolutePath());
            pictures.add(picture);
        }
        Walker walker = new Walker().start(ShowHomeReleaseActivity.getStartIntent(MainApplication.getInstance(), pictures));
        walker.type("edit_text_view", "新家的书房，两面墙都做了书架。");
        walker.click("submit_btn");

        // The post is found by its content and must belong to user 1001 with two images.
        JSONObject posted = StubServer.get().store().findOne("show_homes", java.util.Collections.singletonMap("content", "新家的书房，两面墙都做了书架。"));
        assertNotNull(posted);
        assertEquals("1001", posted.getString("user_id"));
        assertEquals(2, posted.getJSONArray("image_list").size());

        // The same walker opens the user's own list, where the new post's text must appear.
        walker.start(new Intent(MainApplication.getInstance(), MyShowHomeListActivity.class));
        assertTrue(walker.texts().toString(), walker.texts().contains("新家的书房，两面墙都做了书架。"));
    }
}
