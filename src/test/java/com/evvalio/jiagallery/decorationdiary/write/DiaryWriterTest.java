/*
 * Walks the diary flow from EditDiaryInfoActivity through StyleSelectActivity and
 * WriteDiaryActivity to MyDiaryActivity under Robolectric, with a StubServer as the backend. A
 * logged-in user is saved first so the stored diary can be found by user_id. The test then checks
 * both the server store and the texts on screen.
 */
package com.evvalio.jiagallery.decorationdiary.write;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.Walker;
import com.evvalio.jiagallery.decorationdiary.diarylist.MyDiaryActivity;
import com.evvalio.jiagallery.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;

/**
 * The older decoration diary: fill in the diary's info with a style, save it, write an entry and
 * see both in "my diary".
 */
@RunWith(RobolectricTestRunner.class)
public class DiaryWriterTest {

    @Before
    public void setUp() {
        StubServer.start();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void writeADiaryWithAStyleAndSeeItInMyDiary() {
        Walker walker = new Walker();
        UserInfo user = new UserInfo();
        user.user_id = "1001";
        // Diaries are stored under this user_id, which the store lookup below uses.
        MainApplication.getInstance().saveUserInfo(user);

        // the way my diary's write button opens the info editor
        walker.start(new Intent(RuntimeEnvironment.getApplication(), EditDiaryInfoActivity.class));
        EditDiaryInfoActivity info = (EditDiaryInfoActivity) walker.current();
        fill(walker, "diary_title", "我的北欧小家");
        fill(walker, "diary_area", "89");
        walker.click("diary_house");
        // The house choice opens in a pop-up window, so its confirm button is found in that
        // window's content view and clicked directly.
        info.getPopWindow().getContentView().findViewById(R.id.btn_positive).performClick();
        walker.settle();

        walker.click("diary_style");
        assertTrue(walker.describe(), walker.current() instanceof StyleSelectActivity);
        // The first grid item is expected to be 欧式, as the assertion after submit checks.
        walker.tapItem("grid", 0);
        walker.click("btn_submit");
        assertTrue(walker.texts().toString(), walker.texts().contains("[ 欧式 ]"));

        // a new diary goes on to its first entry
        walker.click("btn_right");
        assertTrue(walker.describe(), walker.current() instanceof WriteDiaryActivity);
        JSONObject stored = StubServer.get().store().findOne("user_diaries", stubserver.Store.one("user_id", "1001"));
        // style_values holds the chosen style's name as plain text.
        assertEquals("欧式", stored.getString("style_values"));

        walker.type("diary_input", "水电改造完成，开始走线");
        // Saving the entry returns to MyDiaryActivity, whose texts must list both the title and
        // the entry.
        walker.click("btn_right");
        assertTrue(walker.describe(), walker.current() instanceof MyDiaryActivity);
        List<String> texts = walker.texts();
        assertTrue(texts.toString(), texts.contains("我的北欧小家"));
        assertTrue(texts.toString(), texts.contains("水电改造完成，开始走线"));
    }

    /** Types into the line's field the way a user does: focus it, type, then leave it. */
    private static void fill(Walker walker, String line, String text) {
        // walker.find resolves the line itself, and the line's EditText has the id edit.
        EditText edit = (EditText) walker.find(line).findViewById(R.id.edit);
        edit.requestFocus();
        edit.setText(text);
        View container = walker.find("main_container");
        // Moving focus to main_container takes it off the field, so anything that reacts to
        // leaving the field runs before settle.
        container.requestFocus();
        walker.settle();
    }
}
