/*
 * Puts one diary for user 90001 on the stub server, with a cover picture and one section picture,
 * and saves that id as the user. It then opens the picker and checks that it lists two rows.
 * Tapping the second row must finish the screen with RESULT_OK and the section picture's address
 * in extra_url.
 */
package com.evvalio.jiagallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evvalio.jiagallery.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubserver.StubServer;

/**
 * Picking a picture from the ones the user already released: the list shows the pictures of the
 * user's diaries on the server, and a tap returns the picked address.
 */
@RunWith(RobolectricTestRunner.class)
public class ReleasedImageListActivityTest {

    @Before
    public void setUp() {
        // The stub server is started before each test and stopped after it.
        StubServer.start();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void showsTheUsersDiaryPicturesAndReturnsThePickedOne() {
        UserInfo user = new UserInfo();
        user.user_id = "90001";
        MainApplication.getInstance().saveUserInfo(user);
        String base = StubServer.get().baseUrl();
        JSONObject diary = new JSONObject();
        // The diary's user_id matches the saved user's id.
        diary.put("user_id", "90001");
        // The addresses are built on the server's base URL so that the server itself serves the
        // pictures.
        diary.put("cover_url", base + "/img/released_cover.png");
        JSONObject section = new JSONObject();
        section.put("pic_url", base + "/img/released_section.png");
        JSONArray sections = new JSONArray();
        sections.add(section);
        diary.put("sections", sections);
        StubServer.get().store().add("live_diaries", diary);

        Walker walker = new Walker().start(ReleasedImageListActivity.getStartIntent(MainApplication.getInstance()));
        // The screen is held before the tap, so its finishing state and result can still be read
        // after it closes.
        Activity screen = walker.current();
        RecyclerView list = (RecyclerView) walker.find("recycler_view");
        // Two rows, one for the cover and one for the single section picture.
        assertEquals(2, list.getAdapter().getItemCount());

        // Row index 1 returns the section picture, as the extra checked below shows.
        walker.tapItem("recycler_view", 1);
        assertTrue(screen.isFinishing());
        Intent result = Shadows.shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        assertEquals(base + "/img/released_section.png", result.getStringExtra("extra_url"));
    }
}
