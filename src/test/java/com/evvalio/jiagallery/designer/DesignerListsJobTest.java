/*
 * Drives the designer screens through Walker against a StubServer that is started for each test,
 * with user 1001 saved as the logged-in user. One test opens designer 1002's page, goes to its
 * case list, and comes back to reach its guide list. Another routes the case-list endpoint to a
 * 500 reply, calls DesignerInteractor directly, and collects the status code the listener
 * receives. The third reaches ranking lists through links followed from a hybrid web page, then
 * opens the designer list and the recommendation list by plain intents. tearDown stops the server
 * that setUp started.
 */
package com.evvalio.jiagallery.designer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.Walker;
import com.evvalio.jiagallery.mine.InfoDesignActivity;
import com.evvalio.jiagallery.mine.InfoListCaseActivity;
import com.evvalio.jiagallery.mine.InfoListStrategyActivity;
import com.evvalio.jiagallery.mine.designer.DesignListActivity;
import com.evvalio.jiagallery.model.UserInfo;
import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.api.designer.DesignerInteractor;
import com.selsavex.android.data.entity.designcase.detail.HomePageCaseResult;
import com.selsavex.android.hybrid.core.HybridActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Handlers;
import stubserver.StubServer;

/** A designer's page with its case and guide lists, and the designer lists a user browses. */
@RunWith(RobolectricTestRunner.class)
public class DesignerListsJobTest {

    /**
     * The server starts first, then Walker.freshApp resets the app, and only then is the user
     * saved, so the user lands in this test's app instance.
     */
    @Before
    public void setUp() {
        StubServer.start();
        Walker.freshApp();
        UserInfo user = new UserInfo();
        user.user_id = "1001";
        user.nickname = "小王";
        MainApplication.getInstance().saveUserInfo(user);
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * Builds an explicit intent for an activity class on Robolectric's application, for screens
     * that have no start-intent factory of their own.
     */
    private static Intent screen(Class<?> activity) {
        return new Intent(RuntimeEnvironment.getApplication(), activity);
    }

    @Test
    public void aDesignersPageShowsTheDesignerAndListsTheirCasesAndGuides() {
        // 1002 is the designer's user id; the page must show the designer's city, fee range and a
        // guide title before any tap.
        Walker walker = new Walker().start(InfoDesignActivity.getStartIntent(RuntimeEnvironment.getApplication(), 1002));
        List<String> page = walker.texts();
        assertTrue(page.toString(), page.contains("上海 (接收跨城市)"));
        assertTrue(page.toString(), page.contains("100-200元/㎡"));
        assertTrue(page.toString(), page.contains("水电改造全攻略"));

        // Tapping the case block must open the case list, whose rows carry case titles and a
        // joined style, room and area line.
        walker.click("ly_case");
        assertTrue(walker.describe(), walker.current() instanceof InfoListCaseActivity);
        List<String> cases = walker.texts();
        assertTrue(cases.toString(), cases.contains("林设计的方案"));
        assertTrue(cases.toString(), cases.contains("90平现代简约两居室"));
        assertTrue(cases.toString(), cases.contains("北欧 | 三居室 | 120"));

        // back() returns to the designer page, so the guide block is tapped in the same walk.
        walker.back().click("ly_strategy");
        assertTrue(walker.describe(), walker.current() instanceof InfoListStrategyActivity);
        assertTrue(walker.texts().toString(), walker.texts().contains("水电改造全攻略"));
    }

    @Test
    public void aDesignersCaseListTheServerFailsToGiveIsReportedAsFailed() {
        // Only this route is overridden: any POST to the case-list path now answers HTTP 500 with
        // the body Handlers.fail builds, so the failure callback is the one expected.
        StubServer.get().route("POST", "/hybrid/designer/design-case/list", req -> new StubServer.Reply(500, Handlers.fail("服务器错误")));
        Walker walker = new Walker();
        // Final so the anonymous listener can add to it; it gathers every status code passed to
        // onApiFailure.
        final List<Integer> failures = new ArrayList<>();
        new DesignerInteractor().getDesignCaseOfDesigner(1002, 0, 5, new OnApiListener<HomePageCaseResult>() {
            // Success does nothing: a success would leave failures empty and the equality below
            // would fail.
            @Override
            public void onApiSuccess(String tag, HomePageCaseResult result) {
            }

            @Override
            public void onApiFailure(String tag, int statusCode, Exception e) {
                failures.add(statusCode);
            }
        });
        // The Walker is built without a screen; settle() runs before the check so the reply has
        // had its turn to reach the listener.
        walker.settle();
        // Exactly one failure, with code 500, must be recorded; an empty list or a second callback
        // both fail this equality.
        assertEquals(Arrays.asList(500), failures);
    }

    @Test
    public void theDesignerListsShowOneRowADesigner() {
        // a link in a web page (open/native "designer_rank_detail", the rank id as data) opens the rank
        Walker rank = new Walker().start(screen(HybridActivity.class)
                .putExtra(HybridActivity.EXTRAS_URL_KEY, "http://wap.gallery.example/bid/user/requirement"));
        // The params JSON names the native screen and passes the rank id as the string data, here
        // rank 1.
        rank.followLink("zmzxapp://open/native?params={\"url\":\"designer_rank_detail\",\"data\":\"1\"}");
        assertTrue(rank.describe(), rank.current() instanceof MostPopularDesignerListActivity);
        List<String> ranked = rank.texts();
        assertTrue(ranked.toString(), ranked.contains("本月人气设计师榜"));
        assertTrue(ranked.toString(), ranked.contains("TOP1"));
        assertTrue(ranked.toString(), ranked.contains("方案3"));
        // another rank lists its own designers
        rank.back().followLink("zmzxapp://open/native?params={\"url\":\"designer_rank_detail\",\"data\":\"2\"}");
        List<String> rising = rank.texts();
        assertTrue(rising.toString(), rising.contains("本月新锐设计师榜") && rising.contains("周小雨"));
        // Rank 2 must not list the designer shown in rank 1, which shows each rank loads its own
        // rows instead of reusing the previous list.
        assertFalse(rising.toString(), rising.contains("林设计"));

        // The designer list and the recommendation list open through screen(), each in its own new
        // Walker.
        List<String> found = new Walker().start(screen(DesignListActivity.class)).texts();
        assertTrue(found.toString(), found.contains("林设计"));
        // The row joins the fee range and the case count in one string; the count 3 matches
        // designer 1002's three seeded cases.
        assertTrue(found.toString(), found.contains("设计费：100-200元/㎡ | 方案：3"));

        List<String> recommended = new Walker().start(screen(RecommendDesignForMeActivity.class)).texts();
        assertTrue(recommended.toString(), recommended.contains("林设计"));
        assertTrue(recommended.toString(), recommended.contains("[120平北欧风三居室] 北欧|三居室|120"));
    }
}
