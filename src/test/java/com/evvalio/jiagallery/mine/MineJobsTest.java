/*
 * Runs the user centre screens through Walker against a StubServer, logging in a seed user per
 * test with loginAs and checking the screen text, the server's stored rows or its recorded
 * requests. setUp resets the app, starts the server, and starts a background ticker thread that
 * keeps advancing Robolectric's clock; tearDown stops the ticker and waits for it before stopping
 * the server. The tests cover nickname edits for an owner and a designer, an empty nickname that
 * is not sent, following and unfollowing from the fans and follows lists and from a designer's
 * page, the counts on my page, collections by kind with one product removed, my works, and the
 * more-settings rows.
 */
package com.evvalio.jiagallery.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.Walker;
import com.evvalio.jiagallery.diary.NewLiveDiaryDetailActivity;
import com.evvalio.jiagallery.mine.center.MoreSettingActivity;
import com.evvalio.jiagallery.mine.collection.CollectionActivity;
import com.evvalio.jiagallery.mine.works.MyWorksActivity;
import com.evvalio.jiagallery.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/**
 * The user centre's jobs against the stand-in server: change my nickname, follow and unfollow
 * from the fans and follows lists, my page's counts, list my collections by kind and remove one,
 * see my works, and the more-settings list. Seed users: 1001 小王 (owner), 1002 林设计 (designer 201, three cases).
 */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    /**
     * Lets the clock run while a screen starts: the pull-to-refresh header of the lists animates
     * with a Scroller that reposts itself until its time is up, and Robolectric's clock stands
     * still while it runs the main looper.
     */
    private volatile boolean ticking;
    /**
     * The background thread that runs the clock loop while ticking is true; ticking is volatile so
     * the loop sees tearDown's false and ends.
     */
    private Thread ticker;

    @Before
    public void setUp() {
        // the app singleton points at this test's application before anything is saved in it
        Walker.freshApp();
        StubServer.start();
        // ticking is set true before the thread starts; otherwise the loop could read false and
        // exit at once.
        ticking = true;
        ticker = new Thread(() -> {
            while (ticking) {
                // Each pass moves the clock 16 ms and then sleeps 4 ms of real time, so the test
                // clock runs about four times faster than wall time.
                ShadowSystemClock.advanceBy(Duration.ofMillis(16));
                try {
                    Thread.sleep(4);
                } catch (InterruptedException e) {
                    // On interrupt the thread returns, ending the loop instead of going on after a
                    // failed sleep.
                    return;
                }
            }
        });
        // As a daemon, a ticker left running cannot keep the JVM alive if tearDown does not run.
        ticker.setDaemon(true);
        ticker.start();
    }

    @After
    public void tearDown() throws InterruptedException {
        // ticking turns false first and join waits for the loop to end, so the clock has stopped
        // moving before the server stops and before the next setUp starts a new ticker.
        ticking = false;
        ticker.join();
        StubServer.stop();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Saves a UserInfo with the given id, nickname and identity as the current user; the tests
     * pass identity 0 for the owner 1001 and 1 for the designer 1002.
     */
    private static void loginAs(String userId, String nickname, String identity) {
        UserInfo user = new UserInfo();
        user.user_id = userId;
        user.nickname = nickname;
        user.identity = identity;
        MainApplication.getInstance().saveUserInfo(user);
    }

    /**
     * Reads a user's stored row by user_id, so the assertions check what the server saved rather
     * than what the screen shows.
     */
    private static JSONObject storedUser(String userId) {
        return StubServer.get().store().findOne("users", one("user_id", userId));
    }

    private static Map<String, Object> one(String k, Object v) {
        Map<String, Object> m = new HashMap<>();
        m.put(k, v);
        return m;
    }

    /**
     * A filter for a follow row from one user to another, used both to seed a follow and to count
     * follow rows.
     */
    private static Map<String, Object> follow(String from, String to) {
        Map<String, Object> m = new HashMap<>();
        m.put("user_id", from);
        m.put("follow_user_id", to);
        return m;
    }

    @Test
    public void changingMyNicknameIsSavedByTheServer() {
        loginAs("1001", "小王", "0");
        // The screen gets the nickname edit id, the current value and the submit flag; the title
        // extra is what the header check below looks for.
        Intent intent = new Intent(app(), EditMainMsgActivity.class)
                .putExtra(EditMainMsgActivity.TAG_ITEM_NAME, "昵称")
                .putExtra(EditMainMsgActivity.TAG_ITEM_TITLE, "修改昵称")
                .putExtra(EditMainMsgActivity.TAG_ITEM_MSG, "小王")
                .putExtra(EditMainMsgActivity.TAG_ITEM_ID, EditMainMsgActivity.EDITID_NICKNAME)
                .putExtra(EditMainMsgActivity.TAG_ITEM_IS_SUBMIT, true);
        Walker walker = new Walker().start(intent);
        assertTrue(walker.texts().toString(), walker.texts().contains("修改昵称"));

        walker.type("et_edit", "小王装修中");
        walker.click("tv_right");

        assertEquals("小王装修中", storedUser("1001").getString("nickname"));
        // The edit screen must have closed once the save went through.
        assertFalse(walker.current() instanceof EditMainMsgActivity);
    }

    @Test
    public void aDesignerChangingTheirNicknameHasTheServerStoreIt() {
        loginAs("1002", "林设计", "1");
        // TAG_STATUS 1 sets this apart from the owner test: the new name must land in the stored
        // user's designer object as account_name.
        Intent intent = new Intent(app(), EditMainMsgActivity.class)
                .putExtra(EditMainMsgActivity.TAG_ITEM_MSG, "林设计")
                .putExtra(EditMainMsgActivity.TAG_ITEM_ID, EditMainMsgActivity.EDITID_NICKNAME)
                .putExtra(EditMainMsgActivity.TAG_STATUS, 1)
                .putExtra(EditMainMsgActivity.TAG_ITEM_IS_SUBMIT, true);
        Walker walker = new Walker().start(intent);
        walker.type("et_edit", "林设计工作室");
        walker.click("tv_right");

        assertEquals("林设计工作室", storedUser("1002").getJSONObject("designer").getString("account_name"));
        assertFalse(walker.current() instanceof EditMainMsgActivity);
    }

    @Test
    public void aNicknameThatIsNotValidIsNotSent() {
        loginAs("1001", "小王", "0");
        Intent intent = new Intent(app(), EditMainMsgActivity.class)
                .putExtra(EditMainMsgActivity.TAG_ITEM_MSG, "小王")
                .putExtra(EditMainMsgActivity.TAG_ITEM_ID, EditMainMsgActivity.EDITID_NICKNAME)
                .putExtra(EditMainMsgActivity.TAG_ITEM_IS_SUBMIT, true);
        Walker walker = new Walker().start(intent);
        // An empty nickname must be stopped on the device: no request reaches /user/updateinfo and
        // the stored nickname stays unchanged.
        walker.type("et_edit", "");
        walker.click("tv_right");

        assertTrue(StubServer.get().requests("/user/updateinfo").isEmpty());
        assertEquals("小王", storedUser("1001").getString("nickname"));
    }

    @Test
    public void followingAFanAddsThemToMyFollowsAndUnfollowingRemovesThem() {
        loginAs("1001", "小王", "0");
        // Seeds a follow from 1002 to 1001, so 1002 appears among 1001's fans; the filter map is
        // wrapped in a HashMap to build the JSONObject.
        StubServer.get().store().add("follows", new JSONObject(new HashMap<String, Object>(follow("1002", "1001"))));

        // my fans tab: 林设计 follows me, I don't follow back yet
        Walker walker = new Walker().start(UserFollowedActivity.getStartIntent(app(), "1001", 1));
        assertTrue(walker.texts().toString(), walker.texts().contains("林设计"));
        // Tapping the row's follow button must create the reverse follow, from 1001 to 1002.
        walker.click("ly_follow_status");
        assertEquals(1, StubServer.get().store().find("follows", follow("1001", "1002")).size());

        // my follows list now shows the designer; unfollow from there
        walker = new Walker().start(UserFollowedActivity.getStartIntent(app(), "1001", 0));
        assertTrue(walker.texts().toString(), walker.texts().contains("林设计"));
        // The same button in the follows list removes that row again.
        walker.click("ly_follow_status");
        assertEquals(0, StubServer.get().store().find("follows", follow("1001", "1002")).size());
        // Requests to the follow path are recorded in order, so the last one is the unfollow tap,
        // and its hasFollowed query value is read from it.
        List<StubServer.Recorded> calls = StubServer.get().requests("/follow-map");
        // the app sends the state it showed before the tap: followed
        assertEquals("true", calls.get(calls.size() - 1).query.get("hasFollowed"));
    }

    @Test
    public void followingADesignerFromTheirPageShowsThemInMyFollows() {
        loginAs("1001", "小王", "0");
        Walker walker = new Walker().start(InfoDesignActivity.getStartIntent(app(), 1002));
        assertTrue(walker.texts().toString(), walker.texts().contains("林设计"));
        walker.click("ly_follow_status");
        assertEquals(1, StubServer.get().store().find("follows", follow("1001", "1002")).size());

        walker = new Walker().start(UserFollowedActivity.getStartIntent(app(), "1001", 0));
        assertTrue(walker.texts().toString(), walker.texts().contains("林设计"));

        // reopened, the page shows the follow, and a tap takes it back
        walker.start(InfoDesignActivity.getStartIntent(app(), 1002));
        // The page is started afresh, so the followed state it shows must come from the server.
        assertTrue(walker.texts().toString(), walker.texts().contains("已关注"));
        walker.click("ly_follow_status");
        assertEquals(0, StubServer.get().store().find("follows", follow("1001", "1002")).size());
    }

    @Test
    public void myPageCountsMyShowHomesAndDiaries() {
        loginAs("1001", "小王", "0");
        Walker walker = new Walker().start(InfoUserActivity.getStartIntent(app(), "1001", "", "小王"));
        // Both counts come from the seeded data: one show home and two diaries for user 1001.
        assertEquals("1", ((TextView) walker.find("tv_showhome_count")).getText().toString());
        assertEquals("2", ((TextView) walker.find("tv_diary_count")).getText().toString());
    }

    @Test
    public void myCollectionsListTheCollectedCaseAndAProductCanBeRemoved() {
        loginAs("1001", "小王", "0");
        JSONObject collect = new JSONObject();
        collect.put("design_case_id", "3001");
        collect.put("user_id", "1001");
        // The case and show-home collects are added to the store directly, while diary 301 is
        // collected by tapping its collect box on the diary screen.
        StubServer.get().store().add("case_collects", collect);
        JSONObject showHome = new JSONObject();
        showHome.put("user_id", "1001");
        showHome.put("show_home_id", "602");
        StubServer.get().store().add("show_home_collects", showHome);
        new Walker().start(NewLiveDiaryDetailActivity.getStartIntent(app(), "301")).click("cb_collect");

        Walker walker = new Walker().start(new Intent(app(), CollectionActivity.class));
        List<String> texts = walker.texts();
        assertTrue(texts.toString(), texts.contains("我的收藏"));
        assertTrue(texts.toString(), texts.contains("90平现代简约两居室"));
        // The tab titles carry counts in brackets: one case and one show home from the rows seeded
        // above.
        assertTrue(texts.toString(), texts.contains("方案(1)"));
        assertTrue(texts.toString(), texts.contains("晒家(1)"));
        assertTrue(texts.toString(), texts.contains("90平现代简约两居，入住三个月"));

        // the product tab holds the seeded sofa; taking it out of the collection removes it
        assertEquals(1, StubServer.get().store().find("collects", one("kind", "product")).size());
        // btn_collect on the product row must take the product out, dropping the count of kind
        // product rows from 1 to 0.
        walker.click("btn_collect");
        assertEquals(0, StubServer.get().store().find("collects", one("kind", "product")).size());
    }

    @Test
    public void myWorksShowTheDesignersCases() {
        loginAs("1002", "林设计", "1");
        Walker walker = new Walker().start(MyWorksActivity.getStartIntent(app()));
        assertTrue(walker.texts().toString(), walker.texts().contains("90平现代简约两居室"));
        // Besides the case title on screen, the request log must hold a call to the case path for
        // id 1002, so the list is fetched for the logged-in designer.
        assertFalse(StubServer.get().requests("/hybrid/designer/my-design-case/1002").isEmpty());
    }

    @Test
    public void moreSettingsListsTheSettingRows() {
        loginAs("1001", "小王", "0");
        // The screen opens by a plain intent, and only its title and row labels are checked.
        Walker walker = new Walker().start(new Intent(app(), MoreSettingActivity.class));
        List<String> texts = walker.texts();
        assertTrue(texts.toString(), texts.contains("更多设置"));
        assertTrue(texts.toString(), texts.contains("版本检测"));
        assertTrue(texts.toString(), texts.contains("注销账号"));
    }
}
