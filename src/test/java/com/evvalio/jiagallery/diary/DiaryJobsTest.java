/*
 * Robolectric tests for the diary screens: listing and opening diaries, liking, following and
 * collecting, browsing pictures, writing and releasing, previewing, and leaving a page early. Each
 * test starts a StubServer in setUp and stops it in tearDown. Where the server needs a user, the
 * test sets one through Walker.signIn or MainApplication.saveUserInfo. It then drives the screens
 * through Walker and checks screen texts, the requests StubServer recorded, or the rows it stored.
 * Where the app works on other threads, a test loops on walker.settle() until a condition holds or
 * a deadline passes. Some tests drive a Robolectric ActivityController directly so they control
 * the lifecycle, and DevicePictures.install supplies the pictures the pickers read.
 */
package com.evvalio.jiagallery.diary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.evvalio.jiagallery.DevicePictures;
import com.evvalio.jiagallery.decorationdiary.diarylist.NewestDiaryListActivity;
import com.evvalio.jiagallery.diary.release.CoverImagePickActivity;
import com.evvalio.jiagallery.diary.release.DiaryReleaseActivity;
import com.evvalio.jiagallery.mine.collection.CollectionActivity;
import com.evvalio.jiagallery.model.UserInfo;
import com.evvalio.jiagallery.share.ShareActivityFormCheckInRelease;
import com.evvalio.jiagallery.utils.SharePreferenceUtil;
import com.selsavex.android.data.entity.city.GeocodeBean;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.Walker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * Live diaries: read the list and open one, browse its pictures, write one, preview and release
 * an own one from the preview.
 * The stand-in server holds two released live diaries (301 with three pictures, 302) and a
 * whole-course diary (303, style 北欧, three stages).
 */
@RunWith(RobolectricTestRunner.class)
public class DiaryJobsTest {

