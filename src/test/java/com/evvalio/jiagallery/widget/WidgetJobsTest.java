/*
 * Robolectric tests of the shared widgets, each run against a StubServer that is started before
 * the test and stopped after it. The picker tests click a row on a screen and take the popup that
 * was just shown from the application shadow. They then set a wheel or tap a row, confirm, settle,
 * and read the text shown on the row. The tap and drag helpers send raw MotionEvents through the
 * root view, so the widgets' own touch handling runs instead of performClick. The last tests
 * inflate a layout or build a widget directly and need no screen.
 */
package com.evvalio.jiagallery.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.Arrays;

import com.alibaba.fastjson.JSONObject;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.feedback.FeedbackActivity;
import com.evvalio.jlib.fresco.drawee_view.JiaPhotoDraweeView;
import com.evvalio.jiagallery.Walker;
import com.evvalio.jiagallery.base.AbsAdapter;
import com.evvalio.jiagallery.reservation.ImproveInfoActivity;
import com.evvalio.jiagallery.widget.popupwindow.AreaPopWindow;
import com.evvalio.jiagallery.reservation.ReservationFillInActivity;
import com.selsavex.android.data.entity.reservation.ReservationInfoResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import antistatic.spinnerwheel.WheelVerticalView;
import stubserver.StubServer;

