/*
 * Walks the reservation screens against the stub server: the fill-in form opened from a case, the
 * designer form reached from a case page or the designer finder, the service reminder, the
 * reservation detail, and the designer list adapter on its own. Each test starts the server and
 * stores a located and chosen city before any screen opens. Results are read back from the
 * server's recorded requests and stored bids, so the checks see what the screens sent and not only
 * what they show. typeInto enables, focuses and fills a form row's editable part; the pay task's
 * queued result is cleared after each test.
 */
package com.evvalio.jiagallery.reservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.selsavex.android.data.entity.Designer;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.Walker;
import com.evvalio.jiagallery.designcase.CaseDetailGuideActivity;
import com.evvalio.jiagallery.designcase.SnapableActivity;
import com.evvalio.jiagallery.home.HomeActivity;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.model.UserInfo;
import com.evvalio.jiagallery.order.ServiceReminderActivity;
import com.evvalio.jiagallery.reservation.adapter.DesignerListAdapter;
import com.evvalio.jiagallery.widget.MenuEditableItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import stubserver.StubServer;

/**
 * Reserve a designer from a case: an empty phone is refused, a filled-in form is stored by the
 * server, the improve-info step adds area and budget, and the detail shows the reservation; the
 * case's designer is shown on the form and the device's service reminder lists the reservation.
 */
@RunWith(RobolectricTestRunner.class)
public class ReservationJobsTest {

    /**
     * The application for the running test, assigned in setUp.
     */
    private Application app;

    @Before
    public void setUp() {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // the home screen stores the located city before any reservation can be made
        Walker.locatedIn("上海", "上海", "310100", "徐汇区");
        JiaLocationManager.getInstance().setUserSelectCity("上海", app);
    }

    @After
    public void tearDown() {
        // Clears any payment result a test queued, so it cannot carry into the next test.
        PayTask.setNextResultForTest(null, null);
        StubServer.stop();
    }

    @Test
    public void reservingFromACaseRefusesAnEmptyPhoneThenStoresTheReservation() {
        Walker walker = new Walker().start(ReservationFillInActivity.getStartIntentFromCase(app, "3001"));

        // Submitting with no phone must show the phone prompt and send nothing to the server, as
        // the empty request list shows.
        walker.click("submit_btn");
        assertTrue(walker.texts().toString(), walker.texts().contains(app.getString(R.string.phone_error_prompt)));
        assertTrue(StubServer.get().requests("/hybrid/bid/submit").isEmpty());

        typeInto(walker, "tv_nickname", "张先生");
        typeInto(walker, "tv_phone", "13800000009");
        walker.click("submit_btn");

        // After the fields are filled, exactly one submit request must be recorded.
        List<StubServer.Recorded> submits = StubServer.get().requests("/hybrid/bid/submit");
        assertEquals(1, submits.size());
        // The case id passed to the start intent is sent as design_case_id in the request body.
        assertEquals("3001", submits.get(0).json().getString("design_case_id"));
        // An empty filter matches any stored bid; the first one found is checked for the typed
        // name and the stored city.
        JSONObject bid = StubServer.get().store().find("bids", java.util.Collections.<String, Object>emptyMap()).get(0);
        assertEquals("张先生", bid.getString("nick_name"));
        assertEquals("上海", bid.getString("city"));
        // A successful submit moves on to the improve-info step.
        assertTrue(walker.current() instanceof ImproveInfoActivity);
    }

    @Test
    public void aReservationTheServerRefusesLeavesTheFormFreeToSendAgain() {
        // Answers the submit endpoint with a failure and its message, so the form takes its error
        // path.
        StubServer.get().route("POST", "/hybrid/bid/submit", req -> stubserver.Handlers.fail("该手机号已预约"));
        Walker walker = new Walker().start(ReservationFillInActivity.getStartIntentFromCase(app, "3001"));
        typeInto(walker, "tv_nickname", "张先生");
        typeInto(walker, "tv_phone", "13800000009");
        walker.click("submit_btn");

        // One request was sent and the form is still the current screen.
        assertEquals(1, StubServer.get().requests("/hybrid/bid/submit").size());
        assertTrue(walker.describe(), walker.current() instanceof ReservationFillInActivity);
        // the progress over the form is gone
        assertEquals(walker.describe(), 1, walker.windows().size());
    }

