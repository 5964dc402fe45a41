/*
 * Robolectric test for the albums tab of CollectionActivity. setUp saves user 1001 in the app and
 * adds two albums for that user to the stub store. The test switches to the albums tab, draws the
 * window so the pager settles, and checks the listed rows and the intent a row's tap starts.
 */
package com.evvalio.jiagallery.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.daimajia.swipe.SwipeLayout;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.Walker;
import com.evvalio.jiagallery.inspiration.album.InspirationAlbumDetailActivity;
import com.evvalio.jiagallery.mine.collection.CollectionActivity;
import com.evvalio.jiagallery.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** My collections' albums tab lists my albums, each a swipe row that opens the album. */
@RunWith(RobolectricTestRunner.class)
public class CollectionAlbumsJobTest {

    @Before
    public void setUp() {
        StubServer.start();
        Walker.freshApp();
        UserInfo user = new UserInfo();
        user.user_id = "1001";
        user.nickname = "小王";
        MainApplication.getInstance().saveUserInfo(user);
        // Albums are added in order and the kitchen album comes second, so as the newest it should
        // head the list; its record is kept for its id.
        album("客厅灵感");
        kitchen = album("厨房收纳");
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    private JSONObject kitchen;

    private static JSONObject album(String title) {
        JSONObject album = new JSONObject();
        album.put("user_id", "1001");
        album.put("title", title);
        album.put("description", "收好的好图");
        album.put("default_status", 0);
        // add returns the stored record, including the id the store assigned, which is read back
        // at the end of the test.
        return StubServer.get().store().add("albums", album);
    }

    @Test
    public void theAlbumsTabListsMyAlbumsAndOpensOne() {
        Walker walker = new Walker().start(new Intent(RuntimeEnvironment.getApplication(), CollectionActivity.class));
        // The tab label carries the album count: two albums were added, so it reads 灵感图(2).
        walker.clickText("灵感图(2)");
        // the pager's scroll moves on as the screen is drawn
        walker.current().getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        assertTrue(walker.texts().toString(), walker.texts().contains("客厅灵感"));
        // 0张 means the albums hold no pictures yet.
        assertTrue(walker.texts().toString(), walker.texts().contains("0张"));

        // newest first: the kitchen album is the first row; a tap on its surface opens it
        ViewGroup list = (ViewGroup) walker.find("recyclerview");
        ((SwipeLayout) list.getChildAt(0)).getSurfaceView().performClick();
        // The tap's intent is read from the shadow instead of waiting for the album screen to
        // open.
        Intent opened = shadowOf(walker.current()).getNextStartedActivity();
        assertEquals(InspirationAlbumDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(kitchen.getString("id"), opened.getStringExtra("id"));
    }
}
