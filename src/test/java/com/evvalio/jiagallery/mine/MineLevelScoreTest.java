/*
 * Robolectric tests that open the level screen and the score screen while a stub server runs and a
 * user is saved in the application. Each test saves the user through loggedIn, starts the screen
 * from the returned Walker and checks the texts it shows. tearDown stops the server and logs out,
 * so no user is left over for the next test. The level test sends a gold-coin behaviour report and
 * then starts the level screen again to see a task change state. The task helper finds a row by
 * name in the screen's task list.
 */
package com.evvalio.jiagallery.mine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.Walker;
import com.evvalio.jiagallery.mine.lv.UserLvActivity;
import com.evvalio.jiagallery.mine.score.MyScoreActivity;
import com.evvalio.jiagallery.mine.score.ScoreDetailActivity;
import com.evvalio.jiagallery.model.UserInfo;
import com.evvalio.jiagallery.model.UserScore;
import com.evvalio.jiagallery.model.UserTask;
import com.evvalio.jiagallery.network.RequestUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The level screen shows the user's level, score and tasks; the score screen a designer's total and records. */
@RunWith(RobolectricTestRunner.class)
public class MineLevelScoreTest {

    @Before
    public void setUp() {
        StubServer.start();
    }

    @After
    public void tearDown() {
        StubServer.stop();
        // Logging out clears the user that loggedIn saved, so the next test starts logged out.
        MainApplication.getInstance().loginOut();
    }

    /**
     * Saves the user before any screen starts, because the screens read the saved user when they
     * open. The returned Walker has not started anything yet.
     */
    private Walker loggedIn(String userId) {
        Walker walker = new Walker();
        UserInfo user = new UserInfo();
        user.user_id = userId;
        user.nickname = "小王";
        // The score fields are strings. The score test looks for "120" among the texts on screen.
        UserScore score = new UserScore();
        score.setLevelName("LV2");
        score.setLevelDesignation("装修新手");
        score.setScore("120");
        score.setLevelScore("100");
        score.setScoreLeft("80");
        score.setNextLevelName("LV3");
        user.userScore = score;
        MainApplication.getInstance().saveUserInfo(user);
        return walker;
    }

    @Test
    public void showsTheLevelAndTheTasks() {
        Walker walker = loggedIn("1001").start(new Intent(RuntimeEnvironment.getApplication(), UserLvActivity.class));
        assertTrue(walker.texts().toString(), walker.texts().contains("装修新手"));
        assertTrue(walker.texts().contains("新手任务"));
        assertTrue(walker.texts().toString(), walker.texts().contains("完善个人资料"));
        assertTrue(walker.texts().contains("已完成"));
        // The task has to start out incomplete, or the check after the report would prove nothing.
        assertFalse(task(walker, "收藏一个案例").isComplete());

        // collecting a case reports its behaviour; back on the page that task is done
        RequestUtil.userGoldCoinsApi("1001", "XW00014", "3001", "收藏案例");
        // The Walker settles first, and the level screen is then started afresh so its task list
        // reflects the report.
        walker.settle();
        walker.start(new Intent(RuntimeEnvironment.getApplication(), UserLvActivity.class));
        assertTrue(task(walker, "收藏一个案例").isComplete());
    }

    /**
     * Walks every row of the level screen's task list and returns the first UserTask whose name
     * matches exactly. Rows of other types are skipped. If no row matches, the test fails with an
     * AssertionError that names the task.
     */
    private static UserTask task(Walker walker, String name) {
        ListView list = ((UserLvActivity) walker.current()).getJoblistView();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof UserTask && name.equals(((UserTask) list.getItemAtPosition(i)).getTaskName())) {
                return (UserTask) list.getItemAtPosition(i);
            }
        }
        throw new AssertionError("no task " + name);
    }

    @Test
    public void showsTheDesignersScoreAndRecords() {
        Walker walker = loggedIn("1002").start(MyScoreActivity.getStartIntent(RuntimeEnvironment.getApplication()));
        assertTrue(walker.texts().toString(), walker.texts().contains("120"));
        assertTrue(walker.texts().contains("发布设计案例"));

        // The detail screen opened from this view must list the dated records.
        walker.click("text_view_2");
        assertTrue(walker.describe(), walker.current() instanceof ScoreDetailActivity);
        assertTrue(walker.texts().toString(), walker.texts().contains("5月") && walker.texts().contains("完善设计师资料"));
    }
}
