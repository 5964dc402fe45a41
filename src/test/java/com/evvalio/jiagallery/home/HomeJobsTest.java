/*
 * Robolectric tests of the home screen: the followed tab, the recommended cards, a campaign card,
 * the labels of the cases page, and the version check with its once-a-day upgrade prompt. setUp
 * starts StubServer and marks the user-preference screen as already shown, so home opens without
 * it. Tests seed or edit server data through StubServer.get().store(), drive screens with Walker,
 * and close home's first-start dialogs before they reach their subject. The helpers find a
 * fragment anywhere in the fragment tree, gather the visible texts under a view, click the
 * agreement dialog, advance the main looper's clock, and look up the dialog fragment tagged
 * "Upgrade".
 */
package com.evvalio.jiagallery.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSONObject;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.Walker;
import com.evvalio.jiagallery.designcase.DesignCaseIndexActivity;
import com.evvalio.jiagallery.home.fragment.home.MyFocusFragment;
import com.evvalio.jiagallery.showhome.NewShowHomeDetailActivity;
import com.evvalio.jiagallery.showhome.ShowHomeSpecialDetailActivity;
import com.evvalio.jiagallery.strategy.StrategyDetailActivity;
import com.evvalio.jiagallery.utils.SharePreferenceUtil;
import com.evvalio.jiagallery.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Home jobs: the recommended cards, the followed feed, a label's page, the upgrade prompt. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Before
    public void setUp() {
        StubServer.start();
        // The flag is set before any activity starts, so no test meets the preference screen
        // first.
        new SharePreferenceUtil(RuntimeEnvironment.getApplication()).setHasShownUserPrefer(true);
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void followedTabShowsTheItemsOfThePeopleTheUserFollows() {
        Walker.freshApp();
        UserInfo user = new UserInfo();
        user.user_id = "1001";
        // The app's saved user and the server's sessions row carry the same user id and session
        // value.
        user.session = "session-1001-1";
        MainApplication.getInstance().saveUserInfo(user);
        JSONObject session = new JSONObject();
        session.put("user_id", "1001");
        session.put("session", "session-1001-1");
        StubServer.get().store().add("sessions", session);
        JSONObject follow = new JSONObject();
        follow.put("user_id", "1001");
        follow.put("follow_user_id", "1002");
        // A single follows row, from 1001 to 1002; the feed shown below is checked against it.
        StubServer.get().store().add("follows", follow);

        Walker walker = new Walker().start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        walker.clickText("关注");
        // The 关注 tab must be page 0 of the viewpager.
        assertEquals(0, ((androidx.viewpager.widget.ViewPager) walker.find("viewpager")).getCurrentItem());

        // The first follow-action-record request must carry the signed-in user's id.
        assertEquals("1001", StubServer.get().requests("/user/follow-action-record").get(0).json().getString("user_id"));
        // Texts are gathered only under MyFocusFragment's view, so items on the other tabs of the
        // same activity do not count.
        List<String> shown = textsUnder(find(walker.current(), MyFocusFragment.class).getView());
        assertTrue(shown.toString(), shown.contains("90平现代简约两居室"));
        assertFalse(shown.toString(), shown.contains("晒晒我家的日式小客厅"));
    }

    @Test
    public void theRecommendedGuideAndShowHomeCardsOpenTheirPages() {
        Walker walker = new Walker().start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        walker.clickText("确定").clickText("同意"); // the permission prompt and the agreement over home
        walker.clickText("2天前").tap("cardView");
        assertTrue(walker.describe(), walker.current() instanceof NewShowHomeDetailActivity);
        assertTrue(walker.texts().toString(), walker.texts().contains("入住半年的小两居，客厅换了浅灰色沙发，整体很清爽。"));

        // back() returns the walker, so the next card is clicked on home again.
        walker.back().clickText("水电改造全攻略");
        assertTrue(walker.describe(), walker.current() instanceof StrategyDetailActivity);
        assertTrue(walker.texts().toString(), walker.texts().contains("第1步"));
    }

    @Test
    public void aCampaignWithOnlyOnePictureSoFarShowsOnHome() {
        JSONObject home = (JSONObject) StubServer.get().store().doc("home");
        // subList(1, 3).clear() removes items 1 and 2 from the stored list in place, so a
        // three-picture list keeps only its first picture. putDoc writes the edited doc back
        // before home loads it.
        home.getJSONObject("show_home_campaign").getJSONArray("image_list").subList(1, 3).clear();
        StubServer.get().store().putDoc("home", home);
        Walker walker = new Walker().start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        walker.clickText("确定").clickText("同意"); // the permission prompt and the agreement over home
        walker.clickText("1人参与征集");
        assertTrue(walker.describe(), walker.current() instanceof ShowHomeSpecialDetailActivity);
    }

    @Test
    public void aLabelOfTheCasesPageOpensItsPageWithItsCases() {
        Walker walker = new Walker().start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        walker.click("case_card");
        // The case card must lead to DesignCaseIndexActivity before its cover_image is clicked.
        assertTrue(walker.describe(), walker.current() instanceof DesignCaseIndexActivity);
        walker.click("cover_image");
        assertTrue(walker.describe(), walker.current() instanceof LableDetailActivity);
        List<String> texts = walker.texts();
        assertTrue(texts.toString(), texts.contains("小户型") && texts.contains("小空间的大智慧"));
        assertTrue(texts.toString(), texts.contains("90平现代简约两居室"));
        // a recommended label opens that label's page
        walker.clickText("北欧风");
        assertTrue(walker.describe(), walker.current() instanceof LableDetailActivity);
        assertTrue(walker.texts().toString(), walker.texts().contains("简洁、自然、明亮"));
    }

    @Test
    public void aNewerVersionOnTheServerIsOfferedOnHomeOnceADay() {
        // the seed holds a newer version than the app's own
        Walker walker = new Walker().startLauncher();
        assertTrue(walker.describe(), walker.current() instanceof HomeActivity);
        // Exactly one version check for this start.
        assertEquals(1, StubServer.get().requests("/version/check").size());
        // on a first start home asks for the phone and storage permissions (confirm, then allow),
        // then shows the updated agreement; agreeing lets the next prompt show
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        walker.settle();
        agree(walker);
        // waitFor advances the main looper by 2 s so that prompts posted with a delay can show.
        waitFor(walker, 2);
        DialogFragment upgrade = upgradeDialog(walker);
        assertNotNull("no upgrade prompt", upgrade);
        Dialog dialog = upgrade.getDialog();
        assertTrue(dialog.isShowing());
        // Texts are gathered under the dialog's own decor view, because the dialog's views are not
        // part of the activity's view tree.
        assertTrue(textsUnder(dialog.getWindow().getDecorView()).toString(),
                textsUnder(dialog.getWindow().getDecorView()).contains("发现新版本"));
        // close_btn is looked up by name at run time through getIdentifier.
        dialog.findViewById(RuntimeEnvironment.getApplication().getResources()
                .getIdentifier("close_btn", "id", RuntimeEnvironment.getApplication().getPackageName())).performClick();
        walker.settle();
        // After the close, no fragment with the tag remains, so the lookup returns null.
        assertNull(upgradeDialog(walker));

        // the same day, a later start does not ask again
        walker = new Walker().startLauncher();
        // Second launcher start on the same day; after the same 2 s wait, no prompt has been
        // added.
        waitFor(walker, 2);
        assertNull(upgradeDialog(walker));
    }

    @Test
    public void anAppAsNewAsTheLatestVersionIsNotOffered() {
        JSONObject version = (JSONObject) StubServer.get().store().doc("version");
        // The stored latest version becomes 1.0.0, the same value the app reports as app_version,
        // so the check must report no upgrade.
        version.put("version", "1.0.0");
        StubServer.get().store().putDoc("version", version);
        new Walker().startLauncher();
        assertEquals("1.0.0", StubServer.get().requests("/version/check").get(0).json().getString("app_version"));
        assertFalse(MainApplication.getInstance().getVersionResult().isNeedUpgrade());
    }

    private static void agree(Walker walker) {
        // Scans every shown dialog for the first one that is still showing and holds tv_agree,
        // clicks it and settles; if none qualifies it throws AssertionError, so a missing
        // agreement fails the test at once.
        int agreeId = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier("tv_agree", "id", RuntimeEnvironment.getApplication().getPackageName());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(agreeId) != null) {
                dialog.findViewById(agreeId).performClick();
                walker.settle();
                return;
            }
        }
        throw new AssertionError("no agreement dialog");
    }

    private static void waitFor(Walker walker, int seconds) {
        // idleFor moves the main looper's clock on by the given span and runs the delayed tasks
        // that fall due within it; settle then finishes what those tasks started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        walker.settle();
    }

    private static DialogFragment upgradeDialog(Walker walker) {
        // Returns null when no fragment has the tag; the cast throws if the current activity is
        // not a FragmentActivity.
        return (DialogFragment) ((FragmentActivity) walker.current()).getSupportFragmentManager().findFragmentByTag("Upgrade");
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(android.app.Activity activity, Class<T> type) {
        // A breadth-first walk over fragment managers. Each fragment's child manager is appended
        // to the list while the index loop runs, so nested fragments are visited after their
        // parents. The first instance of the type is returned, and IllegalStateException is thrown
        // when there is none.
        List<FragmentManager> managers = new ArrayList<>();
        managers.add(((FragmentActivity) activity).getSupportFragmentManager());
        for (int i = 0; i < managers.size(); i++) {
            for (Fragment f : managers.get(i).getFragments()) {
                if (type.isInstance(f)) {
                    return (T) f;
                }
                managers.add(f.getChildFragmentManager());
            }
        }
        throw new IllegalStateException("no " + type.getSimpleName());
    }

    private static List<String> textsUnder(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // An invisible or gone view ends the walk for its whole subtree, so hidden text is never
        // collected.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Text is trimmed before it is kept, and blank text is skipped: "  关注 " is stored as "关注",
        // and " " adds nothing.
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) {
            out.add(((TextView) v).getText().toString().trim());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
