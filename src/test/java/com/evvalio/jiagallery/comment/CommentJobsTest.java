/*
 * Drives the comment screens end to end against StubServer, which is started before and stopped
 * after each test. A test signs a user in with Walker.signIn and opens the comment list through
 * the show-home detail's comment button (openComments). It then finds rows by their text with
 * positionOf and acts through send or the list's own click and long-click listeners. Finally it
 * checks both the texts on screen and the records StubServer's store now holds. Store lookups
 * match on exact content, so each posted text also serves as its key in the store.
 */
package com.evvalio.jiagallery.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.Walker;
import com.evvalio.jiagallery.comment.reply.CommentReplyActivity;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.showhome.NewShowHomeDetailActivity;
import com.evvalio.jiagallery.widget.pull.PullToRefreshListView;
import com.selsavex.android.data.entity.comment.CommentResponse.CommentItem;
import com.selsavex.android.hybrid.core.HybridActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

/**
 * Comments on a show-home through their screens with the stand-in server: read them, post one,
 * reply to someone else's, delete one's own; the replies a user received; the comment box
 * (CommentFragment) of a show-home's detail. The server holds two
 * comments on show-home 601: 701 by 林设计 (1002) and 702, 小王's (1001) reply to it.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentJobsTest {

    @Before
    public void setUp() {
        // Every screen opened below sends its requests to StubServer, so it must be running before
        // any Walker starts; tearDown stops it again.
        StubServer.start();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /** The show-home's detail, then its bottom bar's comment button. */
    private static Walker openComments(String showHomeId) {
        Walker walker = new Walker().start(NewShowHomeDetailActivity.getStartIntent(MainApplication.getInstance(), showHomeId));
        walker.click("cb_comment");
        // Fails at once with Walker's description of the current screen if the button did not lead
        // to CommentActivity, so later failures point at the list rather than at navigation.
        assertTrue(walker.describe(), walker.current() instanceof CommentActivity);
        return walker;
    }

    private static ListView list(Walker walker) {
        // The comment list sits inside a pull-to-refresh wrapper, and the inner ListView is the
        // one that holds the adapter positions the helpers index.
        return ((PullToRefreshListView) walker.find("pull_to_refresh_listView")).getRefreshableView();
    }

    /** The row of the list showing this comment text (position as the list counts, header included). */
    private static int positionOf(ListView list, String content) {
        // Checks every adapter position, not only the children on screen, so a row below the fold
        // is still found; header rows and anything else that is not a CommentItem are skipped.
        for (int p = 0; p < list.getCount(); p++) {
            Object item = list.getItemAtPosition(p);
            if (item instanceof CommentItem
                    && content.equals(((CommentItem) item).getContent())) {
                return p;
            }
        }
        // Throwing here, rather than returning -1, makes a missing comment fail with its text
        // instead of breaking the index arithmetic in the callers.
        throw new AssertionError("no row '" + content + "'");
    }

    private static void send(Walker walker, String text) {
        // The tap comes before typing, as it would for a user;
        // postingWithoutALoginOpensTheLoginScreen shows this tap is where a signed-out user is
        // sent to LoginActivity.
        walker.tap("comment_et");
        walker.type("comment_et", text);
        walker.click("send_text");
    }

    private static List<JSONObject> comments(String content) {
        // Matches on the whole content string, so a test that posts a unique text gets back only
        // its own records.
        return StubServer.get().store().find("comments", Collections.singletonMap("content", content));
    }

    @Test
    public void readAndPostAComment() {
        Walker.signIn("1001", "小王", null);
        Walker walker = openComments("601");
        // the newest first: 小王's reply quoting 林设计's comment, then (scrolled to) that comment
        List<String> texts = walker.texts();
        assertTrue(texts.toString(), texts.contains("谢谢！纠结了好久才定的。"));
        ListView list = list(walker);
        // setSelection scrolls the older comment's row into the laid-out range, and settle lets
        // the list redraw before its texts are read.
        list.setSelection(positionOf(list, "沙发颜色选得很好，和地板很搭。"));
        walker.settle();
        assertTrue(walker.texts().toString(), walker.texts().contains("沙发颜色选得很好，和地板很搭。"));

        send(walker, "书架是定做的吗？");
        List<JSONObject> stored = comments("书架是定做的吗？");
        // Exactly one record shows the text was posted once; the sender, target id and
        // target_object are the values the app filled in from the signed-in user and the opened
        // show-home.
        assertEquals(1, stored.size());
        assertEquals("1001", stored.get(0).getString("sender_id"));
        assertEquals("601", stored.get(0).getString("target_id"));
        assertEquals("7", stored.get(0).getString("target_object"));
        // Show-home 601 started with two comments (701 and 702), so one new post makes the stored
        // count 3.
        assertEquals(3, StubServer.get().store().get("show_homes", "601").getIntValue("comment_count"));

        // back on the show-home its comments are reloaded; a fresh load of the list has it first
        walker.back();
        // The detail's comment preview joins the nickname and the text with '：'.
        assertTrue(walker.texts().toString(), walker.texts().contains("小王：书架是定做的吗？"));
        walker.click("cb_comment");
        assertEquals("书架是定做的吗？", firstComment(walker));
    }

    /**
     * Returns the content of the first CommentItem in adapter order, skipping the header; null
     * when the list holds no comment, which the caller's assertEquals then reports as a mismatch.
     */
    private static String firstComment(Walker walker) {
        ListView list = list(walker);
        for (int p = 0; p < list.getCount(); p++) {
            Object item = list.getItemAtPosition(p);
            if (item instanceof CommentItem) {
                return ((CommentItem) item).getContent();
            }
        }
        return null;
    }

    @Test
    public void postACommentFromTheShowHomesCommentBox() {
        Walker.signIn("1001", "小王", null);
        // This test opens show-home 602 and uses tv_comment, which shows a dialog instead of
        // opening CommentActivity, so the dialog's own views are driven directly.
        Walker walker = new Walker().start(NewShowHomeDetailActivity.getStartIntent(MainApplication.getInstance(), "602"));
        walker.click("tv_comment");
        android.app.Dialog box = ShadowDialog.getLatestDialog();
        assertTrue(box.isShowing());
        ((android.widget.EditText) box.findViewById(R.id.comment_et)).setText("花架在哪里买的？");
        walker.settle();
        box.findViewById(R.id.send_text).performClick();
        walker.settle();

        List<JSONObject> stored = comments("花架在哪里买的？");
        assertEquals(1, stored.size());
        assertEquals("602", stored.get(0).getString("target_id"));
        // After a successful send the box is closed and the detail's preview already lists the new
        // comment.
        assertFalse(box.isShowing());
        assertTrue(walker.texts().toString(), walker.texts().contains("小王：花架在哪里买的？"));
    }

    @Test
    public void replyToSomeoneElsesComment() {
        Walker.signIn("1001", "小王", null);
        Walker walker = openComments("601");
        ListView list = list(walker);
        int row = positionOf(list, "沙发颜色选得很好，和地板很搭。");
        // ListView numbers its children from the first visible position, so the child for adapter
        // row 3 when row 1 is first visible is getChildAt(2).
        list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, list.getItemIdAtPosition(row));
        walker.settle();
        send(walker, "地板是什么牌子的？");

        List<JSONObject> stored = comments("地板是什么牌子的？");
        assertEquals(1, stored.size());
        // The reply's parent_id is the clicked comment 701, and its receiver is 701's sender 1002,
        // both taken from the row that was clicked.
        assertEquals(701, stored.get(0).getIntValue("parent_id"));
        assertEquals("1002", stored.get(0).getString("receiver_id"));

        // 林设计 finds it among the replies received, opened by a web page's link (open/native "review_list", the user id as data)
        Walker.signIn("1002", "林设计", null);
        walker.start(new Intent(MainApplication.getInstance(), HybridActivity.class)
                .putExtra(HybridActivity.EXTRAS_URL_KEY, "http://wap.gallery.example/bid/user/requirement"));
        walker.followLink("zmzxapp://open/native?params={\"url\":\"review_list\",\"data\":\"1002\"}");
        assertTrue(walker.describe(), walker.current() instanceof CommentReplyActivity);
        // The joined string is searched with contains, so the reply is found even when it is shown
        // inside a longer line.
        assertTrue(walker.texts().toString(), walker.texts().toString().contains("地板是什么牌子的？"));
    }

    @Test
    public void deleteOnesOwnComment() {
        Walker.signIn("1001", "小王", null);
        Walker walker = openComments("601");
        ListView list = list(walker);
        int row = positionOf(list, "谢谢！纠结了好久才定的。");
        // The long-click listener is called directly, with the same child-index arithmetic as in
        // replyToSomeoneElsesComment.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row - list.getFirstVisiblePosition()), row, list.getItemIdAtPosition(row));
        walker.settle();

        // The action menu is a popup window, reached through Robolectric's shadow of the
        // application.
        View menu = org.robolectric.Shadows.shadowOf(MainApplication.getInstance()).getLatestPopupWindow().getContentView();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.delete_tv).getVisibility());
        menu.findViewById(R.id.delete_tv).performClick();
        walker.settle();
        // Delete asks for confirmation in a dialog, and comment 702 is removed from the store only
        // after query_tv confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.query_tv).performClick();
        walker.settle();

        assertNull(StubServer.get().store().get("comments", "702"));
        assertFalse(walker.texts().toString(), walker.texts().contains("谢谢！纠结了好久才定的。"));
        // Two comments minus the deleted reply leaves a count of 1.
        assertEquals(1, StubServer.get().store().get("show_homes", "601").getIntValue("comment_count"));
    }

    @Test
    public void someoneElsesCommentOffersNoDelete() {
        Walker.signIn("1001", "小王", null);
        Walker walker = openComments("601");
        ListView list = list(walker);
        int row = positionOf(list, "沙发颜色选得很好，和地板很搭。");
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row - list.getFirstVisiblePosition()), row, list.getItemIdAtPosition(row));
        walker.settle();

        View menu = org.robolectric.Shadows.shadowOf(MainApplication.getInstance()).getLatestPopupWindow().getContentView();
        // Comment 701 was sent by user 1002, not by the signed-in 1001, so the same popup hides
        // delete_tv (GONE).
        assertEquals(View.GONE, menu.findViewById(R.id.delete_tv).getVisibility());
    }

    @Test
    public void postingWithoutALoginOpensTheLoginScreen() {
        // No user is signed in here, so the tap lands on LoginActivity, and /review/submit is
        // never requested.
        Walker walker = openComments("601");
        walker.tap("comment_et");
        assertTrue(walker.describe(), walker.current() instanceof LoginActivity);
        assertTrue(StubServer.get().requests("/review/submit").isEmpty());
    }
}