    @Before
    public void setUp() {
        StubServer.start();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void theListShowsTheServersDiariesAndOneOpensWithItsPictures() {
        // The list starts with "全部"; the click then opens the first item that has an
        // iv_design_case_img.
        Walker walker = new Walker().start(WholeHouseDiaryListActivity.getStartIntent(RuntimeEnvironment.getApplication(), "全部"));
        assertTrue(walker.texts().toString(), walker.texts().contains("130平美式三居的第一个冬天"));
        walker.click("iv_design_case_img");
        // assertEquals on the class, not instanceof, so any other detail screen or a subclass
        // fails.
        assertEquals(NewLiveDiaryDetailActivity.class, walker.current().getClass());
        assertTrue(walker.texts().toString(), walker.texts().contains("壁炉边的小角落。"));
    }

    @Test
    public void aWholeCourseDiaryIsListedAndOpensWithItsText() {
        // The "北欧风" argument narrows the list so that the item clicked is the whole-course diary.
        Walker walker = new Walker().start(WholeHouseDiaryListActivity.getStartIntent(RuntimeEnvironment.getApplication(), "北欧风"));
        assertTrue(walker.texts().toString(), walker.texts().contains("老房翻新记：从水电到入住的四个月"));
        walker.click("iv_design_case_img");
        assertEquals(WholeCourseDiaryDetailActivity.class, walker.current().getClass());
        assertTrue(walker.texts().toString(), walker.texts().contains("老房翻新记：从水电到入住的四个月"));
        // Both the title and one stage's text must appear on the detail page.
        assertTrue(walker.texts().toString(), walker.texts().contains("量房、定方案，老房的墙面全部铲掉重做。"));
    }

    @Test
    public void aWholeCourseDiaryReopensWithTheViewersLikeAndFollow() {
        Walker.signIn("1001", "小王", "13800000001");
        Walker walker = new Walker().start(WholeCourseDiaryDetailActivity.getStartIntent(RuntimeEnvironment.getApplication(), "303"));
        walker.click("cb_zan");
        walker.click("ly_follow_status");

        // A second start of the same intent builds a new page, whose checkbox and follow texts can
        // only come from the server's answer to the first page's taps.
        walker.start(WholeCourseDiaryDetailActivity.getStartIntent(RuntimeEnvironment.getApplication(), "303"));
        assertTrue(((CheckBox) walker.find("cb_zan")).isChecked());
        List<String> texts = walker.texts();
        assertTrue(texts.toString(), texts.contains("已关注") && texts.contains("1粉丝"));
    }

    @Test
    public void aCollectedWholeCourseDiaryIsInMyCollectionsUntilItsPageTakesItBack() {
        Walker.signIn("1001", "小王", "13800000001");
        Intent diary = WholeCourseDiaryDetailActivity.getStartIntent(RuntimeEnvironment.getApplication(), "303");
        Intent collections = new Intent(RuntimeEnvironment.getApplication(), CollectionActivity.class);
        Walker walker = new Walker().start(diary);
        walker.click("cb_collect");
        // walker.start returns the walker, so texts() reads the collections screen that was just
        // opened.
        List<String> texts = walker.start(collections).texts();
        // the seed's collected diary and this one
        assertTrue(texts.toString(), texts.contains("日记(2)") && texts.contains("老房翻新记：从水电到入住的四个月"));
        // its row opens the diary list page, which reads the same diary with its dated entries
        walker.clickText("日记(2)");
        // the pager's scroll moves on as the screen is drawn
        walker.current().getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        // clickText returns the walker, so scroll and texts read the diary list page that the
        // click opened.
        texts = walker.clickText("老房翻新记：从水电到入住的四个月").scroll("lv_diary", 1).texts();
        // The exact class check confirms that the row opened NewestDiaryListActivity and not a
        // detail screen.
        assertEquals(NewestDiaryListActivity.class, walker.current().getClass());
        assertTrue(texts.toString(), texts.contains("林设计") && texts.contains("2026.03.02"));

        // reopened, the page knows the collect, so a tap takes it back
        walker.start(diary).click("cb_collect");
        texts = walker.start(collections).texts();
        // The count falling back to 1 and the title disappearing show that the second tap removed
        // the collect on the server.
        assertTrue(texts.toString(), texts.contains("日记(1)"));
        assertFalse(texts.toString(), texts.contains("老房翻新记：从水电到入住的四个月"));
    }

    @Test
    public void aDiarysPicturesAreBrowsedFromItsDetail() {
        Walker walker = new Walker().start(NewLiveDiaryDetailActivity.getStartIntent(RuntimeEnvironment.getApplication(), "302"));
        walker.click("drawee_view");
        assertEquals(DiaryBrowseActivity.class, walker.current().getClass());
        assertTrue(walker.texts().toString(), walker.texts().contains("1/2"));
    }

    @Test
    public void aDiarysPicturesStayOpenWhenTheScreenTurns() {
        Walker walker = new Walker().start(NewLiveDiaryDetailActivity.getStartIntent(RuntimeEnvironment.getApplication(), "302"));
        walker.click("drawee_view");
        // A second DiaryBrowseActivity is built from the intent that the click produced, so the
        // test holds a controller it can recreate.
        ActivityController<DiaryBrowseActivity> browse =
                Robolectric.buildActivity(DiaryBrowseActivity.class, walker.current().getIntent()).setup();
        // turning the screen makes the activity anew; its pager's pages come back from the saved state
        browse.recreate();
        // settle lets the recreated activity's pager finish restoring before the index is read.
        walker.settle();
        // page_index is read from the controller's new instance through get(); the views of the
        // instance before recreate are not looked at.
        assertEquals("1/2", ((TextView) browse.get().findViewById(R.id.page_index)).getText().toString());
    }

    @Test
    public void aWrittenDiaryIsReleasedAndListed() {
        Walker walker = new Walker();
        UserInfo user = new UserInfo();
        user.user_id = "1001";
        user.nickname = "小王";
        user.identity = "0";
        MainApplication.getInstance().saveUserInfo(user);
        GeocodeBean city = new GeocodeBean();
        city.setCityName("上海");
        // The city is stored through SharePreferenceUtil before the release screen opens.
        new SharePreferenceUtil(RuntimeEnvironment.getApplication()).saveGeocode(city);
        // Three device pictures; the cover picker's item count below depends on this number.
        DevicePictures.install(3);
        // Both permissions are granted up front so the pickers can read the pictures and open the
        // camera without a permission prompt.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);

        walker.start(DiaryReleaseActivity.getStartIntent(RuntimeEnvironment.getApplication()));
        walker.type("title_edit", "我家的新客厅");
        // tv_right takes the area, and the stored diary is checked for "75" below.
        walker.type("tv_right", "75"); // 面积
        walker.click("item_style");
        // The style picker is a Dialog outside the activity's views, so the test reaches it
        // through ShadowDialog and not through Walker.
        Dialog styles = ShadowDialog.getLatestDialog();
        RecyclerView grid = (RecyclerView) styles.findViewById(R.id.grid);
        // A RecyclerView in a dialog has no child views until it is measured and laid out, so both
        // are done by hand before getChildAt(0).
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 600);
        grid.getChildAt(0).performClick(); // 欧式
        styles.findViewById(R.id.btn_submit).performClick();
        // settle lets the dialog's choice reach the page before the next tab.
        walker.settle();
        // right_btn moves the release flow on to its next tab.
        walker.click("right_btn");

        // the cover tab: the title again (the cover page is made anew), and the cover, the newest
        // of the device's pictures, clipped
        walker.type("title_edit", "我家的新客厅");
        walker.click("cover_image");
        // The count is tied to install(3): with five device pictures the same list would hold
        // eight items.
        assertEquals(6, ((RecyclerView) walker.find("image_list")).getAdapter().getItemCount()); // clip head, camera, released, 3 pictures
        draw(walker.find("clip_image")); // the clip band is set when the view is drawn
        walker.click("right_btn");

        // the pictures: two of the device's
        ((ViewPager) walker.find("view_pager")).setCurrentItem(1);
        walker.settle();
        // Two pictures are picked, and the stored diary is later checked for two sections.
        walker.click("btn_choose");
        walker.tapItem("images_pick_rv", 2);
        walker.tapItem("images_pick_rv", 3);
        walker.click("right_btn");
        walker.type("row_edit", "沙发换成了浅灰色。");

        // the template
        ((ViewPager) walker.find("view_pager")).setCurrentItem(2);
        walker.settle();
        // Position 1 of the template list is chosen.
        walker.tapItem("recycler_view1", 1);

        walker.click("right_btn");
        // the pictures go up on threads of their own; the diary is saved when all are up
        long end = System.currentTimeMillis() + 30000;
        // The loop ends when the release page is gone or after 30 s; a timeout shows up only in
        // the asserts that follow.
        while (walker.current() instanceof DiaryReleaseActivity && System.currentTimeMillis() < end) {
            walker.settle();
        }

        List<StubServer.Recorded> saves = StubServer.get().requests("/hybrid/live-diary/save");
        // Exactly one save request, sent once all pictures are up.
        assertEquals(1, saves.size());
        JSONObject stored = StubServer.get().store().findOne("live_diaries", stubserver.Store.one("title", "我家的新客厅"));
        assertTrue(stored.getString("style"), stored.getString("style").contains("欧式"));
        assertEquals("75", stored.getString("area"));
        // The stored status must be 1, and the two picked pictures must be two sections.
        assertEquals(1, stored.getIntValue("status"));
        assertEquals(2, stored.getJSONArray("sections").size());
        // released: the diary list shows the new diary first, once the share sheet that comes over
        // it a second later is closed
        end = System.currentTimeMillis() + 5000;
        // The loop waits up to 5 s for the share sheet; if it never shows, the loop simply ends.
        while (!(walker.current() instanceof ShareActivityFormCheckInRelease) && System.currentTimeMillis() < end) {
            walker.settle();
        }
        // back() runs only when something other than the diary list is on top, such as the share
        // sheet.
        if (!(walker.current() instanceof WholeHouseDiaryListActivity)) {
            walker.back();
        }
        assertEquals(WholeHouseDiaryListActivity.class, walker.current().getClass());
        assertTrue(walker.texts().toString(), walker.texts().contains("我家的新客厅"));

        // The user's own diary list must also show the released diary.
        walker.start(CheckInDiaryListMineActivity.getStartIntent(RuntimeEnvironment.getApplication()));
        assertTrue(walker.texts().toString(), walker.texts().contains("我家的新客厅"));
    }