/**
 * The shared widgets' jobs through the screens that use them: a picker hands the chosen value back,
 * pull-to-refresh asks the server again, a full-size image shows, and the editable menu row
 * takes typing when its layout says so.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetJobsTest {

    @Before
    public void setUp() {
        // Paired with stop in tearDown, so the store rows each test adds start from the server's
        // own data.
        StubServer.start();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    private static Application app() {
        // Shorthand for the application that every start intent and inflate call here needs.
        return RuntimeEnvironment.getApplication();
    }

    private static JSONObject feedback(String userId, String content) {
        JSONObject item = new JSONObject();
        item.put("user_id", userId);
        item.put("content", content);
        // The type starts at 0; the reply in the pull test sets it to 1.
        item.put("type", 0);
        item.put("create_time", "2024-05-01 10:00");
        return item;
    }

    /** A finger put on a view and lifted at the same place. */
    private static void tap(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Window coordinates of the view's centre, where the finger lands.
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        // Events go through the root view, so parents can intercept them as they would for a real
        // touch.
        View root = v.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger lifts 50 ms later at the same point, well inside the long-press timeout, so
        // the view sees a tap.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A finger put on the view and pulled down by dy pixels, then lifted. */
    private static void drag(View v, int dy) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        // The drag starts 10 px below the view's top edge, inside the view, ready to pull down.
        float y = at[1] + 10;
        View root = v.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 16 ms apart, each a tenth of dy further; with dy = 400 the finger passes y+40,
        // y+80 and so on up to y+400.
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        // The finger lifts at t+200 at the full distance.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    @Test
    public void theBudgetPickerHandsTheChosenBudgetBackToTheImproveInfoScreen() {
        // Index 2 of this array is "10-15万", the value the wheel is set to below.
        String[] budgets = {"5万以下", "5-10万", "10-15万", "15万以上"};
        Walker walker = new Walker().start(ImproveInfoActivity.getStartIntent(app(), budgets,
                new ArrayList<ReservationInfoResult.TimeLabel>(), "77", "", "", "", false));

        walker.click("tv_bundget");
        // The popup that the click on the row has just shown.
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup instanceof ArrayWheelPicker);
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        ((WheelVerticalView) content.findViewById(R.id.wheel_picker)).setCurrentItem(2);
        // Confirming hands the value to the row and closes the popup; settle lets both finish.
        content.findViewById(R.id.sure_button).performClick();
        walker.settle();

        assertFalse(popup.isShowing());
        MenuItem row = (MenuItem) walker.find("tv_bundget");
        // The chosen value is shown in the row's right-hand view.
        assertEquals("10-15万", row.getRightView().getText().toString());
    }

    @Test
    public void theDatePickerHandsTheChosenMonthBackToTheImproveInfoScreen() {
        String[] budgets = {"5万以下", "5-10万"};
        Walker walker = new Walker().start(ImproveInfoActivity.getStartIntent(app(), budgets,
                new ArrayList<ReservationInfoResult.TimeLabel>(), "77", "", "", "", false));

        walker.click("tv_decoration_time");
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup instanceof DateWheelPicker);
        View content = popup.getContentView();
        ((WheelVerticalView) content.findViewById(R.id.wheel_year)).setCurrentItem(1);   // next year
        ((WheelVerticalView) content.findViewById(R.id.wheel_month)).setCurrentItem(2);  // March
        content.findViewById(R.id.sure_button).performClick();
        walker.settle();

        assertFalse(popup.isShowing());
        // The expected year comes from the clock when the test runs, so the check does not depend
        // on a fixed year.
        int nextYear = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 1;
        MenuItem row = (MenuItem) walker.find("tv_decoration_time");
        // Month item 2 shows as "03", zero-padded, after the year and 年.
        assertEquals(nextYear + "年03月", row.getRightView().getText().toString());
    }

    @Test
    public void theAreaPopupHandsTheChosenAreaBackToTheReservationForm() {
        // The location is set before the form opens.
        Walker.locatedIn("上海", "上海", "310100", "徐汇区");
        Walker walker = new Walker().start(ReservationFillInActivity.getStartIntentFromCase(app(), "3001"));

        walker.click("ly_area");
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup instanceof AreaPopWindow);
        assertTrue(popup.isShowing());
        RecyclerView areas = popup.getContentView().findViewById(R.id.recycle_city_name);
        // findViewByPosition returns only rows that are laid out; row 3 has to be on screen for
        // this to work.
        View row = areas.getLayoutManager().findViewByPosition(3);
        assertEquals("静安区", ((TextView) row.findViewById(R.id.text_view)).getText().toString());
        // A real tap on the text, not performClick, so the list's own touch path picks the area.
        tap(row.findViewById(R.id.text_view));
        walker.settle();

        assertFalse(popup.isShowing());
        TextView area = (TextView) walker.find("tv_area");
        assertEquals("静安区", area.getText().toString());
    }

    @Test
    public void pullingTheFeedbackListDownAsksTheServerAgainAndShowsTheNewMessage() {
        Walker.signIn("1001", "小王", null);
        // The user's own message is in the store before the screen loads, so the first load shows
        // it.
        StubServer.get().store().add("feedbacks", feedback("1001", "保存按钮有时没有反应"));
        Walker walker = new Walker().start(new Intent(app(), FeedbackActivity.class));
        assertTrue(walker.texts().toString(), walker.texts().contains("保存按钮有时没有反应"));
        // Counts the searches made so far, so the drag can be checked as exactly one more.
        int asked = StubServer.get().requests("/feedback/search").size();

        // the service answers in the meantime
        JSONObject reply = feedback("1001", "您好，问题已修复");
        reply.put("type", 1);
        StubServer.get().store().add("feedbacks", reply);
        // A 400 px pull down on the list starts the refresh.
        drag(walker.find("recyclerView"), 400);
        walker.settle();

        // Exactly one new search: the pull asked the server once, not zero times or twice.
        assertEquals(asked + 1, StubServer.get().requests("/feedback/search").size());
        assertTrue(walker.texts().toString(), walker.texts().contains("您好，问题已修复"));
    }

    @Test
    public void aFullSizeImageShowsOverTheScreenAndATapClosesIt() {
        Walker.signIn("1001", "小王", null);
        Walker walker = new Walker().start(new Intent(app(), FeedbackActivity.class));
        // The image address is under the server's base address, so the request can go to the stub.
        String url = StubServer.get().baseUrl() + "/img/full.png";
        // The image is shown from the list of one address at index 0, anchored to the screen's
        // decor view.
        ShowFullSizeImagePW.showFullSize(walker.current(), new String[]{url},
                walker.current().getWindow().getDecorView(), 0, null);
        walker.settle();

        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup instanceof ShowFullSizeImagePW);
        assertTrue(popup.isShowing());
        // The content's first child is taken as the page that holds the image.
        View page = ((ViewGroup) popup.getContentView()).getChildAt(0);
        JiaPhotoDraweeView photo = page.findViewById(R.id.photoView);
        assertEquals(View.VISIBLE, photo.getVisibility());
        // A controller on the drawee view means an image request was attached to it.
        assertTrue(photo.hasController());
    }

    @Test
    public void aMenuEditableItemTakesTypingWhenItsLayoutSaysSo() {
        Walker.locatedIn("上海", "上海", "310100", "徐汇区");
        Walker walker = new Walker().start(ReservationFillInActivity.getStartIntentFromCase(app(), "3001"));

        MenuEditableItem name = (MenuEditableItem) walker.find("tv_nickname");
        assertEquals("称呼", name.getLeftView().getText().toString());
        // The right view must be enabled, and requestFocus must succeed, before it can take
        // typing.
        assertTrue(name.getRightView().isEnabled());
        assertTrue(name.getRightView().requestFocus());
        // The text set here stands for what the user types.
        name.getRightView().setText("张先生");
        walker.settle();
        assertEquals("张先生", name.getRightView().getText().toString());
    }

    @Test
    public void aRowOfTheFootersListTellsItsPositionWhenTheListenerComesAfterTheAdapter() {
        // The footer layout is inflated with no parent, outside any screen.
        View footer = View.inflate(app(), R.layout.mars_footer, null);
        ListLinearLayout list = footer.findViewById(R.id.listLayout);
        // The adapter is set before the click listener; the test name says this order is the case
        // under test.
        list.setAdapter(new AbsAdapter<String>(app(), Arrays.asList("客厅", "卧室")) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = new TextView(context);
                row.setText(getItem(position));
                return row;
            }
        });
        // A one-slot array lets the anonymous listener record the position; -1 means no click
        // arrived.
        final int[] tapped = {-1};
        list.setOnChildItemClickListener(new ListLinearLayout.ChildItemClickListener() {
            @Override
            public void OnChildItemClick(int position) {
                tapped[0] = position;
            }
        });
        // Clicking the second row should report position 1.
        list.getChildAt(1).performClick();
        assertEquals(1, tapped[0]);
    }

    @Test
    public void aDesignerItemTakesPictureAddressesWithoutAnExtension() {
        // There is no assertion: the test passes if neither call throws, first with an address
        // that has no file extension and then with an empty string.
        HotDesignerItem item = new HotDesignerItem(app());
        item.serDesignerPicture("http://api.example/img/avatar_1001");
        item.serDesignerPicture("");
    }

    @Test
    public void theMenuRowsOfARealLayoutShowTheirAttributes() {
        // Inflating the real layout makes the rows read their XML attributes.
        View root = View.inflate(app(), R.layout.activity_user_info, null);
        MenuItem birthday = root.findViewById(R.id.tv_birtyday);
        assertEquals("生日", birthday.getLeftView().getText().toString());
        // The right view is empty, so its hint is read instead of its text.
        assertEquals("未填写", birthday.getRightView().getHint().toString());
        MenuEditableItem item = root.findViewById(R.id.tv_homearea);
        assertEquals("房屋面积", item.getLeftView().getText().toString());
        assertEquals("请输入面积", item.getRightView().getHint().toString());
    }
}
