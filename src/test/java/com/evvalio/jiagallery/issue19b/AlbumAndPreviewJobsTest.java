package com.evvalio.jiagallery.issue19b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.Walker;
import com.evvalio.jiagallery.diary.NewLiveDiaryPreview2Activity;
import com.evvalio.jiagallery.diary.release.DiaryReleaseActivity;
import com.evvalio.jiagallery.inspiration.album.InspirationAlbumDetailActivity;
import com.evvalio.jiagallery.inspiration.album.InspirationAlbumPicsEditActivity;
import com.evvalio.jiagallery.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;

/**
 * An album's page and its picture manager; an own live diary previewed and released from the
 * preview. The stand-in server's seed pictures 5001 and 5003 go into an album of user 90001; live
 * diary 302 belongs to user 1001.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumAndPreviewJobsTest {

    @Before
    public void setUp() {
        StubServer.start();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    private static void login(String id) {
        UserInfo user = new UserInfo();
        user.user_id = id;
        user.nickname = "小王";
        user.identity = "0";
        user.signToken = "session-" + id + "-1";
        MainApplication.getInstance().saveUserInfo(user);
    }

    @Test
    public void anAlbumShowsItsPicturesAndOneIsRemovedInTheManager() {
        login("90001");
        JSONObject album = new JSONObject();
        album.put("user_id", "90001");
        album.put("title", "我的客厅");
        album.put("description", "浅色系的客厅");
        String id = StubServer.get().store().add("albums", album).getString("id");
        for (String pic : new String[]{"5001", "5003"}) {
            JSONObject item = new JSONObject();
            item.put("album_id", id);
            item.put("entity_id", pic);
            item.put("user_id", "90001");
            StubServer.get().store().add("album_pics", item);
        }

        Walker walker = new Walker().start(InspirationAlbumDetailActivity.getStarIntent(RuntimeEnvironment.getApplication(), id));
        assertTrue(walker.texts().toString(), walker.texts().contains("我的客厅"));
        assertTrue(walker.texts().toString(), walker.texts().contains("共2张图片"));

        // the album page's 管理图片 opens the manager; a tapped picture is checked, then removed
        walker.start(InspirationAlbumPicsEditActivity.getStarIntent(RuntimeEnvironment.getApplication(), id));
        walker.tapItem("pics_section", 0);
        assertEquals("1", walker.texts().get(walker.texts().indexOf("已选") + 1));
        walker.click("tv_delete");
        DialogFragment check = (DialogFragment) ((FragmentActivity) walker.current()).getSupportFragmentManager().findFragmentByTag("picdel");
        check.getView().findViewById(R.id.btn_query).performClick();
        walker.settle();
        assertEquals(1, StubServer.get().store().find("album_pics", Store.one("album_id", id)).size());
    }

    @Test
    public void anOwnDiaryIsPreviewedAndReleasedFromThePreview() {
        login("1001");
        Walker walker = new Walker().start(DiaryReleaseActivity.getStartIntent(RuntimeEnvironment.getApplication(), "302"));
        walker.click("preview_btn");
        assertTrue(walker.describe(), walker.current() instanceof NewLiveDiaryPreview2Activity);
        assertTrue(walker.texts().toString(), walker.texts().contains("130平美式三居的第一个冬天"));
        assertTrue(walker.texts().toString(), walker.texts().contains("壁炉边的小角落。"));

        walker.click("tv_send");
        long end = System.currentTimeMillis() + 30000;
        while (StubServer.get().requests("/hybrid/live-diary/save").isEmpty() && System.currentTimeMillis() < end) {
            walker.settle();
        }
        JSONObject saved = StubServer.get().requests("/hybrid/live-diary/save").get(0).json();
        assertEquals("302", saved.getString("id"));
        assertEquals("130平美式三居的第一个冬天", saved.getString("title"));
    }
}
