package com.evvalio.jiagallery.interaction;

import static org.junit.Assert.assertTrue;

import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.Walker;
import com.evvalio.jiagallery.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The interaction box shows the comments on the user's posts and the notices sent to the user. */
@RunWith(RobolectricTestRunner.class)
public class InteractionActivityTest {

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
        assertTrue(walker.texts().contains("小林"));
    }

    @Test
    public void showsTheNoticesSentToTheUser() {
        walker.start(InteractionActivity.getStartIntent(RuntimeEnvironment.getApplication(), 3));
        assertTrue(walker.texts().toString(), walker.texts().contains("你的日记《我家的新厨房》被推荐到首页"));
    }
}
