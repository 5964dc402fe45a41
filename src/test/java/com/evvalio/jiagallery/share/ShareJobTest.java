/*
 * Opens the detail of diary 302, presses its share button and taps platform choices on the share
 * screen, checking the toast each tap leaves. The platform apps are not installed under
 * Robolectric, so each tap ends in a not-installed toast and the share screen stays current. One
 * test shares from the author's page and checks that no diary share-count request was recorded.
 * Another starts the share screen directly with a picture path that has no file behind it.
 */
package com.evvalio.jiagallery.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evvalio.jiagallery.Walker;
import com.evvalio.jiagallery.diary.NewLiveDiaryDetailActivity;
import com.evvalio.jiagallery.mine.InfoUserActivity;
import com.selsavex.share.obj.ShareModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

/**
 * Sharing a diary: its share button shows the share choices; WeChat, Weibo and QQ are not
 * installed here, and each choice shows the answer its platform gives.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {

    @Before
    public void setUp() {
        StubServer.start();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void sharingADiaryShowsTheChoicesAndEachPlatformsAnswer() {
        Walker walker = new Walker().start(NewLiveDiaryDetailActivity.getStartIntent(RuntimeEnvironment.getApplication(), "302"));
        // ibtn_right on the diary detail opens the share screen.
        walker.click("ibtn_right");

        assertEquals(ShareActivity.class, walker.current().getClass());
        List<String> choices = walker.texts();
        assertTrue(choices.toString(), choices.containsAll(java.util.Arrays.asList("微信好友", "朋友圈", "新浪微博", "QQ空间")));

        walker.click("img_share_weichat");
        // ShadowToast keeps the latest toast text, so each check reads the toast left by the tap
        // just made.
        assertEquals("微信未安装", ShadowToast.getTextOfLatestToast());
        assertEquals(ShareActivity.class, walker.current().getClass());

        walker.click("img_share_sina");
        assertEquals("微博未安装", ShadowToast.getTextOfLatestToast());

        walker.click("img_share_qzone");
        assertEquals("QQ未安装", ShadowToast.getTextOfLatestToast());
        assertEquals(ShareActivity.class, walker.current().getClass());
    }

    @Test
    public void sharingADiaryToMomentsWithoutWeChatShowsThatItWasNotSent() {
        Walker walker = new Walker().start(NewLiveDiaryDetailActivity.getStartIntent(RuntimeEnvironment.getApplication(), "302"));
        walker.click("ibtn_right");

        walker.click("img_share_friend");
        assertEquals("微信未安装", ShadowToast.getTextOfLatestToast());
        assertEquals(ShareActivity.class, walker.current().getClass());
    }

    @Test
    public void sharingTheAuthorsPageFromADiaryDoesNotCountAsAShareOfTheDiary() {
        Walker walker = new Walker().start(NewLiveDiaryDetailActivity.getStartIntent(RuntimeEnvironment.getApplication(), "302"));
        // The author's picture opens the user page, whose own ibtn_right shares that page.
        walker.click("img_head1");
        assertEquals(InfoUserActivity.class, walker.current().getClass());
        walker.click("ibtn_right");

        walker.click("img_share_weichat");
        assertEquals("微信未安装", ShadowToast.getTextOfLatestToast());
        // No share-count request for the diary may be recorded when the user page is shared.
        assertEquals(0, StubServer.get().requests("/hybrid/live-diary/share-count/add").size());
    }

    @Test
    public void sharingAMissingPictureToAWeChatFriendShowsThatThePictureIsMissing() {
        ShareModel model = new ShareModel();
        model.title = "客厅";
        // A path with no file behind it: the missing-picture toast must show instead of the
        // not-installed one.
        model.imagePath = "/missing/room.png";
        Walker walker = new Walker().start(ShareActivity.getStartIntent(RuntimeEnvironment.getApplication(), model));

        walker.click("img_share_weichat");
        assertEquals("图片不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(ShareActivity.class, walker.current().getClass());
    }
}