    @Test
    public void anOwnDiaryIsPreviewedAndReleasedFromThePreview() {
        UserInfo user = new UserInfo();
        user.user_id = "1001";
        user.identity = "0";
        user.signToken = "session-1001-1";
        MainApplication.getInstance().saveUserInfo(user);
        // The "302" argument opens the release page on an existing diary, which the preview then
        // shows.
        Walker walker = new Walker().start(DiaryReleaseActivity.getStartIntent(RuntimeEnvironment.getApplication(), "302"));
        walker.click("preview_btn");
        assertTrue(walker.describe(), walker.current() instanceof NewLiveDiaryPreview2Activity);
        assertTrue(walker.texts().toString(), walker.texts().contains("130平美式三居的第一个冬天"));
        assertTrue(walker.texts().toString(), walker.texts().contains("壁炉边的小角落。"));

        walker.click("tv_send");
        long end = System.currentTimeMillis() + 30000;
        // The send works off the main thread, so the test polls until the first save request is
        // recorded or 30 s pass.
        while (StubServer.get().requests("/hybrid/live-diary/save").isEmpty() && System.currentTimeMillis() < end) {
            walker.settle();
        }
        // If no save arrived in time, get(0) throws and the test fails here.
        JSONObject saved = StubServer.get().requests("/hybrid/live-diary/save").get(0).json();
        // The saved body must carry id 302 and that diary's title.
        assertEquals("302", saved.getString("id"));
        assertEquals("130平美式三居的第一个冬天", saved.getString("title"));
    }

