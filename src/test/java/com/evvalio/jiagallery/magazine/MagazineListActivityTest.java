/*
 * A Robolectric test that drives the magazine list through Walker against StubServer, following it
 * from the list of issues to an issue's pages and on to the case its source points at.
 */
package com.evvalio.jiagallery.magazine;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import com.evvalio.jiagallery.Walker;
import com.evvalio.jiagallery.designcase.CaseDetailGuideActivity;
import com.evvalio.jiagallery.designcase.SnapableActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

/**
 * Reading a magazine: the list shows the issues the server holds, an issue opens its pages and a
 * page's source opens its case.
 */
@RunWith(RobolectricTestRunner.class)
public class MagazineListActivityTest {

    @Before
    public void setUp() {
        StubServer.start();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void listsTheIssuesAndOpensOne() {
        Walker walker = new Walker().start(new Intent(RuntimeEnvironment.getApplication(), MagazineListActivity.class));
        List<String> texts = walker.texts();
        assertTrue(texts.toString(), texts.contains("最美的家"));
        assertTrue(texts.toString(), texts.contains("Vol · 01"));

        // Tapping the first row opens that issue's page screen.
        walker.tapItem("recycler_view", 0);
        assertTrue(walker.describe(), walker.current() instanceof MagazineDetailPageActivity);
        assertTrue(walker.texts().toString(), walker.texts().contains("温暖的北欧小宅"));

        // the page's source opens the case it comes from
        walker.click("source_from");
        // The source link may first show CaseDetailGuideActivity; pressing back closes it to
        // reveal the case screen under it.
        if (walker.current() instanceof CaseDetailGuideActivity) {
            walker.back();
        }
        assertTrue(walker.describe(), walker.current() instanceof SnapableActivity);
        assertTrue(walker.texts().toString(), walker.texts().contains("90平现代简约两居室"));
    }
}
