package com.evvalio.jiagallery.designcase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.Walker;
import com.evvalio.jiagallery.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/**
 * Design cases: filter the case list by a style, open a case and see its pictures, collect it.
 * The stand-in server holds three cases (3001 现代简约, 3002 北欧, 3003 新中式), two pictures each.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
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
        Walker walker = new Walker().start(new Intent(RuntimeEnvironment.getApplication(), DesignCaseIndexActivity.class));
        assertTrue(walker.texts().contains("90平现代简约两居室"));

        walker.click("ibtn_right");
        PopupWindow filter = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(filter);
        View panel = filter.getContentView();
        RecyclerView styles = (RecyclerView) panel.findViewById(R.id.recycler_view2);
        styles.measure(0, 0);
        styles.layout(0, 0, 1080, 600);
        // second style of the "风格" column: 北欧 (label 12)
        styles.getChildAt(1).findViewById(R.id.text_view).performClick();
        panel.findViewById(R.id.btn_choose).performClick();
        walker.settle();

        JSONObject last = lastSearch();
        assertTrue(last.toJSONString(), last.getJSONArray("label_info_list").toJSONString().contains("\"12\""));
        List<String> texts = walker.texts();
        assertTrue(texts.toString(), texts.contains("120平北欧风三居室"));
        assertFalse(texts.toString(), texts.contains("90平现代简约两居室"));
    }

    @Test
    public void openingACaseShowsItsPicturesAndCollectingStoresIt() {
        UserInfo user = new UserInfo();
        user.user_id = "90001";
        MainApplication.getInstance().saveUserInfo(user);

        Walker walker = new Walker().start(SnapableActivity.getStarIntent(RuntimeEnvironment.getApplication(), "3001", 0));
        assertTrue(walker.texts().toString(), walker.texts().contains("90平现代简约两居室"));
        RecyclerView page = (RecyclerView) walker.find("recycler_view");
        // header + the two pictures of the case come first
        assertTrue(page.getAdapter().getItemCount() >= 3);
        assertEquals(View.GONE, walker.find("loading_view").getVisibility());

        walker.click("cb_collect");
        Map<String, Object> match = new HashMap<>();
        match.put("design_case_id", "3001");
        match.put("user_id", "90001");
        assertEquals(1, StubServer.get().store().find("case_collects", match).size());
    }

    private static JSONObject lastSearch() {
        List<StubServer.Recorded> searches = StubServer.get().requests("/hybrid/design-case/search");
        return searches.get(searches.size() - 1).json();
    }
}