    @Test
    public void anOwnDiaryLeftBeforeItsEntriesComeBackClosesQuietly() throws Exception {
        Walker.signIn("1001", "小王", "13800000001");
        Walker walker = new Walker();
        // the server answers the diary's entries only once the user has left the page
        CountDownLatch left = new CountDownLatch(1);
        // The route replaces the server's answer for this path: the handler blocks its server
        // thread until the latch opens or 10 s pass, then returns an empty object.
        StubServer.get().route("GET", "/hybrid/live-diary/info/list", req -> {
            left.await(10, TimeUnit.SECONDS);
            return new JSONObject();
        });
        // Built through a controller rather than Walker so the test can run pause, stop and
        // destroy itself.
        ActivityController<DiaryReleaseActivity> release = Robolectric.buildActivity(DiaryReleaseActivity.class,
                DiaryReleaseActivity.getStartIntent(RuntimeEnvironment.getApplication(), "302")).setup();
        // the user leaves the page at once
        release.pause().stop().destroy();
        // The latch opens only after destroy, so the answer to the entries request always reaches
        // a destroyed page.
        left.countDown();
        // settle delivers that late answer; the test passes only if nothing throws while it is
        // handled.
        walker.settle();
        // One recorded request shows the page did ask for its entries before it was left.
        assertEquals(1, StubServer.get().requests("/hybrid/live-diary/info/list").size());
    }

    @Test
    public void theCoverPickerPreviewsTheCoverAlreadyChosen() {
        // the cover already chosen is the oldest of the device's pictures, not the newest
        List<File> pictures = DevicePictures.install(3);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        String cover = "file://" + pictures.get(0).getAbsolutePath();
        Walker walker = new Walker().start(CoverImagePickActivity.getStartIntent(RuntimeEnvironment.getApplication(), 2F, cover));
        // the clip view shows (and clips) the picture it last loaded
        assertEquals(cover, walker.find("clip_image").getTag());
    }

    private static void draw(View view) {
        // Math.max(1, ...) keeps the bitmap at least 1x1, since Bitmap.createBitmap rejects a zero
        // width or height from a view that is not laid out yet.
        view.draw(new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888)));
    }
}