    @Test
    public void aSignedInUserWithoutAPhoneTypesOneOnTheForm() {
        // Signs in a user whose phone is null, so the form must still offer the phone row.
        Walker.signIn("1001", "小王", null);
        Walker walker = new Walker().start(ReservationFillInActivity.getStartIntentFromCase(app, "3001"));
        assertNotNull("the phone row is shown", walker.find("tv_phone"));

        typeInto(walker, "tv_phone", "13800000009");
        walker.click("submit_btn");
        assertEquals(1, StubServer.get().requests("/hybrid/bid/submit").size());
    }

    @Test
    public void reservingACasesDesignerShowsThatDesignerAndTheReminderListsTheReservation() {
        // home starts the push SDK, which hands the app this installation's client id
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Only the side effects of this walker are needed; it is not kept.
        new Walker().start(new Intent(app, HomeActivity.class));
        // the case's designer takes a deposit, which asks a signed-in user
        UserInfo user = new UserInfo();
        // A user with a session token is saved as signed in, since the deposit step asks for one.
        user.user_id = "1001";
        user.signToken = "session-1001-1";
        user.phone = "13800000001";
        MainApplication.getInstance().saveUserInfo(user);
        Walker walker = new Walker().start(SnapableActivity.getStarIntent(app, "3001", 0));
        // When a guide screen opens over the case page, going back leaves it so the case page is
        // current.
        if (walker.current() instanceof CaseDetailGuideActivity) {
            walker.back();
        }
        walker.clickText("预约TA");
        // The button labelled 预约TA on the case page leads to the designer reservation form.
        assertTrue(walker.describe(), walker.current() instanceof NewDesignReservationActivity2);
        assertTrue(walker.texts().toString(), walker.texts().contains("林设计"));

        typeInto(walker, "tv_nickname", "张先生");
        typeInto(walker, "tv_house_area", "90");
        // Choosing the payment button starts the deposit; the test waits, through DepositJobTest's
        // helper, until the payment cancel request reaches the server.
        walker.click("alipay_btn");
        DepositJobTest.waitForRequests(walker, "/hybrid/bid/alipay/cancel");
        // The bid is found by its case id; it must carry 201 as designer_id and 1002 in
        // desired_designer_ids.
        JSONObject bid = StubServer.get().store().findOne("bids", java.util.Collections.singletonMap("design_case_id", "3001"));
        assertEquals("201", bid.getString("designer_id"));
        assertEquals("1002", bid.getString("desired_designer_ids"));

        // The reminder screen, opened with argument 1, must list the bid's stored id and the
        // deposit label.
        walker = new Walker().start(ServiceReminderActivity.getStartIntent(app, 1));
        String texts = walker.texts().toString();
        assertTrue(texts, walker.texts().contains(String.valueOf(bid.get("id"))));
        assertTrue(texts, walker.texts().contains("设计定金"));
    }

    @Test
    public void callingTheHotlineAsksForThePhoneCallPermission() {
        Walker walker = new Walker().start(ServiceReminderActivity.getStartIntent(app, 1));
        // Clicking button2 must ask for CALL_PHONE; the activity's shadow records its last
        // permission request.
        walker.click("button2");
        assertNotNull(walker.describe(), shadowOf(walker.current()).getLastRequestedPermission());
        assertTrue(java.util.Arrays.asList(shadowOf(walker.current()).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.CALL_PHONE));

        // the reservation form's call button asks the same way
        walker = new Walker().start(ReservationFillInActivity.getStartIntentFromCase(app, "3001"));
        // submit_btn1 on the form must request the same permission.
        walker.click("submit_btn1");
        assertNotNull(walker.describe(), shadowOf(walker.current()).getLastRequestedPermission());
        assertTrue(java.util.Arrays.asList(shadowOf(walker.current()).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.CALL_PHONE));
    }

    @Test
    public void decliningACityTheDesignerDoesNotServeLeavesTheCityPickerOpening() {
        // Relocates to 杭州 before the page of case 3003 opens.
        Walker.locatedIn("浙江", "杭州", "330100", "西湖区");
        Walker walker = new Walker().start(SnapableActivity.getStarIntent(app, "3003", 0));
        if (walker.current() instanceof CaseDetailGuideActivity) {
            walker.back();
        }
        walker.clickText("预约TA");
        // Opening the area row and choosing 西湖区 must bring up the prompt that the designer does
        // not serve 杭州, which is then cancelled.
        walker.click("ly_area");
        walker.clickText("西湖区");
        assertTrue(walker.texts().toString(), walker.texts().contains("该设计师无法为杭州提供服务，是否需要我们给您推荐设计师？"));
        walker.clickText("取消");

        // the province and city picker opens over the form
        walker.click("ly_province_city");
        // Two windows: the form and the picker shown over it.
        assertEquals(2, walker.windows().size());
    }

