/*
 * Walks the design-case features under Robolectric against StubServer. The tests cover filtering
 * the case list by a style, opening a case and its first picture, collecting and liking a case,
 * keeping the reservation page's case across a recreate, opening a recommended label's page, and
 * handling a link and a new intent on the decoration web page. Each test reaches its screen
 * through the activity's own start intent or a Walker tap. Results are read from the server's
 * recorded requests and store, or from the texts on screen.
 */
package com.evvalio.jiagallery.designcase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.Walker;
import com.evvalio.jiagallery.home.HomeActivity;
import com.evvalio.jiagallery.home.LableDetailActivity;
import com.evvalio.jiagallery.model.UserInfo;
import com.selsavex.android.data.entity.designcase.detail.DesignCase;
import com.selsavex.android.data.entity.home.ParamFilter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/**
 * Design cases: filter the case list by a style, open a case and see its pictures, collect it.
 * The stand-in server holds three cases (3001 现代简约, 3002 北欧, 3003 新中式), two pictures each,
 * and two without pictures (3004, 3005).
 */
@RunWith(RobolectricTestRunner.class)
public class DesignCaseJobsTest {

    @Before
    public void setUp() {
        StubServer.start();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void filteringByAStyleListsOnlyTheCasesOfThatStyle() {
        // the way a case's style tag opens the filtered list: category 风格 (2), label 北欧 (12)
        ParamFilter style = new ParamFilter();
        // The label id is set as the string "12", and the assertion below looks for it in the
        // search body.
        style.setCategoryId(2);
        style.setCategoryName("风格");
        style.setLabelIds("12");
        style.setLabelName("北欧");
        ArrayList<ParamFilter> filters = new ArrayList<>();
        filters.add(style);
        // getStarIntent is the activity's own factory for the filtered list.
        Walker walker = new Walker().start(FilterCasesActivity.getStarIntent(RuntimeEnvironment.getApplication(), filters));

        // lastSearch reads the most recent search body, which must carry label 12 in its
        // label_info_list.
        JSONObject last = lastSearch();
        assertTrue(last.toJSONString(), last.getJSONArray("label_info_list").toJSONString().contains("12"));
        List<String> texts = walker.texts();
        // Only the 北欧 case may be listed; the 现代简约 case must be filtered out.
        assertTrue(texts.toString(), texts.contains("120平北欧风三居室"));
        assertFalse(texts.toString(), texts.contains("90平现代简约两居室"));
    }

    @Test
    public void openingACaseShowsItsPicturesAndCollectingStoresIt() {
        // the user the way the login screen saves one (with its session)
        UserInfo user = new UserInfo();
        user.user_id = "90001";
        // The signToken is the session the server side checks when the collect is sent.
        user.signToken = "session-90001-1";
        MainApplication.getInstance().saveUserInfo(user);

        Walker walker = new Walker().start(SnapableActivity.getStarIntent(RuntimeEnvironment.getApplication(), "3001", 0));
        // the first case opened shows the swipe guide over it; any tap (here: back) closes it
        if (walker.current() instanceof CaseDetailGuideActivity) {
            walker.back();
        }
        assertTrue(walker.texts().toString(), walker.texts().contains("90平现代简约两居室"));
        RecyclerView page = (RecyclerView) walker.find("recycler_view");
        // header + the two pictures of the case come first
        assertTrue(page.getAdapter().getItemCount() >= 3);

        // Tapping cb_collect must leave exactly one case_collects record that matches both the
        // case and the user.
        walker.click("cb_collect");
        Map<String, Object> match = new HashMap<>();
        match.put("design_case_id", "3001");
        match.put("user_id", "90001");
        assertEquals(1, StubServer.get().store().find("case_collects", match).size());
    }

    @Test
    public void tappingTheFirstPictureOfACaseOpensThatPicture() {
        Walker walker = new Walker().start(SnapableActivity.getStarIntent(RuntimeEnvironment.getApplication(), "3001", 0));
        if (walker.current() instanceof CaseDetailGuideActivity) {
            walker.back();
        }
        // the header's cover comes first, then the case's first picture (5001)
        walker.click("cover_image#2");
        assertTrue(walker.describe(), walker.current() instanceof SnapablePicActivity);
        // The opened picture screen gets the picture id 5001 as its design_case_pic_id extra.
        assertEquals("5001", walker.current().getIntent().getStringExtra("design_case_pic_id"));
    }

    @Test
    public void aLikedCaseReopensLikedAndATapTakesTheLikeBack() {
        Walker.signIn("1001", "小王", "13800000001");
        Walker walker = new Walker().start(SnapableActivity.getStarIntent(RuntimeEnvironment.getApplication(), "3001", 0));
        if (walker.current() instanceof CaseDetailGuideActivity) {
            walker.back();
        }
        // The first tap likes the case for the signed-in user 1001.
        walker.click("cb_zan");

        // Opening the case again must load the liked state from the server; the count 4 includes
        // the like just made.
        walker.start(SnapableActivity.getStarIntent(RuntimeEnvironment.getApplication(), "3001", 0));
        CheckBox zan = (CheckBox) walker.find("cb_zan");
        assertTrue(zan.isChecked());
        assertEquals("4", zan.getText().toString());
        walker.click("cb_zan");
        // A tap on the liked box takes the like back with exactly one /vote/cancel request.
        assertEquals(1, StubServer.get().requests("/vote/cancel").size());
    }

    @Test
    public void aCasesReservationPageKeepsItsCaseWhenTheScreenTurns() {
        // The case carries two budget options, one decoration time and a designer, parsed the way
        // the server sends them.
        DesignCase designCase = JSON.parseObject("{\"id\":\"3001\",\"budget_list\":[\"5万以下\",\"5-10万\"],"
                + "\"decoration_time_list\":[{\"label_id\":1,\"label_name\":\"一个月内\"}],"
                + "\"designer\":{\"user_id\":\"1011\",\"account_name\":\"林设计\"}}", DesignCase.class);
        CaseDetailLastFragment last = new CaseDetailLastFragment();
        last.setDesignCase(designCase);
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // The page is capped at CREATED, so the recreate exercises only its create and saved-state
        // steps.
        host.get().getSupportFragmentManager().beginTransaction().add(last, "last")
                .setMaxLifecycle(last, Lifecycle.State.CREATED).commitNow();
        // turning the screen makes the page anew without the case handed to it; it comes back from the saved state
        host.recreate();
        last = (CaseDetailLastFragment) host.get().getSupportFragmentManager().findFragmentByTag("last");
        // getSubmitJson must still hold the restored case's id and the budget text 5-10万.
        JSONObject submit = JSON.parseObject(last.getSubmitJson());
        assertEquals("3001", submit.getString("design_case_id"));
        assertTrue(submit.getString("require_form"), submit.getString("require_form").contains("5-10万"));
    }

    @Test
    public void theCaseListShowsRecommendedLabelsAndOneOpensItsPage() {
        Walker walker = new Walker().start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // case_card opens the case list from home.
        walker.click("case_card");
        // the row of three recommended labels follows the fifth case of 全部
        walker.clickText("新中式");
        // Taps index 1, the second label in the recommended row.
        walker.tapItem("rv_design_case_tuijian", 1);
        assertTrue(walker.describe(), walker.current() instanceof LableDetailActivity);
        // The label page must show the 北欧风 label and a case title.
        assertTrue(walker.texts().toString(), walker.texts().containsAll(Arrays.asList("北欧风", "90平现代简约两居室")));
    }

    @Test
    public void aDecorationPageStaysOpenOnAChooseTenderLinkWithoutData() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DecorationDetailActivity.class);
        // The path extra names the page the web view loads.
        intent.putExtra("path", "/decoration/detail?id=1");
        Walker walker = new Walker().start(intent);
        // A choose_tender link that carries no data must leave the user on the decoration page.
        walker.followLink("tukuapp://tracker/choose_tender");
        assertTrue(walker.describe(), walker.current() instanceof DecorationDetailActivity);
    }

    @Test
    public void aDecorationPageBroughtBackWithAnotherPathLoadsThatPath() {
        ActivityController<DecorationDetailActivity> page = Robolectric.buildActivity(DecorationDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DecorationDetailActivity.class).putExtra("path", "/decoration/detail?id=1")).setup();
        // newIntent hands the running page a second path. The page must load id=2, followed by
        // further query parameters, as the '&' in the check shows.
        page.newIntent(new Intent(RuntimeEnvironment.getApplication(), DecorationDetailActivity.class).putExtra("path", "/decoration/detail?id=2"));
        WebView web = page.get().findViewById(R.id.handlewebview);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("/decoration/detail?id=2&"));
    }

    private static JSONObject lastSearch() {
        // Takes the last recorded search; with no search recorded, the index is -1 and get throws.
        List<StubServer.Recorded> searches = StubServer.get().requests("/hybrid/design-case/search");
        return searches.get(searches.size() - 1).json();
    }
}
