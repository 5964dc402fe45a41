/*
 * Drives the app through Walker, starting from the launcher or from a given Intent, against a stub
 * server that each test starts and stops. Each test checks the screen reached, its texts, and the
 * requests or stored records on the server. An empty interest pick must send nothing, and an own
 * comment must go after a long press, the popup and a confirm dialog. A web page link must open
 * the custom-made screen, and a push message must open a magazine.
 */
package com.evvalio.jiagallery;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.evvalio.jiagallery.comment.CommentActivity;
import com.evvalio.jiagallery.custommade.CustomMadeActivity;
import com.evvalio.jiagallery.home.HomeActivity;
import com.evvalio.jiagallery.magazine.MagazineDetailPageActivity;
import com.evvalio.jiagallery.prefer.UserPreferActivity;
import com.evvalio.jiagallery.showhome.NewShowHomeDetailActivity;
import com.evvalio.jiagallery.utils.SharePreferenceUtil;
import com.selsavex.android.hybrid.core.HybridActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Jobs reached the way the start command reaches them: the interest pick, a comment's delete, a web page's link, a push. */
@RunWith(RobolectricTestRunner.class)
public class WalkerJobsTest {

    private Application app;

    @Before
    public void setUp() {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void anEmptyInterestPickIsNotSent() {
        Walker walker = new Walker().startLauncher();
        walker.click("bottom_btn");
        // describe() is the failure message, so a failed check shows what the walker saw.
        assertTrue(walker.describe(), walker.current() instanceof UserPreferActivity);
        walker.click("submit_btn"); // disabled while nothing is picked
        assertTrue(walker.describe(), walker.current() instanceof UserPreferActivity);
        // Also checked on the server, since staying on the same screen alone would not prove that
        // nothing was sent.
        assertTrue(StubServer.get().requests("/interest/collect").isEmpty());
    }

    @Test
    public void anOwnCommentIsDeletedByALongPressThenThePopupAndTheConfirmDialog() {
        Walker.signIn("1001", "小王", "13800000001");
        Walker walker = new Walker().start(NewShowHomeDetailActivity.getStartIntent(app, "601"));
        walker.click("cb_comment");
        assertTrue(walker.describe(), walker.current() instanceof CommentActivity);

        walker.longPressItem("pull_to_refresh_listView", 1); // the newest: 小王's own
        walker.click("delete_tv");
        // The confirm dialog must be showing before its confirm button is clicked.
        assertTrue(walker.texts().toString(), walker.texts().contains("确定删除这条评论吗？"));
        walker.click("query_tv");

        // Both sides are checked: record 702 is gone from the server's comments store, and its
        // text is gone from the screen.
        assertNull(StubServer.get().store().get("comments", "702"));
        assertFalse(walker.texts().toString(), walker.texts().contains("谢谢！纠结了好久才定的。"));
    }

    @Test
    public void aLinkInTheWebPageOpensTheCustomMadeScreen() {
        Intent page = new Intent(app, HybridActivity.class).putExtra(HybridActivity.EXTRAS_URL_KEY, "http://wap.gallery.example/bid/user/requirement");
        Walker walker = new Walker().start(page);
        // The JSON in the link's params names the native screen to open; here custom_made must
        // lead to CustomMadeActivity.
        walker.followLink("zmzxapp://open/native?params={\"url\":\"custom_made\"}");
        assertTrue(walker.describe(), walker.current() instanceof CustomMadeActivity);
        assertTrue(walker.texts().toString(), walker.texts().contains("私人定制"));
    }

    @Test
    public void aPushMessageOpensTheMagazine() {
        // Sets the interest pick as already shown before the home screen starts.
        new SharePreferenceUtil(app).setHasShownUserPrefer(true);
        Walker walker = new Walker().start(new Intent(app, HomeActivity.class));
        // The id at the end of the push address picks the magazine whose page must then open with
        // its title.
        walker.push("tukuapp://Magazine_Detail_Page/601");
        assertTrue(walker.describe(), walker.current() instanceof MagazineDetailPageActivity);
        assertTrue(walker.texts().toString(), walker.texts().contains("最美的家"));
    }
}
