/*
 * One Robolectric test plays two users in turn. A plain user makes a reservation from a case; then
 * a designer account opens its orders, views the new order and refuses it. setUp starts the stub
 * server and stores 上海 as both the located city and the chosen city, and tearDown logs out. logIn
 * saves either user, and adds a designer record when a designer id is given. The server's bids
 * collection is searched by nick_name to confirm that the order was stored and that the refusal
 * reason was saved.
 */
package com.evvalio.jiagallery.mine.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.Walker;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.model.UserInfo;
import com.evvalio.jiagallery.reservation.NewDesignReservationActivity2;
import com.evvalio.jiagallery.widget.MenuEditableItem;
import com.selsavex.android.data.entity.Designer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import stubserver.StubServer;

/**
 * A reservation a user makes from a case of 林设计 (designer 201, user 1002) reaches the designer's
 * new orders; its detail opens from the row, and refusing it there with a reason from the server's
 * list moves it to 已拒绝.
 */
@RunWith(RobolectricTestRunner.class)
public class DesignerOrderJobTest {

    /**
     * Set in setUp and used for every intent and for the location call.
     */
    private Application app;

    @Before
    public void setUp() {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // the home screen stores the located city before any reservation can be made
        Walker.locatedIn("上海", "上海", "310100", null);
        // The user-selected city is set as well, next to the located one, before any screen
        // starts.
        JiaLocationManager.getInstance().setUserSelectCity("上海", app);
    }

    @After
    public void tearDown() {
        StubServer.stop();
        MainApplication.getInstance().loginOut();
    }

    @Test
    public void aReservationFromTheDesignersCaseIsANewOrderThatTheDesignerRefuses() {
        logIn("1001", "13800000001", null);
        Walker user = new Walker().start(NewDesignReservationActivity2.getStartIntentFromDesignCase(app, "201", "3001"));
        typeInto(user, "tv_nickname", "周先生");
        typeInto(user, "tv_house_area", "88");
        // After this click, exactly one bid with the typed nick name must be in the store.
        user.click("alipay_btn");
        assertEquals(1, StubServer.get().store().find("bids", Collections.singletonMap("nick_name", "周先生")).size());

        // Logging in as 1002 replaces the saved user. Designer id 201 ties this account to the
        // designer named in the reservation intent.
        logIn("1002", "13800000002", "201");
        Walker designer = new Walker().start(DesignerOrderActivity.getStartIntent(app));
        // The tab title carries the number of new orders in brackets.
        assertTrue(designer.texts().toString(), designer.texts().contains("新订单(1)"));
        designer.clickText("周先生");
        assertTrue(designer.describe(), designer.current() instanceof DesignerOrderDetailActivity);
        assertTrue(designer.texts().toString(), designer.texts().contains("周先生") && designer.texts().contains("新订单"));

        designer.click("btn_refuse");
        assertTrue(designer.describe(), designer.current() instanceof RefuseReasonActivity);
        // The reason is picked by its text from the list the server supplies.
        designer.clickText("档期已满");
        designer.click("btn_confirm");
        assertTrue(designer.describe(), designer.current() instanceof DesignerOrderDetailActivity);
        assertTrue(designer.texts().toString(), designer.texts().contains("已拒绝"));
        assertEquals("档期已满", StubServer.get().store().find("bids", Collections.singletonMap("nick_name", "周先生")).get(0).getString("refuse_reason"));
        // Going back must show the list with updated counts: 0 new orders and 1 refused.
        designer.back();
        assertTrue(designer.describe(), designer.current() instanceof DesignerOrderActivity);
        assertTrue(designer.texts().toString(), designer.texts().contains("新订单(0)") && designer.texts().contains("已拒绝(1)"));
    }

    /**
     * With a null designerId a plain user is saved. Otherwise identity is set to "1" and a
     * designer record with status "A" is attached, both under the same user id.
     */
    private static void logIn(String userId, String phone, String designerId) {
        UserInfo user = new UserInfo();
        user.user_id = userId;
        user.phone = phone;
        if (designerId != null) {
            user.identity = "1";
            Designer designer = new Designer();
            designer.setId(designerId);
            designer.setUserId(userId);
            designer.setStatus("A");
            user.designer = designer;
        }
        MainApplication.getInstance().saveUserInfo(user);
    }

    private static void typeInto(Walker walker, String itemId, String text) {
        EditText field = ((MenuEditableItem) walker.find(itemId)).getRightView();
        // The field is enabled and focused before setText, and settling afterwards lets the screen
        // react to the change.
        field.setEnabled(true);
        field.requestFocus();
        field.setText(text);
        walker.settle();
    }
}
