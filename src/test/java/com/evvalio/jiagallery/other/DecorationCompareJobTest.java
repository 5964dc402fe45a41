/*
 * One Robolectric test fills the decoration comparison form, picks a style from its grid and
 * submits. It then checks that one request reached the compare endpoint and reads the texts on the
 * result screen. setUp starts the stub server, resets the app and sets the located city and
 * district. The type helper fills a MenuEditableItem's input field.
 */
package com.evvalio.jiagallery.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.GridView;

import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.Walker;
import com.evvalio.jiagallery.widget.MenuEditableItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/**
 * Compare decoration offers: phone, area, budget and a style are sent and the result is shown,
 * the recommended budget in 万元 and the verdict by the budget against it.
 */
@RunWith(RobolectricTestRunner.class)
public class DecorationCompareJobTest {

    @Before
    public void setUp() {
        StubServer.start();
        Walker.freshApp();
        Walker.locatedIn("上海", "上海", "310100", "徐汇区");
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void comparingAnOfferShowsTheResult() {
        Application app = RuntimeEnvironment.getApplication();
        Walker walker = new Walker().start(DecorationCompareActivity.getStartIntent(app));

        type(walker, "tv_phone", "13800000006");
        type(walker, "tv_house_area", "100");
        type(walker, "tv_budget", "20");
        walker.click("tv_decoration_style");
        GridView styles = (GridView) walker.find("grid");
        // performItemClick is given the view, position and id of row 2, as a tap on the third
        // style would be.
        styles.performItemClick(styles.getChildAt(2), 2, styles.getItemIdAtPosition(2));
        walker.settle();
        // Two clicks are made, first btn_submit on the form and then submit_btn, and only after
        // both is one request expected.
        walker.click("btn_submit");
        walker.click("submit_btn");

        assertEquals(1, StubServer.get().requests("/hybrid/budget/compare").size());
        assertTrue(walker.current() instanceof DecorationCompareResultActivity);
        // the seed's 1000 元 a square metre: 100㎡ comes to 10万元, and a 20万 budget is twice that
        assertTrue(walker.texts().toString(), walker.texts().contains("10.0万元"));
        assertTrue(walker.texts().toString(), walker.texts().contains("土豪你好，您的预算非常充足"));
        assertTrue(walker.texts().toString(), walker.texts().contains("您的预算打败了全国99%的装修用户"));
    }

    /**
     * Focuses the item's input, sets the text and settles. The field is not enabled first.
     */
    private static void type(Walker walker, String id, String text) {
        android.widget.EditText field = ((MenuEditableItem) walker.find(id)).getRightView();
        field.requestFocus();
        field.setText(text);
        walker.settle();
    }
}
