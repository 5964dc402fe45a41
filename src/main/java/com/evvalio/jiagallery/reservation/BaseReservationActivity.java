/*
 * Abstract base for reservation forms that collect a name and, when needed, a phone number for a
 * ReservationPresenter. onCreate reads intent extras and the stored user phone, inflates the
 * subclass layout, binds the views, makes this activity the presenter's view and requests
 * requirement data, which returns through setReservationInfo. Each edit passes through
 * InfoInputLine into a validator that copies the typed value into nickName or phone. The shared
 * observer then calls presenter.validate, and the presenter checks read those same fields. Errors
 * are shown by displayError and cleared by recover on the reminder bar.
 */
package com.evvalio.jiagallery.reservation;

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
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.selsavex.android.data.entity.reservation.HasDesignerResult;
import com.selsavex.android.data.entity.reservation.ReservationInfoResult;
import com.selsavex.android.domain.reservate.IReservationPresenter;
import com.selsavex.android.domain.reservate.ReservationPresenter;
import com.evvalio.jiagallery.CityPermissionCheckActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.inputline.InfoInputLine;
import com.evvalio.jiagallery.inputline.InfoValidator;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.other.CitySelectedActivity;
import com.evvalio.jiagallery.utils.DialogUtils;
import com.evvalio.jiagallery.utils.KeyboardStatusDetector;
import com.evvalio.jiagallery.utils.Util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

