/*
 * Drives search with Walker against StubServer. The first test opens home, taps search and checks
 * the hot words and the bracketed hint. It types a word to check the suggest request and a
 * suggestion, then submits to check the /hybrid/search/new request and the result tabs. Finally it
 * searches a second word and opens one of its cases. The second test starts SearchActivity
 * directly and checks the message for a word with no results. Requests are checked through the
 * JSON bodies StubServer recorded for each path.
 */
package com.evvalio.jiagallery.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.evvalio.jiagallery.Walker;
import com.evvalio.jiagallery.designcase.CaseDetailGuideActivity;
import com.evvalio.jiagallery.designcase.SnapableActivity;
import com.evvalio.jiagallery.home.HomeActivity;
import com.evvalio.jiagallery.utils.SharePreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;

/** Search from home: hot words, suggestions while typing, results in tabs, a result's screen. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    @Before
    public void setUp() {
        StubServer.start();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void typingSuggestsSubmittingListsResultsAndAResultOpensItsScreen() {
        // The flag is set before HomeActivity starts, so the activity can read it from its first
        // launch.
        new SharePreferenceUtil(RuntimeEnvironment.getApplication()).setHasShownUserPrefer(true);
        Walker walker = new Walker().start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        walker.click("search_button");
        assertTrue(walker.describe(), walker.current() instanceof SearchActivity);
        // the server's hot words, the first one as the box's hint
        List<String> texts = walker.texts();
        assertTrue(texts.toString(), texts.contains("小户型") && texts.contains("水电改造"));
        // The hint is matched with its brackets, as the exact string [现代简约], not as the bare word.
        assertTrue(texts.toString(), texts.contains("[现代简约]"));

        walker.type("search_src_text", "北欧");
        // get(0) reads the first recorded suggest request, so the 北欧 query must have been sent by
        // the time type returns.
        assertEquals("北欧", StubServer.get().requests("/hybrid/search/suggest").get(0).json().getString("query"));
        assertTrue(walker.texts().toString(), walker.texts().contains("北欧风日记：水电改造完成"));

        walker.click("search_button");
        // results of the first tab (cases) for the word, the tabs above them
        JSONObject asked = StubServer.get().requests("/hybrid/search/new").get(0).json();
        assertEquals("北欧", asked.getString("query"));
        texts = walker.texts();
        assertTrue(texts.toString(), texts.contains("案例") && texts.contains("日记") && texts.contains("设计师"));
        // the stored case of the word, which the home feed doesn't hold
        assertTrue(texts.toString(), texts.contains("120平北欧风三居室"));

        // The second search is checked only through its result text; the request assertion above
        // reads the first recorded search only.
        walker.type("search_src_text", "现代");
        walker.click("search_button");
        assertTrue(walker.texts().toString(), walker.texts().contains("90平现代简约两居室"));
        walker.clickText("90平现代简约两居室");
        // the first case opened shows the swipe guide over it; back closes it
        if (walker.current() instanceof CaseDetailGuideActivity) {
            walker.back();
        }
        assertTrue(walker.describe(), walker.current() instanceof SnapableActivity);
    }

    @Test
    public void aWordNothingMatchesSaysSoInTheResults() {
        Walker walker = new Walker().start(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        walker.type("search_src_text", "游泳池");
        walker.click("search_button");
        assertEquals("游泳池", StubServer.get().requests("/hybrid/search/new").get(0).json().getString("query"));
        // settle() runs pending work after the search request, so the empty-result text is on
        // screen before the texts are read.
        walker.settle();
        assertTrue(walker.texts().toString(), walker.texts().contains("没有找到与“游泳池”相关的内容"));
    }
}
