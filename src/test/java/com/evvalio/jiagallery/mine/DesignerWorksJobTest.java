/*
 * Robolectric tests for a designer's own screens, run against StubServer with user 1002 saved in
 * the app as designer 201. The tests cover the designer home counts and sections, a guide opened
 * from My Works with its collect count, bids sorted into order tabs, and an inspiration edit that
 * goes back to review. Some tests add records to the store first and then read back what the
 * screens show or what the server kept.
 */
package com.evvalio.jiagallery.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.Walker;
import com.evvalio.jiagallery.designcase.InspirationEditActivity;
import com.evvalio.jiagallery.mine.adapters.InfoUserAdapter;
import com.evvalio.jiagallery.mine.order.DesignerOrderActivity;
import com.evvalio.jiagallery.mine.works.MyWorksActivity;
import com.evvalio.jiagallery.model.UserInfo;
import com.evvalio.jiagallery.strategy.StrategyDetailActivity;
import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.showhome.InfoProductionBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.StubServer;

/**
 * A designer's works and orders from the stand-in's store: 林设计 (user 1002, designer 201) has
 * three cases, a show-home, two live diaries, three guides and inspiration 9301.
 */
@RunWith(RobolectricTestRunner.class)
public class DesignerWorksJobTest {

    @Before
    public void setUp() {
        StubServer.start();
        UserInfo user = new UserInfo();
        user.user_id = "1002";
        user.nickname = "林设计";
        user.identity = "1";
        Designer designer = new Designer();
        designer.setId("201");
        designer.setUserId("1002");
        designer.setStatus("A");
        user.designer = designer;
        // The saved user ties user 1002 to designer 201, the two ids that the bids below are
        // matched against.
        MainApplication.getInstance().saveUserInfo(user);
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void theDesignersHomeTabHoldsTheirWorks() {
        // The designer's page is opened by user id 1002, passed as an int.
        Walker walker = new Walker().start(InfoDesignActivity.getStartIntent(app(), 1002));
        // the header's counts: 3 方案, 1 晒家, 2 日记, 3 攻略
        List<String> texts = walker.texts();
        // Each count appears in the text list just before its label, so indexOf(label) - 1 gives
        // the count: 2 for 日记.
        assertEquals(texts.toString(), "2", texts.get(texts.indexOf("日记") - 1));
        assertEquals(texts.toString(), "3", texts.get(texts.indexOf("攻略") - 1));
        // the 主页 tab's list: a section each for the cases, show-homes, diaries and guides (its
        // generated layout gives the list no layout manager yet, so the rows are not laid out)
        RecyclerView list = (RecyclerView) walker.find("recycler_view");
        List<?> sections = ((InfoUserAdapter) list.getAdapter()).getData();
        // The sections are read from the adapter's data, because the rows themselves are not laid
        // out.
        assertEquals(4, sections.size());
        InfoProductionBean cases = (InfoProductionBean) sections.get(0);
        assertEquals(3, cases.getDesignCaseCount());
        assertEquals("90平现代简约两居室", cases.getDesignCaseList().get(0).getTitle());
        // Index 2 is the diaries section: cases, show-homes, diaries, guides.
        assertEquals(2, ((InfoProductionBean) sections.get(2)).getDiaryCount());
    }

    @Test
    public void aGuideOfTheWorksOpensWithTheCollectsItsPageCounts() {
        // A collect of strategy 401 by user 1001 is added, so the guide's collect count should
        // read 1.
        JSONObject collect = new JSONObject();
        collect.put("kind", "strategy");
        collect.put("entity_type", "3");
        collect.put("entity_id", "401");
        collect.put("owner_id", "1001");
        StubServer.get().store().add("collects", collect);
        // radio_btn_2 selects the tab whose rows include the guide clicked below.
        Walker walker = new Walker().start(MyWorksActivity.getStartIntent(app())).click("radio_btn_2");
        // the pager's scroll moves on as the screen is drawn
        walker.current().getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        assertEquals("1", ((TextView) walker.find("tv_collect_count")).getText().toString());
        walker.clickText("水电改造全攻略");
        assertTrue(walker.describe(), walker.current() instanceof StrategyDetailActivity);
        // The detail page shows the same collect count as the list row.
        assertEquals("1", ((TextView) walker.find("collect_count")).getText().toString());
    }

    @Test
    public void theOrderTabsListTheBidsForTheDesigner() {
        // Bid for designer id 201: listed under new orders.
        StubServer.get().store().add("bids", bid("王先生", "201", "PENDING"));
        // Refused bid whose designer_id holds the user id 1002; it still counts under 已拒绝(1).
        StubServer.get().store().add("bids", bid("赵女士", "1002", "REFUSED"));
        // Bid for another designer, 211: it must not appear.
        StubServer.get().store().add("bids", bid("钱先生", "211", "PENDING"));
        JSONObject fromCase = bid("孙女士", null, "PENDING");
        // A bid with no designer but tied to case 3001 is still listed, which gives 新订单(2)
        // together with 王先生.
        fromCase.put("design_case_id", "3001");
        StubServer.get().store().add("bids", fromCase);
        Walker walker = new Walker().start(DesignerOrderActivity.getStartIntent(app()));
        List<String> texts = walker.texts();
        assertTrue(texts.toString(), texts.contains("新订单(2)") && texts.contains("王先生") && texts.contains("孙女士"));
        assertTrue(texts.toString(), texts.contains("已拒绝(1)") && texts.contains("赵女士"));
        assertFalse(texts.toString(), texts.contains("钱先生"));
    }

    @Test
    public void anEditedInspirationIsStoredAndGoesBackToReview() {
        Walker walker = new Walker().start(InspirationEditActivity.getStartIntent(app(), 9301));
        EditText description = (EditText) walker.find("edit_text_view");
        // The field opens with the description already stored for inspiration 9301.
        assertEquals("小户型客厅的收纳墙", description.getText().toString());

        walker.type("edit_text_view", "收纳墙加了灯带");
        // button_2 submits the edit, which first raises a warning dialog.
        walker.click("button_2");
        // an approved picture warns that a change is reviewed again: 继续修改
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        walker.settle();
        // The store keeps the new description, and audit_status becomes 1, which the test name
        // reads as back to review.
        JSONObject stored = StubServer.get().store().get("designer_inspirations", 9301);
        assertEquals("收纳墙加了灯带", stored.getString("description"));
        assertEquals(1, stored.getIntValue("audit_status"));
    }

    private static JSONObject bid(String name, String designerId, String status) {
        JSONObject b = new JSONObject();
        b.put("nick_name", name);
        b.put("designer_id", designerId);
        b.put("city", "上海");
        b.put("area", "90");
        b.put("budge", "15万");
        b.put("status", status);
        b.put("create_date", "2026-12-01 10:00:00");
        return b;
    }
}