abstract public class BaseReservationActivity extends CityPermissionCheckActivity implements View.OnClickListener,
        KeyboardStatusDetector.KeyboardVisibilityListener, IReservationPresenter.IReservationView {
    /**
     * Intent extra keys; initData copies each id extra only when it is non-empty, so an absent
     * extra leaves its field null.
     */
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_CITY = "extra_city";

    public static final String EXTRA_DESIGNER_ID = "extra_designer_id";
    public static final String EXTRA_DESIGN_CASE_ID = "extra_design_case_id";

    public static final String EXTRA_INSPIRATION_ID = "extra_inspiration_id";
    public static final String EXTRA_STRATEGY_ID = "extra_strategy_id";
    public static final String EXTRA_DIARY_ID = "extra_diary_id";

    public static final String EXTRA_SHOWHOME_ID = "extra_showhome_id";

    /**
     * Stored as tags on the edit texts so a row's field can be told apart: initNickName sets
     * Tag_name and initPhone sets Tag_phone.
     */
    protected static final int Tag_area = 2;
    protected static final int Tag_phone = 1;
    protected static final int Tag_name = 0;


    protected int sourceType;
    /**
     * nickName, phone, area and city are the form values that the validators and presenter checks
     * read; nickName holds the raw trimmed text, not the formatted display string.
     */
    protected String nickName = "";
    protected String phone;
    protected String area;
    protected String city;
    protected String time = "";
    protected String[] budgetArray;
    protected String searchContent = "";
    /**
     * Layout supplied by the subclass; it must contain every id looked up here, such as
     * nested_scroll_view, view1, view2, reminder_container, submit_btn and main_layout, or the
     * binding steps get null views.
     */
    @LayoutRes
    abstract int getContentLayoutId();

    protected ArrayList<ReservationInfoResult.TimeLabel> timeList;

    protected EditText nameEditText;
    protected EditText phoneEditText;
    protected ImageView reminderIcon;
    protected TextView titleText;
    protected TextView submitBtn;
    protected TextView reminderText;
    protected View reminderLayout;

    protected IReservationPresenter presenter;


    protected String designCaseId;
    protected String inspirationId;
    protected String strategyId;
    protected String diaryId;
    protected String showHomeId;
    protected boolean keyboardVisible;
    protected String budget;


    /**
     * True while the phone row is shown, which is whenever the known phone is not a valid number.
     */
    protected boolean showPhone;
    protected NestedScrollView scrollView;
    protected View shadow;

    /**
     * 编辑框输入信息验证
     */
    protected InfoInputLine nameInputLine;
    protected InfoInputLine phoneInputLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs before the views because initPhone reads showPhone to decide whether the
        // phone row is visible.
        initData();
        setContentView(getContentLayoutId());
        initViews();
        // The presenter is created after the views because its requirement response writes into
        // nameEditText.
        presenter = new ReservationPresenter();
        presenter.setView(this);
        getRequirement();
    }

    public void getRequirement() {
        presenter.getRequirementRequest();
    }

    protected void initViews() {
        // When the keyboard hides, onVisibilityChanged clears focus; keyboardVisible also decides
        // what onBackPressed does.
        KeyboardStatusDetector keyboardStatusDetector = new KeyboardStatusDetector();
        keyboardStatusDetector.registerView(findViewById(R.id.nested_scroll_view)).setVisibilityListener(this);
        initTitle();
        initReminder();
        initNickName();
        initPhone();
        initSubmitButton();
    }

    protected void initData() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_DESIGN_CASE_ID))) {
            designCaseId = getIntent().getStringExtra(EXTRA_DESIGN_CASE_ID);
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_INSPIRATION_ID))) {
            inspirationId = getIntent().getStringExtra(EXTRA_INSPIRATION_ID);
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_STRATEGY_ID))) {
            strategyId = getIntent().getStringExtra(EXTRA_STRATEGY_ID);
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_DIARY_ID))) {
            diaryId = getIntent().getStringExtra(EXTRA_DIARY_ID);
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_SHOWHOME_ID))) {
            showHomeId = getIntent().getStringExtra(EXTRA_SHOWHOME_ID);
        }
        // app comes from the superclass; the phone row is shown only when this stored phone fails
        // Util.isPhoneNumber, so an empty phone gives showPhone true.
        phone = app.getUserInfo().phone;
        showPhone = !Util.isPhoneNumber(phone);
        // Defaults to -1 when the caller sends no source type.
        sourceType = getIntent().getIntExtra("source_from_type", -1);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("source_content"))) {
            searchContent = getIntent().getStringExtra("source_content");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //登陆成功，回到界面，更新信息
        if (MainApplication.getInstance().getLoginStatus() && showPhone) {
            // Logged in while the phone row is shown: an empty phone is refilled from the user
            // info, and the row is hidden once it holds a valid number.
            if (TextUtils.isEmpty(phone)) {
                phone = app.getUserInfo().phone;
            }
            if (Util.isPhoneNumber(phone)) {
                showPhone = false;
                initPhone();
            }
        } else if (!MainApplication.getInstance().getLoginStatus() && !showPhone) {
            // Logged out while the row is hidden: the phone is cleared and the row is shown for
            // manual entry. Any other combination leaves the form unchanged.
            phone = "";
            showPhone = true;
            initPhone();
        }
    }

    protected void initTitle() {
        scrollView = findViewById(R.id.nested_scroll_view);
        shadow = findViewById(R.id.shadow);
        View button = findViewById(R.id.app_btn_back);
        button.setOnClickListener(this);
        titleText = findViewById(R.id.title_text);
    }

    protected void initReminder() {
        reminderLayout = findViewById(R.id.reminder_container);
        reminderText = findViewById(R.id.reminder_text);
        reminderIcon = findViewById(R.id.reminder_icon);
    }

    /**
     * Subclasses may override this to bind a different name row; initNickName relies on it to
     * assign nameEditText.
     */
    protected View initNikeNameViews() {
        View nameLayout = findViewById(R.id.view1);
        nameLayout.findViewById(R.id.rowIcon).setVisibility(View.INVISIBLE);
        TextView textView = nameLayout.findViewById(R.id.rowText);
        textView.setText(R.string.your_name);
        nameEditText = nameLayout.findViewById(R.id.item_txt_edit);
        return nameLayout;
    }

    protected void initNickName() {
        initNikeNameViews();
        nameEditText.setTag(Tag_name);
        nameEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        nameEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        // From here on, every edit runs NameValidator and notifies the shared observer.
        nameInputLine = new InfoInputLine(nameEditText, new NameValidator(this));
        nameInputLine.addObserver(observer);
    }

    public void setUserName(String username) {
        // Shows the name through the input_result format string; this text is not copied back into
        // nickName, because NameValidator only reads the field while it has focus.
        nameEditText.setText(getString(R.string.input_result, username));
    }


    protected View initPhoneViews() {
        View phoneLayout = findViewById(R.id.view2);
        TextView textView = phoneLayout.findViewById(R.id.rowText);
        textView.setText(R.string.your_phone);
        phoneEditText = phoneLayout.findViewById(R.id.item_txt_edit);
        return phoneLayout;
    }

    private void initPhone() {
        // Each call with showPhone true builds a new InfoInputLine over the same EditText;
        // onResume calls this again when the login state changes.
        View view = initPhoneViews();
        if (showPhone) {
            view.setVisibility(View.VISIBLE);
            phoneEditText.setTag(Tag_phone);
            final int imeOption = EditorInfo.IME_ACTION_NEXT;
            phoneEditText.setImeOptions(imeOption);
            phoneEditText.setInputType(InputType.TYPE_CLASS_PHONE);
            phoneInputLine = new InfoInputLine(phoneEditText, new PhoneValidator(this));
            phoneInputLine.addObserver(observer);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public void setUserPhone() {
        phoneEditText.setText(getString(R.string.input_result, phone));
    }


    protected void initSubmitButton() {
        submitBtn = (TextView) findViewById(R.id.submit_btn);
        submitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Focus is cleared first so the keyboard is down before the back dialog or the submit
        // runs.
        clearFocus();
        switch (v.getId()) {
            case R.id.app_btn_back:
                setBack();
                break;
            case R.id.submit_btn:
                // Validation and sending are left to the presenter, which reports back through
                // displayError and recover.
                presenter.submit();
                break;
            default:
                break;
        }
    }

    /**
     * Left empty, so no result is handled here, including request 3000 from selectCity; a subclass
     * overrides this to receive the chosen city.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        keyboardVisible = visible;
        // Hiding the keyboard also drops focus, so no field stays active.
        if (!visible) {
            clearFocus();
        }
    }

    @Override
    public void onBackPressed() {
        // With the keyboard up, the default back handling runs; otherwise the exit confirmation
        // dialog is shown.
        if (keyboardVisible) {
            super.onBackPressed();
        } else {
            setBack();
        }
    }

    @Override
    public void setBack() {
        // The activity finishes only through the click listener passed to this dialog.
        DialogUtils.ReservationBackDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                BaseReservationActivity.this.finish();
            }
        });
    }

    @Override
    public void scrollToTop() {

    }

    @Override
    public void selectCity() {
        // Request code 3000 marks the city picker result.
        startActivityForResult(CitySelectedActivity.getStartPageIntent(this), 3000);
    }

    @Override
    public void showFailedToast() {
    }

    @Override
    public void displayError(String error) {
        // Shows the reminder bar in its error style; recover hides the whole bar again.
        reminderLayout.setVisibility(View.VISIBLE);
        reminderLayout.setBackgroundResource(R.drawable.light_blur_error_bg);
        reminderIcon.setVisibility(View.VISIBLE);
        reminderIcon.setImageResource(R.drawable.error_icon);
        reminderText.setVisibility(View.VISIBLE);
        reminderText.setTextColor(ContextCompat.getColor(this, R.color.color_text_black));
        reminderText.setText(error);
        reminderText.setGravity(Gravity.START);
    }

    @Override
    public void setCity(String city) {
        this.city = city;
        // Notifying the name line's observers runs presenter.validate, so the new city is checked
        // again; this is skipped while nameInputLine is unset.
        if (nameInputLine != null) {
            nameInputLine.updateObservers();
        }
    }


    @Override
    public void setBudget(String budget) {
    }

    @Override
    public void setArea(String area) {
    }

    @Override
    public void setTime(String time) {
    }

    @Override
    public void recover() {
        reminderLayout.setVisibility(View.GONE);
    }

    @Override
    public void clearFocus() {
        // Hides the soft keyboard for whichever view holds focus, then moves focus to main_layout
        // so no field stays active.
        Util.hideSoftInput(getCurrentFocus());
        findViewById(R.id.main_layout).requestFocus();
    }

    @Override
    public String getPhoneError() {
        return getString(R.string.phone_error_prompt);
    }

    @Override
    public String getCityError() {
        return getString(R.string.city_error_prompt);
    }

    @Override
    public String getNameError() {
        return getString(R.string.name_error_prompt);
    }

    @Override
    public String getAreaError() {
        return getString(R.string.area_error_prompt);
    }

    @Override
    public void showBudgetPicker() {

    }

    @Override
    public void showTimePicker() {

    }

    /**
     * Shared by both input lines, so a change on either one runs a full presenter.validate.
     */
    protected final Observer observer = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            presenter.validate();
        }
    };

    /**
     * Connects name edits to the activity through a weak reference, so the validator does not keep
     * a finished activity alive; each callback does nothing once the reference is cleared.
     */
    static class NameValidator extends InfoValidator {
        WeakReference<BaseReservationActivity> mWeakReference;

        public NameValidator(BaseReservationActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        private BaseReservationActivity getActivity() {
            return mWeakReference != null ? mWeakReference.get() : null;
        }

        @Override
        protected boolean isValid() {
            // Returns false once the activity is gone; otherwise returns the presenter's verdict
            // on the stored nickName.
            BaseReservationActivity activity = getActivity();
            if (activity != null) {
                return activity.presenter.checkName(activity.nickName);
            }
            return false;
        }

        @Override
        protected void onTextChanged(@Nullable CharSequence s) {
            final BaseReservationActivity activity = getActivity();
            // Copies text only while the field has focus, so a programmatic setText of the
            // formatted name does not overwrite nickName.
            if (activity != null && activity.nameEditText.isFocused()) {
                activity.nickName = s.toString().trim();
            }
        }

        @Override
        protected void onError() {
            BaseReservationActivity activity = getActivity();
            if (activity != null) {
                activity.displayError(activity.getString(R.string.name_error_prompt));
            }
        }

        @Override
        protected void onPass() {
            BaseReservationActivity activity = getActivity();
            if (activity != null) {
                // Clears the error bar, then checks another field that has a value: area first,
                // phone otherwise.
                activity.recover();
                if (!TextUtils.isEmpty(activity.area)) {
                    activity.presenter.checkArea(activity.area);
                } else if (!TextUtils.isEmpty(activity.phone)) {
                    activity.presenter.checkPhone(activity.phone);
                }
            }
        }

        @Override
        protected void OnEditLengthChanged(@TextLengthStyle int style) {
            final BaseReservationActivity activity = getActivity();
            if (activity != null) {
                // Style 1 limits the field to 10 characters and restores the raw name; any other
                // style allows 15 and shows the formatted text through setUserName.
                if (style == 1) {
                    activity.nameEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                    if (!TextUtils.isEmpty(activity.nickName)) {
                        activity.nameEditText.setText(activity.nickName.trim());
                        // Posted so the cursor moves after the new text is applied; with nickName
                        // "Wang" the selection lands at index 4.
                        activity.nameEditText.post(new Runnable() {
                            @Override
                            public void run() {
                                activity.nameEditText.setSelection(activity.nameEditText.getText().length());
                            }
                        });
                    }
                } else {
                    activity.nameEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                    if (!TextUtils.isEmpty(activity.nickName)) {
                        activity.setUserName(activity.nickName);
                    }
                }
            }
        }

        @Override
        protected void onEditEmptyChanged() {
        }
    }

    /**
     * Same pattern as NameValidator, applied to the phone field and the phone value.
     */
    static class PhoneValidator extends InfoValidator {
        WeakReference<BaseReservationActivity> mWeakReference;

        public PhoneValidator(BaseReservationActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        private BaseReservationActivity getActivity() {
            return mWeakReference != null ? mWeakReference.get() : null;
        }

        @Override
        protected boolean isValid() {
            BaseReservationActivity activity = getActivity();
            if (activity != null) {
                return activity.presenter.checkPhone(activity.phone);
            }
            return false;
        }

        @Override
        protected void onTextChanged(@Nullable CharSequence s) {
            final BaseReservationActivity activity = getActivity();
            // As with the name, only focused edits update phone, so the formatted text from
            // setUserPhone is ignored.
            if (activity != null && activity.phoneEditText.isFocused()) {
                activity.phone = s.toString().trim();
            }
        }

        @Override
        protected void onError() {
            BaseReservationActivity activity = getActivity();
            if (activity != null) {
                activity.displayError(activity.getString(R.string.phone_error_prompt));
            }
        }

        @Override
        protected void onPass() {
            BaseReservationActivity activity = getActivity();
            if (activity != null) {
                // After a pass, the name is checked first, or the area when the name is empty.
                activity.recover();
                if (!TextUtils.isEmpty(activity.nickName)) {
                    activity.presenter.checkName(activity.nickName);
                } else if (!TextUtils.isEmpty(activity.area)) {
                    activity.presenter.checkArea(activity.area);
                }
            }
        }

        @Override
        protected void OnEditLengthChanged(@TextLengthStyle int style) {
            final BaseReservationActivity activity = getActivity();
            if (activity != null) {
                // Style 1 caps input at 11 characters and shows the raw phone; other styles allow
                // 15 for the formatted display.
                if (style == 1) {
                    activity.phoneEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                    if (!TextUtils.isEmpty(activity.phone)) {
                        activity.phoneEditText.setText(activity.phone);
                        activity.phoneEditText.post(new UpdateSelection(activity.phoneEditText));
                    }
                } else {
                    activity.phoneEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                    if (!TextUtils.isEmpty(activity.phone)) {
                        activity.setUserPhone();
                    }
                }
            }
        }

        @Override
        protected void onEditEmptyChanged() {

        }
    }

    /**
     * Moves the cursor to the end of the phone text; it is posted so it runs after setText.
     */
    private static class UpdateSelection implements Runnable {
        EditText phoneEditText;

        public UpdateSelection(EditText phoneEditText) {
            this.phoneEditText = phoneEditText;
        }

        @Override
        public void run() {
            if (phoneEditText != null) {
                phoneEditText.setSelection(phoneEditText.getText().length());
            }
        }
    }

    @Override
    public void setReservationInfo(ReservationInfoResult result) {
        // The budget and time lists are replaced only by non-empty ones, so an empty response
        // keeps the earlier values.
        if (result.getBudgetList() != null && result.getBudgetList().length > 0) {
            budgetArray = result.getBudgetList();
        }
        if (result.getDecorationTimeList() != null && result.getDecorationTimeList().size() > 0) {
            // The cast requires the result's time list to be an ArrayList.
            timeList = (ArrayList<ReservationInfoResult.TimeLabel>) result.getDecorationTimeList();
        }
        // Shows a name typed before the response arrived again, in the formatted style.
        if (!TextUtils.isEmpty(nickName)) {
            nameEditText.setText(getString(R.string.input_result, nickName));
        }

        // Keeps a city that is already set, otherwise falls back to the user's selected city;
        // either way setCity runs validation again.
        if (!TextUtils.isEmpty(city)) {
            setCity(city);
        } else if (!TextUtils.isEmpty(JiaLocationManager.getInstance().getUserSelectCity(this))) {
            city = JiaLocationManager.getInstance().getUserSelectCity(this);
            setCity(city);
        }
        // Defaults fill budget, area and time only when they are empty, so values already chosen
        // survive a repeated response; time starts as "", so its default applies on the first
        // call.
        if (TextUtils.isEmpty(budget) && !TextUtils.isEmpty(result.getDefaultBudget())) {
            budget = result.getDefaultBudget();
        }
        if (TextUtils.isEmpty(area) && !TextUtils.isEmpty(result.getDefaultArea())) {
            area = result.getDefaultArea();
        }
        if (TextUtils.isEmpty(time) && result.getDefaultTimeLabel() != null) {
            time = result.getDefaultTimeLabel().labelName;
        }
    }

    @Override
    public String getUserPhone() {
        // Returns "" instead of null when the stored user has no phone.
        if (!TextUtils.isEmpty(app.getUserInfo().phone)) {
            return app.getUserInfo().phone;
        }
        return "";
    }

    @Override
    public void setHasDesigner(HasDesignerResult result) {

    }
}