    @Test
    public void aUserLocatedOutsideTheServedProvincesPicksACityOnTheForm() {
        // home fetches the served provinces and cities that the picker lists
        new Walker().start(new Intent(app, HomeActivity.class));
        // Relocates outside the served list after home has loaded it, so the form needs a city
        // picked.
        Walker.locatedIn("江苏", "南京", "320100", "鼓楼区");
        Walker walker = new Walker().start(ReservationFillInActivity.getStartIntentFromCase(app, "3001"));

        walker.click("ly_province_city");
        // Taps the first entry of the picker's second list; the form then shows province and city
        // joined by a space.
        walker.tapItem("recycler_view1", 0);
        assertTrue(walker.texts().toString(), walker.texts().contains("上海 上海"));
    }

    @Test
    public void theDetailShowsTheStoredReservation() {
        JSONObject bid = new JSONObject();
        bid.put("nick_name", "李女士");
        bid.put("phone", "13800000008");
        bid.put("city", "杭州");
        bid.put("area", "120");
        bid.put("budge", "10-15万");
        bid.put("status", "PENDING");
        // The store assigns the id on add; the detail screen gets it as a string extra.
        Object id = StubServer.get().store().add("bids", bid).get("id");

        Intent intent = new Intent(app, ReservationDetailActivity.class);
        intent.putExtra(ReservationDetailActivity.EXTRA_DETAIL_ID, String.valueOf(id));
        Walker walker = new Walker().start(intent);

        String texts = walker.texts().toString();
        assertTrue(texts, texts.contains("杭州"));
        assertTrue(texts, texts.contains("10-15万"));
    }

    @Test
    public void findingADesignerListsThoseOfTheCityAndAPickOpensTheForm() {
        // Opens the finder for 上海 with an empty second argument; only designers serving that city
        // may be listed.
        Walker walker = new Walker().start(FindDesignerActivity.getStartIntent(app, "上海", ""));
        List<String> texts = walker.texts();
        assertTrue(texts.toString(), texts.contains("林设计"));
        assertFalse(texts.toString(), texts.contains("周小雨")); // serves 杭州

        // follow_btn on the listed designer opens the designer reservation form.
        walker.click("follow_btn");
        assertTrue(walker.describe(), walker.current() instanceof NewDesignReservationActivity2);
    }

    @Test
    public void pickingAnotherThanThePreselectedDesignerLeavesOnlyThePickChecked() {
        // A bare activity hosts the list, so the adapter is checked without its usual screen.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The adapter's constructor is given one object that is both a Context wrapping the
        // activity and the query listener; query does nothing because only the checked state is
        // examined.
        class Picker extends ContextWrapper implements DesignerListAdapter.OnQueryDesignerListener {
            Picker() {
                super(screen);
            }

            @Override
            public void query(Designer designer) {
            }
        }
        DesignerListAdapter adapter = new DesignerListAdapter(new Picker());
        // Preselects 201, the designer of the first row.
        adapter.setDesignerId("201");
        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        // With no item animator, a rebind replaces the row at once, so the holder looked up below
        // shows the new binding.
        list.setItemAnimator(null);
        list.setAdapter(adapter);
        screen.setContentView(list);
        List<Designer> designers = new java.util.ArrayList<>();
        for (String userId : new String[] {"201", "202"}) {
            Designer designer = new Designer();
            designer.setUserId(userId);
            designers.add(designer);
        }
        adapter.setList(designers);
        // Runs pending main looper work so the rows are laid out before their holders are looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();

        // Clicks the radio button of row 1, designer 202.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rowRadioBtn).performClick();
        adapter.notifyItemChanged(0); // the first row is bound again, as when scrolled back to
        shadowOf(Looper.getMainLooper()).idle();

        RadioButton first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rowRadioBtn);
        assertFalse(first.isChecked());
        // After row 0 is bound again it must show unchecked, and the pick must be recorded on
        // designer 202's object.
        assertTrue(designers.get(1).hasChecked);
    }

    private static void typeInto(Walker walker, String itemId, String text) {
        // The editable part of a MenuEditableItem row is its right view; it is enabled first so
        // text can be set even where the row starts disabled.
        EditText field = ((MenuEditableItem) walker.find(itemId)).getRightView();
        field.setEnabled(true);
        field.requestFocus();
        field.setText(text);
        // Lets any listener reacting to the new text run before the next step.
        walker.settle();
    }
}
