/*
 * Base screen for filling in a reservation. It collects a city, a name and, when the account has
 * no phone, a phone number, and hands the checks and the submission to a presenter. onCreate takes
 * the phone from the account and the city from the location store, builds the views, then attaches
 * the presenter and requests the form data; setReservationInfo loads that data into the budget,
 * time-label and bid-list state. Two static validators on the input lines copy typed text into
 * userName and phone and switch the reminder banner between its normal and error looks. Submit
 * runs doValidate first, then the presenter; getSubmitJson turns the collected fields into the
 * request body.
 */
package com.evvalio.jiagallery;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.reservation.ReservationInfoResult;
import com.selsavex.android.domain.reservate.FillReservationInfoPresenter;
import com.selsavex.android.domain.reservate.IFillReservationInfoPresenter;
import com.evvalio.jiagallery.home.fragment.mine.events.EventCommitGetParams;
import com.evvalio.jiagallery.inputline.InfoInputLine;
import com.evvalio.jiagallery.inputline.InfoValidator;
import com.evvalio.jiagallery.jiapush.JiaGetuiPushManager;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.other.CitySelectedActivity;
import com.evvalio.jiagallery.reservation.adapter.DailyBidInfoAdapter;
import com.evvalio.jiagallery.trackid.TrackingIdManager;
import com.evvalio.jiagallery.utils.DialogUtils;
import com.evvalio.jiagallery.utils.KeyboardStatusDetector;
import com.evvalio.jiagallery.utils.Util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFillInActivity extends BaseActivity implements KeyboardStatusDetector.KeyboardVisibilityListener,
        View.OnClickListener,
        NestedScrollView.OnScrollChangeListener,
        IFillReservationInfoPresenter.IFillReservationInfoView {

    /**
     * Request code for the city picker; onActivityResult only takes a city when this code and
     * RESULT_OK both come back.
     */
    protected static final int REQUEST_CODE_CITY_SELECT = 1000;
    /**
     * Stored as view tags on the name and phone edit texts.
     */
    protected static final int TAG_NAME = 2001;
    protected static final int TAG_PHONE = 2002;

    protected NestedScrollView scrollView;
    protected LinearLayout reminderLayout;
    protected TextView reminderText;
    protected ImageView reminderIcon;

    protected RecyclerView recyclerView;
    /**
     * Fills the bid list under the form; its rows are replaced only when setReservationInfo gets a
     * non-empty bid list.
     */
    protected DailyBidInfoAdapter adapter;

    protected TextView cityText;
    protected TextView submitButton;
    protected TextView bottomButton;
    protected TextView titleText;
    protected TextView dailyCountText;

    protected EditText nameEditText;
    protected EditText phoneEditText;

    /**
     * Each input line pairs a row with its validator. phoneInputLine stays null while the phone
     * row is hidden, and doValidate only touches it when showPhone is true.
     */
    protected InfoInputLine nameInputLine;
    protected InfoInputLine phoneInputLine;

    /**
     * Trimmed name kept up to date by NameValidator. It starts empty, so when the phone row is
     * hidden, doValidate skips a name field the user never touched.
     */
    protected String userName = "";

    protected String title;
    protected String[] budgets;
    protected String city;

    /**
     * Either the account phone or the trimmed typed phone; null when the account has none and
     * nothing has been typed yet.
     */
    protected String phone;
    /**
     * True when the account has no phone. This shows the phone row and makes both the name and
     * phone checks mandatory in doValidate.
     */
    protected boolean showPhone;

    /**
     * Optional ids and search text; getSubmitJson adds each one only when it is non-empty.
     */
    protected String strategyId;
    protected String designCaseId;
    protected String inspirationId;
    protected String diaryId;
    protected String searchContent = "";

    /**
     * Time labels from every setReservationInfo call are appended here and never cleared.
     */
    protected ArrayList<ReservationInfoResult.TimeLabel> timeLabels = new ArrayList<>();

    protected IFillReservationInfoPresenter presenter;

    protected ImageView diagramImage;

    /**
     * -1 marks bid_type as unset, and getSubmitJson then leaves it out; sourceType follows the
     * same -1 rule and is read from the intent.
     */
    protected int bidType = -1;
    protected int sourceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_info_public);
        // A known account phone is used as it is and hides the phone row; otherwise the user has
        // to type one.
        if (!TextUtils.isEmpty(app.getUserInfo().phone)) {
            phone = app.getUserInfo().phone;
            showPhone = false;
        } else {
            showPhone = true;
        }
        // Only a non-empty stored city replaces the null default, so the city row stays blank when
        // no city was chosen before.
        if (!TextUtils.isEmpty(JiaLocationManager.getInstance().getUserSelectCity(getApplicationContext()))) {
            city = JiaLocationManager.getInstance().getUserSelectCity(getApplicationContext());
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("source_content"))) {
            searchContent = getIntent().getStringExtra("source_content");
        }
        // A missing extra gives -1, which keeps source_from_type out of the submission.
        sourceType = getIntent().getIntExtra("source_from_type", -1);
        // Views and the adapter are built before the presenter is attached, so they exist before
        // the requirement request goes out.
        initViews();
        presenter = new FillReservationInfoPresenter();
        presenter.setView(this);
        presenter.getRequirementRequest();
    }

    protected void initViews() {
        // Keyboard hide events go to onVisibilityChanged, which takes focus away from the inputs.
        new KeyboardStatusDetector().registerView(findViewById(R.id.main_container)).setVisibilityListener(this);
        titleText = findViewById(R.id.title_text);
        findViewById(R.id.title_back).setOnClickListener(this);
        findViewById(R.id.layoutContainer).setOnClickListener(this);
        scrollView = findViewById(R.id.nested_scroll_view);
        scrollView.setOnScrollChangeListener(this);
        reminderLayout = findViewById(R.id.reminder_layout);
        reminderLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.green_f5_ff));
        reminderText = findViewById(R.id.reminder_text);
        reminderIcon = findViewById(R.id.reminder_icon);
        displayNormalReminder();
        submitButton = findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(this);
        bottomButton = findViewById(R.id.bottom_button);
        bottomButton.setOnClickListener(this);
        dailyCountText = findViewById(R.id.daily_count);
        recyclerView = findViewById(R.id.recycler_list);
        recyclerView.setHasFixedSize(false);
        // Nested scrolling is off so the list moves with the outer NestedScrollView instead of
        // scrolling on its own; setHasFixedSize(false) lets its height follow the item count.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new DailyBidInfoAdapter(this);
        recyclerView.setAdapter(adapter);
        // The city row is set up first; setCity, called inside it, checks nameInputLine for null
        // because the name line is only built afterwards.
        initCityLayout();
        initPhoneLayout();
        initNameLayout();
        // Submit is enabled here only when no phone needs typing and a city is already known;
        // otherwise the button keeps whatever state the layout gives it.
        if (!showPhone && !TextUtils.isEmpty(city)) {
            submitButton.setEnabled(true);
        }
    }

    /**
     * Neutral banner: hides the icon and shows the standard reminder text centred. Every passing
     * check in doValidate calls this, which clears any earlier error.
     */
    protected void displayNormalReminder() {
        reminderLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.green_f5_ff));
        reminderIcon.setVisibility(View.GONE);
        reminderText.setTextColor(ContextCompat.getColor(this, R.color.txt_light_gray));
        reminderText.setText(R.string.friendly_reminder);
        reminderText.setGravity(Gravity.CENTER);
    }

    /**
     * Error banner: shows the icon and the given message, start-aligned on the error background,
     * until displayNormalReminder resets it.
     */
    protected void displayErrorReminder(String message) {
        reminderLayout.setBackgroundResource(R.drawable.light_blur_error_bg);
        reminderIcon.setVisibility(View.VISIBLE);
        reminderIcon.setImageResource(R.drawable.error_icon);
        reminderText.setTextColor(ContextCompat.getColor(this, R.color.color_text_black));
        reminderText.setText(message);
        reminderText.setGravity(Gravity.START);
    }

    /**
     * Sets up the shared row layout for the city: a fixed label, plus cityText, which shows the
     * chosen city; tapping the row opens the picker through onClick.
     */
    private void initCityLayout() {
        View view = findViewById(R.id.city_layout);
        view.setOnClickListener(this);
        ((TextView)(view.findViewById(R.id.item_txt_name))).setText(getString(R.string.my_city));
        cityText = ((TextView)view.findViewById(R.id.item_txt_content));
        if (!TextUtils.isEmpty(city)) {
            setCity(city);
        }
    }


    /**
     * Builds the phone row only when showPhone is true; otherwise the row is hidden and
     * phoneEditText and phoneInputLine stay null.
     */
    private void initPhoneLayout() {
        View view = findViewById(R.id.phone_layout);
        view.setVisibility(showPhone ? View.VISIBLE : View.GONE);
        if (showPhone) {
            TextView phoneText = view.findViewById(R.id.item_txt_name);
            phoneText.setText(getString(R.string.title_mobile_number));
            phoneEditText = view.findViewById(R.id.item_txt_edit);
            phoneEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            phoneEditText.setInputType(InputType.TYPE_CLASS_PHONE);
            phoneEditText.setTag(TAG_PHONE);
            phoneInputLine = new InfoInputLine(view, new PhoneValidator(this));
            phoneInputLine.addObserver(observer);
        }
    }

    /**
     * The name row is always built; its label loses its compound drawables and gets a left
     * padding.
     */
    private void initNameLayout() {
        View view = findViewById(R.id.name_layout);
        TextView nameText = view.findViewById(R.id.item_txt_name);
        nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        nameText.setPadding(getResources().getDimensionPixelSize(R.dimen.padding_14), 0, 0, 0);
        nameText.setText(R.string.your_name);
        nameEditText = view.findViewById(R.id.item_txt_edit);
        nameEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        nameEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        nameEditText.setTag(TAG_NAME);
        nameInputLine = new InfoInputLine(view, new NameValidator(this));
        nameInputLine.addObserver(observer);
    }

    /**
     * Stores the city, shows it through the input_result format, then asks the name line to notify
     * its observers; that step is skipped while the name line does not exist yet.
     */
    private void setCity(String name){
        city = name;
        cityText.setText(getString(R.string.input_result, city));
        if (nameInputLine != null) {
            nameInputLine.updateObservers();
        }
    }

    /**
     * Hides the soft keyboard for the focused view and moves focus to the main container, so no
     * input keeps focus.
     */
    private void clearFocus() {
        Util.hideSoftInput(getCurrentFocus());
        findViewById(R.id.main_container).requestFocus();
    }

    private Observer observer = new Observer() {
        @Override
        public void update(Observable o, Object arg) {

        }
    };

    /**
     * check user name
     * @return true if success
     */
    private boolean checkUserName() {
        // The validators reach the presenter's name and phone checks through these wrappers.
        return presenter.checkUserName();
    }

    private boolean checkPhone() {
        return presenter.checkPhone();
    }

    /**
     * The submission itself runs in the presenter; onClick calls this only after doValidate
     * passes.
     */
    protected void submit() {
        presenter.submit();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.name_layout || v.getId() != R.id.phone_layout) {
            clearFocus();
        }
        switch (v.getId()) {
            case R.id.title_back:
                setBack();
                break;
            // The picker receives the current city, which may be null, and answers through
            // onActivityResult with REQUEST_CODE_CITY_SELECT.
            case R.id.city_layout:
                Intent intent = new Intent(this, CitySelectedActivity.class);
                intent.putExtra("city", city);
                startActivityForResult(intent, REQUEST_CODE_CITY_SELECT);
                break;
            case R.id.submit_btn:
                // Nothing is sent when validation fails; doValidate has already put the reason in
                // the banner.
                if (doValidate()) {
                    submit();
                }
                break;
            case R.id.bottom_button:
                // The bottom button is only visible once the form has scrolled past the submit
                // button; tapping it returns to the top.
                scrollView.smoothScrollTo(0,0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Only a hide event matters: focus is taken from the inputs once the keyboard closes.
        if (!visible) {
            clearFocus();
        }
    }

    @Override
    public void setReservationInfo(ReservationInfoResult reservationInfoResult) {
        // Each list is taken only when non-empty, so an empty or missing list leaves earlier
        // values in place; budgets is replaced, while time labels are appended.
        if (reservationInfoResult.getBudgetList() != null && reservationInfoResult.getBudgetList().length > 0) {
            budgets = reservationInfoResult.getBudgetList();
        }
        if (reservationInfoResult.getDecorationTimeList() != null && reservationInfoResult.getDecorationTimeList().size() > 0) {
            timeLabels.addAll(reservationInfoResult.getDecorationTimeList());
        }
        if (reservationInfoResult.getBidDetailList() != null && !reservationInfoResult.getBidDetailList().isEmpty()) {
            adapter.setList(reservationInfoResult.getBidDetailList());
        }
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public String getPhone() {
        // Returns the working phone, which may be the typed value; getUserPhone returns only the
        // account phone.
        return phone;
    }

    @Override
    public String getCity() {
        return city;
    }

    @Override
    public String getSubmitJson() {
        // Builds the submission body as a map that Util.objectToJson serialises; optional keys are
        // added only when set.
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(app.getUserId_2())) {
            params.put("user_id", app.getUserId_2());
        }
        // require_form is itself a JSON string stored as a value. City, name and phone are escaped
        // and filled into three of its fields, and the other three stay empty; a null value
        // becomes the text null inside quotes.
        params.put("require_form", String.format("{\"basicInfo0\":{\"所在城市\":\"%1$s\", \"称呼\":\"%2$s\", \"手机号码\": \"%3$s\", \"装修预算\":\"\",\"面积\":\"\",\"开始装修时间\":\"\"}}", jsonEscape(city), jsonEscape(userName), jsonEscape(phone)));
        if (!TextUtils.isEmpty(designCaseId)) {
            params.put("design_case_id", designCaseId);
        }
        if (!TextUtils.isEmpty(inspirationId)) {
            params.put("inspiration_id", inspirationId);
        }
        if (!TextUtils.isEmpty(strategyId)) {
            params.put("strategy_id", strategyId);
        }
        if (!TextUtils.isEmpty(diaryId)) {
            params.put("diary_id", diaryId);
        }
        if (!TextUtils.isEmpty(searchContent)) {
            params.put("source_content", searchContent);
        }
        // bid_type and source_from_type use -1 for unset, so a value of 0 is still sent.
        if (bidType != -1) {
            params.put("bid_type", bidType);
        }

        if (sourceType != -1) {
            params.put("source_from_type", sourceType);
        }

        // phone is always put, even when it is null.
        params.put("phone", phone);
        params.put("platform_id", JiaGetuiPushManager.getInstance().getCID(this));
        params.put("app_version", Util.getVersionName(this));

        if (!TextUtils.isEmpty(TrackingIdManager.getInstance().getTrackingId())) {
            params.put("tracking_id", TrackingIdManager.getInstance().getTrackingId());
        }
        // Every call also posts the phone and city on the default EventBus, so building the body
        // always has that side effect.
        EventBus.getDefault().post(new EventCommitGetParams(phone,city));
        return Util.objectToJson(params);
    }

    private static String jsonEscape(String s) {
        if (s == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    @Override
    public String getRequiredJson() {
        // Only user_id is sent, and only when it is known; otherwise an empty map is serialised.
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(app.getUserId_2())) {
            params.put("user_id", app.getUserId_2());
        }
        return Util.objectToJson(params);
    }

    @Override
    public void showFailedToast() {

    }

    /**
     * Asks for confirmation first. Confirming calls the superclass onBackPressed directly, because
     * this class's override would just show the dialog again.
     */
    private void setBack(){
        DialogUtils.ReservationBackDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                BaseFillInActivity.super.onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        setBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request, or a cancelled pick, goes to super; data is only read on RESULT_OK
        // for the city request.
        if (RESULT_OK == resultCode && requestCode == REQUEST_CODE_CITY_SELECT) {
            setCity(data.getStringExtra("city"));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Validator for the name row. It holds the activity only weakly, so it does not keep a
     * finished activity reachable; once the activity is gone, every callback does nothing and
     * isValid returns false.
     */
    static class NameValidator extends InfoValidator {

        WeakReference<BaseFillInActivity> mWeakReference;

        public NameValidator(BaseFillInActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        private BaseFillInActivity getActivity() {
            if (mWeakReference != null) {
                return mWeakReference.get();
            }
            return null;
        }

        @Override
        protected boolean isValid() {
            BaseFillInActivity activity = getActivity();
            if (activity != null) {
                return activity.checkUserName();
            }
            return false;
        }

        @Override
        protected void onTextChanged(@Nullable CharSequence s) {
            BaseFillInActivity activity = getActivity();
            if (activity != null) {
                // Text is copied only while the field has focus, so text that code writes into the
                // field while it is unfocused leaves userName unchanged.
                if (activity.nameEditText.isFocused()) {
                    activity.userName = s.toString().trim();
                }
            }
        }

        @Override
        protected void onEditEmptyChanged() {

        }

        @Override
        public void onError() {
            // Failing and passing both switch the shared banner; the name message replaces any
            // other error shown.
            BaseFillInActivity activity = getActivity();
            if (activity != null) {
                activity.displayErrorReminder(activity.getString(R.string.name_error_prompt));
            }
        }

        @Override
        public void onPass() {
            BaseFillInActivity activity = getActivity();
            if (activity != null) {
                activity.displayNormalReminder();
            }
        }

        @Override
        public void OnEditLengthChanged(@TextLengthStyle int style) {
            BaseFillInActivity activity = getActivity();
            if (activity != null) {
                // Style 1 shows the bare name under a 10-character limit; any other style shows it
                // through the input_result format under a 15-character limit. After each rewrite
                // the caret moves to the end, and an empty name leaves the field as it is.
                if (style == 1) {
                    activity.nameEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                    if (!TextUtils.isEmpty(activity.userName)) {
                        activity.nameEditText.setText(activity.userName);
                        activity.nameEditText.setSelection(activity.nameEditText.getText().length());
                    }
                } else {
                    activity.nameEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                    if (!TextUtils.isEmpty(activity.userName)) {
                        activity.nameEditText.setText(activity.getString(R.string.input_result, activity.userName));
                        activity.nameEditText.setSelection(activity.nameEditText.getText().length());
                    }
                }
            }
        }
    }

    /**
     * Same pattern as NameValidator, applied to the phone row: it asks checkPhone and writes the
     * trimmed phone.
     */
    static class PhoneValidator extends InfoValidator {

        WeakReference<BaseFillInActivity> mWeakReference;

        public PhoneValidator(BaseFillInActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        private BaseFillInActivity getActivity() {
            if (mWeakReference != null) {
                return mWeakReference.get();
            }
            return null;
        }

        @Override
        protected boolean isValid() {
            BaseFillInActivity activity = getActivity();
            if (activity != null) {
                return activity.checkPhone();
            }
            return false;
        }

        @Override
        protected void onTextChanged(@Nullable CharSequence s) {
            BaseFillInActivity activity = getActivity();
            if (activity != null) {
                if (activity.phoneEditText.isFocused()) {
                    activity.phone = s.toString().trim();
                }
            }
        }

        @Override
        protected void onEditEmptyChanged() {

        }

        @Override
        protected void onError() {
            BaseFillInActivity activity = getActivity();
            if (activity != null) {
                activity.displayErrorReminder(activity.getString(R.string.phone_error_prompt));
            }
        }

        @Override
        protected void onPass() {
            BaseFillInActivity activity = getActivity();
            if (activity != null) {
                activity.displayNormalReminder();
            }
        }

        @Override
        protected void OnEditLengthChanged(@TextLengthStyle int style) {
            BaseFillInActivity activity = getActivity();
            if (activity != null) {
                // Style 1 limits the bare number to 11 characters; other styles show it formatted
                // under a 15-character limit, with the caret moved to the end.
                if (style == 1) {
                    activity.phoneEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                    if (!TextUtils.isEmpty(activity.phone)) {
                        activity.phoneEditText.setText(activity.phone);
                        activity.phoneEditText.setSelection(activity.phoneEditText.getText().length());
                    }
                } else {
                    activity.phoneEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                    if (!TextUtils.isEmpty(activity.phone)) {
                        activity.phoneEditText.setText(activity.getString(R.string.input_result, activity.phone));
                        activity.phoneEditText.setSelection(activity.phoneEditText.getText().length());
                    }
                }
            }
        }
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Once the scroll offset reaches the submit button's bottom edge, that button has scrolled
        // out of view and the bottom shortcut appears. For example, with the button's bottom at
        // 800, scrollY 820 shows the shortcut and scrollY 500 hides it.
        if (scrollY >= submitButton.getBottom()) {
             if (bottomButton.getVisibility() == View.GONE) {
                 bottomButton.setVisibility(View.VISIBLE);
             }
        } else {
            bottomButton.setVisibility(View.GONE);
        }
    }

    /**
     * Checks run in the order name, phone, city; the first failure shows its message and stops,
     * and each pass resets the banner. When the phone row is shown, both name and phone must
     * validate; otherwise the name is checked only when something was typed. A city is always
     * required.
     */
    private boolean doValidate() {
        if (showPhone) {
            if (!nameInputLine.validate()) {
                displayErrorReminder(getString(R.string.name_error_prompt));
                return false;
            } else {
                displayNormalReminder();
            }

            if (!phoneInputLine.validate()) {
                displayErrorReminder(getString(R.string.phone_error_prompt));
                return false;
            } else {
                displayNormalReminder();
            }
        } else {
            if (!TextUtils.isEmpty(userName)) {
                if (!nameInputLine.validate()) {
                    displayErrorReminder(getString(R.string.name_error_prompt));
                    return false;
                } else {
                    displayNormalReminder();
                }
            }
        }
        if (TextUtils.isEmpty(city)) {
            displayErrorReminder(getString(R.string.city_error_prompt));
            return false;
        } else {
            displayNormalReminder();
        }
        return true;
    }

    @Override
    public String getUserPhone() {
        // Only the account phone counts here, never the typed one; an empty result means none is
        // stored.
        if (!TextUtils.isEmpty(app.getUserInfo().phone)) {
            return app.getUserInfo().phone;
        }
        return "";
    }

    @Override
    protected void onDestroy() {
        // Clears the presenter's view and the click and scroll listeners set in initViews and
        // initCityLayout.
        super.onDestroy();
        presenter.setView(null);
        findViewById(R.id.title_back).setOnClickListener(null);
        findViewById(R.id.layoutContainer).setOnClickListener(null);
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) null);
        submitButton.setOnClickListener(null);
        bottomButton.setOnClickListener(null);
        findViewById(R.id.city_layout).setOnClickListener(null);
    }
}
