/*
 * Signs user 1001 in before each test and opens InteractionActivity at the tab index given to
 * getStartIntent: 0 for comments and 3 for notices. The cross-user test signs in as 1002 and posts
 * a comment on show-home 601 through CommentActivity. It then signs back in as 1001 and expects
 * that comment, the 评论了您的晒家 label and the poster's nickname in tab 0. Signing in here is only
 * saving a UserInfo in MainApplication, and tearDown logs out and stops StubServer.
 */
package com.evvalio.jiagallery.interaction;

import static org.junit.Assert.assertTrue;

import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.Walker;
import com.evvalio.jiagallery.comment.CommentActivity;
import com.evvalio.jiagallery.model.UserInfo;
import com.evvalio.jiagallery.showhome.NewShowHomeDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The interaction box shows the comments on the user's posts and the notices sent to the user; a
 * comment another user posts on the user's show-home comes in.
 */
@RunWith(RobolectricTestRunner.class)
public class InteractionActivityTest {

    /**
     * A new Walker is made in setUp for each test; the cross-user test drives the other user's
     * screens with a second Walker.
     */
    private Walker walker;

    @Before
    public void setUp() {
        StubServer.start();
        walker = new Walker();
        UserInfo user = new UserInfo();
        user.user_id = "1001";
        user.nickname = "小王";
        MainApplication.getInstance().saveUserInfo(user);
    }

    @After
    public void tearDown() {
        StubServer.stop();
        MainApplication.getInstance().loginOut();
    }

    @Test
    public void showsTheCommentsOnTheUsersPosts() {
        walker.start(InteractionActivity.getStartIntent(RuntimeEnvironment.getApplication(), 0));
        assertTrue(walker.texts().toString(), walker.texts().contains("配色很好看，橱柜是哪家的？"));
        // Each comment row shows its sender's nickname next to the text.
        assertTrue(walker.texts().contains("小林"));
    }

    @Test
    public void anotherUsersCommentOnTheUsersShowHomeComesIn() {
        // Switching users only replaces the saved UserInfo; the comment is sent as 1002 because
        // that is the saved user when send_text is clicked.
        logIn("1002", "林设计");
        Walker other = new Walker().start(NewShowHomeDetailActivity.getStartIntent(RuntimeEnvironment.getApplication(), "601"));
        other.click("cb_comment");
        assertTrue(other.describe(), other.current() instanceof CommentActivity);
        other.tap("comment_et");
        other.type("comment_et", "阳台的绿植是什么品种？");
        other.click("send_text");

        logIn("1001", "小王");
        // The activity is started after the comment was stored, so tab 0 lists it with its label
        // and the sender's nickname.
        walker.start(InteractionActivity.getStartIntent(RuntimeEnvironment.getApplication(), 0));
        assertTrue(walker.texts().toString(), walker.texts().contains("阳台的绿植是什么品种？"));
        assertTrue(walker.texts().contains("评论了您的晒家"));
        assertTrue(walker.texts().contains("林设计"));
    }

    private static void logIn(String userId, String nickname) {
        // Saves a UserInfo with only an id and a nickname; no session is set and nothing is added
        // to StubServer.
        UserInfo user = new UserInfo();
        user.user_id = userId;
        user.nickname = nickname;
        MainApplication.getInstance().saveUserInfo(user);
    }

    @Test
    public void showsTheNoticesSentToTheUser() {
        // Tab 3 lists the notices sent to the signed-in user.
        walker.start(InteractionActivity.getStartIntent(RuntimeEnvironment.getApplication(), 3));
        assertTrue(walker.texts().toString(), walker.texts().contains("你的日记《我家的新厨房》被推荐到首页"));
    }
}
