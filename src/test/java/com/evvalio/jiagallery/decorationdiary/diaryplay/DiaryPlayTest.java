/*
 * Tests DiaryPlayActivity under Robolectric against StubServer. The first test checks that
 * collecting a diary and collecting it again updates both the shown count and the server's
 * collects store. The second checks that the shown picture position survives a recreate. The third
 * checks that a share whose cover download is answered only after the page was destroyed ends
 * without failing. threePicturesOfDiary42 builds the intent each test opens the player with,
 * handing the pictures over through the static setDiaryList.
 */
package com.evvalio.jiagallery.decorationdiary.diaryplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.Walker;
import com.evvalio.jiagallery.model.UserInfo;
import com.selsavex.android.data.entity.Picture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.Store;
import stubserver.StubServer;

/** Play a diary's pictures and collect the diary. */
@RunWith(RobolectricTestRunner.class)
public class DiaryPlayTest {

    @Before
    public void setUp() {
        StubServer.start();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void playADiaryAndCollectIt() {
        Walker walker = new Walker();
        UserInfo user = new UserInfo();
        user.user_id = "1001";
        // A saved user is needed because the statistics request is addressed by the user id, 1001
        // here.
        MainApplication.getInstance().saveUserInfo(user);

        Intent intent = threePicturesOfDiary42();
        // The count shown in tv_collect_count starts from this extra.
        intent.putExtra("collected_count", 0);
        intent.putExtra("diary_title", "我的北欧小家");
        walker.start(intent);
        assertTrue(walker.describe(), walker.current() instanceof DiaryPlayActivity);
        assertNotNull(StubServer.get().requests("/collect/statistics/1001"));
        assertEquals("0", text(walker, "tv_collect_count"));

        // The first tap collects: the count goes from 0 to 1, and a collects record for entity 42
        // appears in the store.
        walker.click("ibtn_collect");
        assertEquals("1", text(walker, "tv_collect_count"));
        assertNotNull(StubServer.get().store().findOne("collects", Store.one("entity_id", "42")));

        // collecting again takes it back
        walker.click("ibtn_collect");
        assertEquals("0", text(walker, "tv_collect_count"));
        // find returns every matching record, so a size of 0 proves the record was removed, not
        // only hidden.
        assertEquals(0, StubServer.get().store().find("collects", Store.one("entity_id", "42")).size());
    }

    @Test
    public void theDiarysPicturesStayOpenWhenTheScreenTurns() {
        Intent intent = threePicturesOfDiary42();
        ActivityController<DiaryPlayActivity> play = Robolectric.buildActivity(DiaryPlayActivity.class, intent).setup();
        // turning the screen makes the activity anew; the pictures come back from the saved state
        play.recreate();
        new Walker().settle();
        // The intent's position 1 is the second of three pictures, shown one-based as 2/3 after
        // the rebuild.
        assertEquals("2/3", ((TextView) play.get().findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void theClosingPageLeftWhileItsCoverDownloadsForSharingClosesQuietly() throws Exception {
        // the server answers the cover only once the user has left the page
        CountDownLatch left = new CountDownLatch(1);
        // The route blocks the cover answer for up to 10 seconds, until the latch is counted down
        // after the activity is destroyed.
        StubServer.get().route("GET", "/img/diary_cover.png", req -> {
            left.await(10, TimeUnit.SECONDS);
            return new JSONObject();
        });
        ActivityController<DiaryPlayActivity> play = Robolectric.buildActivity(DiaryPlayActivity.class, threePicturesOfDiary42()).setup();
        // The fragment is built directly with the stub server's cover URL, so tapping share
        // fetches that cover; the arguments left null are ones this test does not use.
        DiaryFragment last = DiaryFragment.newInstance(null, null, "我的北欧小家", StubServer.get().baseUrl() + "/img/diary_cover.png", "42", null);
        // The proxy answers every presenter call with null, so the fragment can run without a real
        // presenter.
        last.setPresenter((IDiaryPlayPresenter) Proxy.newProxyInstance(IDiaryPlayPresenter.class.getClassLoader(),
                new Class<?>[]{IDiaryPlayPresenter.class}, (proxy, method, args) -> null));
        // commitNow attaches the fragment synchronously, so getView is ready on the next line.
        play.get().getSupportFragmentManager().beginTransaction().add(last, null).commitNow();
        // Tapping the WeChat friend button starts the cover download, which the blocked route
        // holds open.
        last.getView().findViewById(R.id.tv_wechat_friend).performClick();
        // the user leaves the page at once
        play.pause().stop().destroy();
        // The latch is released only after destroy, so the download finishes against a page that
        // is gone.
        left.countDown();
        new Walker().settle();
        // The cover is requested exactly once, and the test passes only if nothing threw while the
        // late answer was handled.
        assertEquals(1, StubServer.get().requests("/img/diary_cover.png").size());
    }

    /** The way a diary list opens the player: pictures through setDiaryList, the rest as extras. */
    private static Intent threePicturesOfDiary42() {
        // Three pictures with URLs on the stub server, numbered 0 to 2.
        ArrayList<Picture> pictures = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Picture p = new Picture();
            p.setUrl(StubServer.get().baseUrl() + "/img/diary_play_" + i + ".png");
            pictures.add(p);
        }
        // The pictures travel through a static setter, not the intent, so the setter must run
        // before the activity is built.
        DiaryPlayActivity.setDiaryList(pictures);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiaryPlayActivity.class);
        intent.putExtra("diary_id", "42");
        // Position 1 opens on the second picture.
        intent.putExtra("position", 1);
        return intent;
    }

    private static String text(Walker walker, String id) {
        // Throws a ClassCastException if the view found for the id is not a TextView.
        return ((TextView) walker.find(id)).getText().toString();
    }
}
