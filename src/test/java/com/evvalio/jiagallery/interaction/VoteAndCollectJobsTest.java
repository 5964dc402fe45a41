/*
 * Has one user act on another user's content, then opens InteractionActivity as the owner: tab 1
 * for votes, tab 2 for collects. logIn only saves a UserInfo with an id and a nickname. signIn
 * also stores a matching session record in StubServer, so that HomeActivity keeps the user. The
 * third test collects a feed card as 1001 and reopens home, checking that the collected mark is
 * per user while the count is shared. tearDown stops StubServer and logs out.
 */
package com.evvalio.jiagallery.interaction;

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
import com.evvalio.jiagallery.home.HomeActivity;
import com.evvalio.jiagallery.model.UserInfo;
import com.evvalio.jiagallery.strategy.StrategyDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;

/**
 * A vote on 小王's (1001) diary and a collect of 林设计's (1002) guide, each by the other user, show
 * in the owner's 互动消息 (the 赞 and 收藏 tabs).
 */
@RunWith(RobolectricTestRunner.class)
public class VoteAndCollectJobsTest {

    private Application app;

    @Before
    public void setUp() {
        StubServer.start();
        // Every getStartIntent call below is built with this application as its context.
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        StubServer.stop();
        MainApplication.getInstance().loginOut();
    }

    @Test
    public void aVoteOnTheUsersDiaryShowsInTheUsersVotes() {
        logIn("1002", "林设计");
        // The vote is cast as 1002 by clicking cb_zan on diary 302, in a Walker used only for that
        // action.
        new Walker().start(NewLiveDiaryDetailActivity.getStartIntent(app, "302")).click("cb_zan");

        logIn("1001", "小王");
        // Tab 1 is loaded after the vote is stored, so it shows the increment and the new total.
        List<String> texts = new Walker().start(InteractionActivity.getStartIntent(app, 1)).texts();
        // the diary's 4 votes became 5
        assertTrue(texts.toString(), texts.contains("该内容新增1个赞") && texts.contains("/共5赞"));
        assertTrue(texts.toString(), texts.contains("林设计"));
    }

    @Test
    public void aCollectOfTheDesignersGuideShowsInTheDesignersCollects() {
        logIn("1001", "小王");
        // Guide 401 is collected as 1001 from its detail page; tab 2 for its owner 1002 then shows
        // the collect with the collector's nickname.
        new Walker().start(StrategyDetailActivity.getStartIntent(app, 401)).click("tv_collect");

        logIn("1002", "林设计");
        List<String> texts = new Walker().start(InteractionActivity.getStartIntent(app, 2)).texts();
        assertTrue(texts.toString(), texts.contains("收藏了您的攻略") && texts.contains("水电改造全攻略"));
        assertTrue(texts.toString(), texts.contains("小王"));
    }

    @Test
    public void aCaseCollectedOnItsFeedCardReadsCollectedForThatUserInTheReopenedFeed() {
        Intent home = new Intent(app, HomeActivity.class);
        signIn("1001");
        // Scrolling new_recyclerview to position 4 reaches the case card whose tv_collect is
        // clicked; each new Walker starts home again, so the next look reads what the server now
        // holds.
        new Walker().start(home).scroll("new_recyclerview", 4).click("tv_collect");

        TextView card = (TextView) new Walker().start(home).scroll("new_recyclerview", 4).find("tv_collect");
        // Selected marks the card as collected by the signed-in user, and the text is the total
        // count, 1 after one collect.
        assertTrue(card.isSelected());
        assertEquals("1", card.getText().toString());
        // After switching to 1002 with its own session, the count stays 1 but the card is not
        // selected, because the collect belongs to 1001.
        signIn("1002");
        // the other user sees the count, not collected
        card = (TextView) new Walker().start(home).scroll("new_recyclerview", 4).find("tv_collect");
        assertFalse(card.isSelected());
        assertEquals("1", card.getText().toString());
    }

    /** Signs the user in with a session the stand-in holds, so that home keeps the user. */
    private static void signIn(String userId) {
        UserInfo user = new UserInfo();
        user.user_id = userId;
        // The session is built as session-<id>-1, so user 1001 gets session-1001-1; the same
        // string goes into UserInfo and into StubServer's sessions so the two match.
        user.session = "session-" + userId + "-1";
        MainApplication.getInstance().saveUserInfo(user);
        JSONObject session = new JSONObject();
        session.put("user_id", userId);
        session.put("session", user.session);
        StubServer.get().store().add("sessions", session);
    }

    private static void logIn(String userId, String nickname) {
        // Unlike signIn, this saves no session and adds nothing to StubServer, which is enough for
        // the detail and message screens used with it.
        UserInfo user = new UserInfo();
        user.user_id = userId;
        user.nickname = nickname;
        MainApplication.getInstance().saveUserInfo(user);
    }
}
