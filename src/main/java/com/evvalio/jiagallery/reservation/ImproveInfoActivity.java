/*
 * Lets the user add house area, budget and decoration time to an existing reservation, identified
 * by a bid id passed in the start intent. Values arrive as intent extras, are shown in menu rows,
 * and change through popup wheel pickers or typing, while an ImproveInfoPresenter reads them back
 * through the getters. An Observer on the area input line re-runs after every budget, time or area
 * change and decides whether submit is enabled and which reminder shows. Submitting asks the
 * presenter to send getParamJson; on success the page opens ImproveInfoSuccessActivity and
 * finishes.
 */
package com.evvalio.jiagallery.reservation;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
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
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.selsavex.android.data.entity.reservation.ReservationInfoResult;
import com.selsavex.android.domain.reservate.IImproveInfoPresenter;
import com.selsavex.android.domain.reservate.ImproveInfoPresenter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.inputline.InfoInputLine;
import com.evvalio.jiagallery.inputline.InfoValidator;
import com.evvalio.jiagallery.utils.DialogUtils;
import com.evvalio.jiagallery.utils.KeyboardStatusDetector;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.ArrayWheelPicker;
import com.evvalio.jiagallery.widget.DateWheelPicker;
import com.evvalio.jiagallery.widget.MenuEditableItem;
import com.evvalio.jiagallery.widget.MenuItem;
import com.evvalio.jiagallery.widget.TypefaceDrawable;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class ImproveInfoActivity extends BaseActivity implements
        IImproveInfoPresenter.IImproveInfoView,
        KeyboardStatusDetector.KeyboardVisibilityListener,
        View.OnClickListener,
        ArrayWheelPicker.OnItemSelectedListener,
        DateWheelPicker.OnItemSelectedListener {
    /**
     * Keys for the intent extras written by getStartIntent and read back in onCreate.
     */
    public static final String EXTRA_BUDGET_LIST = "extra_budget_list";
    public static final String EXTRA_TIME_LIST = "extra_time_list";
    public static final String EXTRA_BID_ID = "extra_bid_id";
    private static final String EXTRA_DEFAULT_BUDGET = "extra_default_budget";
    private static final String EXTRA_DEFAULT_AREA = "extra_default_area";
    private static final String EXTRA_DEFAULT_TIME = "extra_default_time";
    private static final String EXTRA_HASTAKED_COUPON = "extra_hastaked_coupon";
    /**
     * Options for the budget picker; OnItemSelected maps a picked index back into this array.
     */
    private String[] budgets;
    private ArrayList<ReservationInfoResult.TimeLabel> timeLabels;
    private ArrayWheelPicker budgetPicker;
    private DateWheelPicker timePicker;
    private InfoInputLine areaInputLine;
    private IImproveInfoPresenter presenter;
    private EditText areaEditText;
    private LinearLayout reminderLayout;
    private TextView reminderText;
    private ImageView reminderIcon;
    private String bidId;
    private View shadowView;
    /**
     * budget, area and time hold the current values, stay null unless an extra or user input sets
     * them, and are what getParamJson sends; area is kept without the ㎡ unit.
     */
    private String budget;
    private String area;
    private String time;
    private TextView timeText;
    private TextView budgetText;
    private TextView submitButton;
    private ReservationInfoResult.TimeLabel timeLabel;
    private ColorStateList iconColor;
    private int iconSize;
    private TextView userInfo;
    private TextView kindInfo;
    private TextView subTitle;
    private boolean hasTaked;

    /**
     * With an area entered, validity decides both the reminder and whether submit is enabled; with
     * no area, submit is enabled only if a budget or a time is set.
     */
    private Observer observer = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            if (!TextUtils.isEmpty(area)) {
                if (areaInputLine.validate()) {
                    showNormalPrompt();
                } else {
                    showErrorPrompt(getString(R.string.area_error_prompt));
                }
                submitButton.setEnabled(areaInputLine.validate());
            } else {
                submitButton.setEnabled(!TextUtils.isEmpty(budget) || !TextUtils.isEmpty(time));
            }
        }
    };


    /**
     * Packs every argument into an extra; onCreate copies each back only when it is non-null or
     * non-empty.
     */
    public static Intent getStartIntent(Context context, String[] budgets, ArrayList<ReservationInfoResult.TimeLabel> timeLabels, String bidDetailId, String budget, String area, String time, boolean isTake) {
        Intent intent = new Intent(context, ImproveInfoActivity.class);
        intent.putExtra(EXTRA_BUDGET_LIST, budgets);
        intent.putParcelableArrayListExtra(EXTRA_TIME_LIST, timeLabels);
        intent.putExtra(EXTRA_BID_ID, bidDetailId);
        intent.putExtra(EXTRA_DEFAULT_BUDGET, budget);
        intent.putExtra(EXTRA_DEFAULT_AREA, area);
        intent.putExtra(EXTRA_DEFAULT_TIME, time);
        intent.putExtra(EXTRA_HASTAKED_COUPON, isTake);
        return intent;
    }

    @NonNull
    @Override
    public String getPageId() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_improve_info);
        // The dimension is a float in pixels and is truncated to int for the icon size.
        iconSize = (int) getResources().getDimension(R.dimen.text_size_20);
        iconColor = getResources().getColorStateList(R.color.black_3333);
        if (getIntent().getStringArrayExtra(EXTRA_BUDGET_LIST) != null) {
            budgets = getIntent().getStringArrayExtra(EXTRA_BUDGET_LIST);
        }
        if (getIntent().getParcelableArrayListExtra(EXTRA_TIME_LIST) != null) {
            ArrayList<ReservationInfoResult.TimeLabel> labels = getIntent().getParcelableArrayListExtra(EXTRA_TIME_LIST);
            timeLabels = labels;
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_BID_ID))) {
            bidId = getIntent().getStringExtra(EXTRA_BID_ID);
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_DEFAULT_BUDGET))) {
            budget = getIntent().getStringExtra(EXTRA_DEFAULT_BUDGET);
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_DEFAULT_AREA))) {
            area = getIntent().getStringExtra(EXTRA_DEFAULT_AREA);
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_DEFAULT_TIME))) {
            time = getIntent().getStringExtra(EXTRA_DEFAULT_TIME);
        }
        // Chooses which subtitle initViews shows and is passed on to the success page.
        hasTaked = getIntent().getBooleanExtra(EXTRA_HASTAKED_COUPON, false);
        presenter = new ImproveInfoPresenter();
        // The view is attached before initViews, because initViews can call setBudgetContent and
        // setTimeContent, which run the observer.
        presenter.setView(this);
        initViews();
    }

    private void initViews() {
        // Registers for keyboard show and hide events on the root container; onVisibilityChanged
        // clears focus when the keyboard hides.
        new KeyboardStatusDetector().registerView(findViewById(R.id.main_container)).setVisibilityListener(this);
        TextView title = (TextView) this.findViewById(R.id.tv_title);
        title.setText(R.string.improve_information);

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.main_container).setOnClickListener(this);
        reminderLayout = (LinearLayout) findViewById(R.id.reminder_container);
        reminderLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.green_f5_ff));
        reminderText = (TextView) findViewById(R.id.reminder_text);
        reminderIcon = (ImageView) findViewById(R.id.reminder_icon);
        showNormalPrompt();
        submitButton = (TextView) findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(this);
        shadowView = findViewById(R.id.shadow);
        budgetPicker = new ArrayWheelPicker(this);
        budgetPicker.setItemSelectedListener(this);
        // Budget choices come back through OnItemSelected under the "Budget" tag set below.
        budgetPicker.setDataArrays(budgets);
        budgetPicker.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // On dismiss the shadow is only made INVISIBLE, so it keeps its layout space,
                // unlike the time picker's, which uses GONE.
                shadowView.setVisibility(View.INVISIBLE);
            }
        });
        budgetPicker.setTag("Budget");

        // The pickers and areaInputLine must exist before the prefill below, because
        // setBudgetContent runs the area line's observers and the time prefill touches timePicker.
        initPickers();
        initAreaLayout();
        initBudgetLayout();
        initTimeLayout();

        if (!TextUtils.isEmpty(area)) {
            setAreaContent(area);
        }
        if (!TextUtils.isEmpty(budget)) {
            setBudgetContent(budget);
        }
        // A prefilled time arrives as year-month text with a dash and is converted to the
        // year/month display form used by showTimePicker and the picker callback.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        try {
            if (!TextUtils.isEmpty(time)) {
                Date date = format.parse(time);
                // The minimum date is set only when parsing succeeds; if parsing fails, time keeps
                // the raw text and is still shown below.
                timePicker.setMinDate(new Date());
                SimpleDateFormat newFormat = new SimpleDateFormat("yyyy年MM月");
                time = newFormat.format(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(time)) {
            setTimeContent(time);
        }
        ((ImageView) getView(R.id.icon_left)).setImageDrawable(new TypefaceDrawable(new TypefaceIcon(getResources().getColorStateList(R.color.color_42bd56), "\ue831", getResources().getDimension(R.dimen.text_size_27))));
        subTitle = (TextView) getView(R.id.sub_title);
        if (hasTaked) {
            subTitle.setText(R.string.improve_reminder);
        } else {
            subTitle.setText(R.string.improve_reminder1);
        }

    }


    /**
     * Only the date picker is built here; the budget picker is built in initViews.
     */
    private void initPickers() {
        timePicker = new DateWheelPicker(this);
        timePicker.setItemSelectedListener(this);
        timePicker.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                shadowView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The area field accepts digits only and finishes with a Done action; the AreaValidator below
     * drives its validation and display.
     */
    private void initAreaLayout() {
        MenuEditableItem areaEditItem = (MenuEditableItem) getView(R.id.tv_house_area);
        areaEditItem.getLeftView().setCompoundDrawablesWithIntrinsicBounds(new TypefaceDrawable(new TypefaceIcon(iconColor, "\ue80a", iconSize)), null, null, null);
        areaEditText = areaEditItem.getRightView();
        areaEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        areaEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        areaInputLine = new InfoInputLine(areaEditText, new AreaValidator(this));
        areaInputLine.addObserver(observer);
    }

    private void initBudgetLayout() {
        MenuItem budgetItem = (MenuItem) getView(R.id.tv_bundget);
        budgetItem.setOnClickListener(this);
        budgetItem.getLeftView().setCompoundDrawablesWithIntrinsicBounds(new TypefaceDrawable(new TypefaceIcon(iconColor, "\ue7f6", iconSize)), null, null, null);
        budgetText = budgetItem.getRightView();
    }

    private void initTimeLayout() {
        MenuItem timeItem = (MenuItem) getView(R.id.tv_decoration_time);
        timeItem.setOnClickListener(this);
        timeItem.getLeftView().setCompoundDrawablesWithIntrinsicBounds(new TypefaceDrawable(new TypefaceIcon(iconColor, "\ue801", iconSize)), null, null, null);
        timeText = timeItem.getRightView();
    }

    @Override
    public void onBackPressed() {
        // Back always goes through the confirmation dialog rather than closing directly.
        setBack();
    }

    @Override
    public void setBack() {
        // The confirm click calls the superclass onBackPressed, skipping this class's override,
        // which would only reopen the dialog.
        DialogUtils.ReservationBackDialog(this, getString(R.string.exist_dialog_message),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ImproveInfoActivity.super.onBackPressed();
                    }
                });
    }

    /**
     * Hides the soft keyboard and moves focus to the root container, so the area field loses
     * focus.
     */
    @Override
    public void clearFocus() {
        Util.hideSoftInput(getCurrentFocus());
        findViewById(R.id.main_container).requestFocus();
    }

    /**
     * setBudgetContent and setTimeContent update the field and label, then run the area line's
     * observers, so submit availability is rechecked.
     */
    @Override
    public void setBudgetContent(String budget) {
        this.budget = budget;
        budgetText.setText(budget);
        areaInputLine.updateObservers();
    }

    @Override
    public void setTimeContent(String time) {
        this.time = time;
        timeText.setText(time);
        areaInputLine.updateObservers();

    }

    /**
     * Only the display gets the ㎡ unit; the stored area stays the bare number.
     */
    @Override
    public void setAreaContent(String area) {
        this.area = area;
        areaEditText.setText(area + "㎡");
    }

    @Override
    public String getArea() {
        return area;
    }

    @Override
    public void showErrorPrompt(String reminder) {
        // Shows the reminder bar in its error style, with the error background, icon and message;
        // showNormalPrompt hides the whole bar again.
        reminderLayout.setVisibility(View.VISIBLE);
        reminderLayout.setBackgroundResource(R.drawable.light_blur_error_bg);
        reminderIcon.setVisibility(View.VISIBLE);
        reminderIcon.setImageResource(R.drawable.error_icon);
        reminderText.setTextColor(ContextCompat.getColor(this, R.color.color_text_black));
        reminderText.setText(reminder);
        reminderText.setGravity(Gravity.START);
    }

    @Override
    public void showFailedToast() {

    }


    @Override
    public void showNormalPrompt() {
        reminderLayout.setVisibility(View.GONE);
    }

    @Override
    public String getBudget() {
        return budget;
    }

    @Override
    public String getTime() {
        return time;
    }

    /**
     * bid_detail_id is always included; area, budget and time are added only when non-empty. Area
     * gets the ㎡ unit, so an area of 90 is sent as "90㎡".
     */
    @Override
    public String getParamJson() {
        Map<String, String> params = new HashMap<>();
        params.put("bid_detail_id", bidId);
        if (!TextUtils.isEmpty(area)) {
            params.put("build_area", String.format("%s㎡", area));
        }
        if (!TextUtils.isEmpty(budget)) {
            params.put("budge", budget);
        }
        if (!TextUtils.isEmpty(time)) {
            params.put("decoration_time", time);
        }
        return Util.objectToJson(params);
    }

    @Override
    public void updateSuccess() {
        // Opens the success page with an empty first argument, this bid id and the coupon flag,
        // then closes this page.
        startActivity(ImproveInfoSuccessActivity.getStartIntent(this, "", bidId, hasTaked));
        finish();
    }

    @Override
    public void onVisibilityChanged(boolean keyboardVisible) {
        // Keyboard hidden clears focus; keyboard shown changes nothing.
        if (!keyboardVisible) {
            clearFocus();
        }
    }

    @Override
    public void onClick(View view) {
        // Any click except on the area row first drops focus and hides the keyboard before the
        // click is handled.
        if (view.getId() != R.id.tv_house_area) {
            clearFocus();
        }
        switch (view.getId()) {
            case R.id.tv_bundget:
                showWheelWindow(budgetPicker);
                break;
            case R.id.back:
                setBack();
                break;
            case R.id.tv_decoration_time:
                showTimePicker();
                break;
            case R.id.submit_btn:
                // The presenter reads the values back through the getters and getParamJson.
                presenter.submit();
                break;

        }
    }

    private void showWheelWindow(ArrayWheelPicker picker) {
        // Both pickers pop up from the bottom, anchored to the scroll view, with the shadow shown
        // behind them.
        picker.showAtLocation((View) findViewById(R.id.scrollView), Gravity.BOTTOM, 0, 0);
        shadowView.setVisibility(View.VISIBLE);
    }

    public void showTimePicker() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
        try {
            // The wheel starts at the chosen month, or at the current date if none is set; a parse
            // failure leaves the picker's previous date and still shows it.
            Date date = TextUtils.isEmpty(time) ? new Date() : format.parse(time);
            timePicker.setDate(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        timePicker.showAtLocation((View) findViewById(R.id.scrollView), Gravity.BOTTOM, 0, 0);
        shadowView.setVisibility(View.VISIBLE);
    }

    @Override
    public void OnItemSelected(String tag, int position) {
        switch (tag) {
            case "Budget":
                // The position indexes into the same array given to the picker through
                // setDataArrays.
                presenter.setBudget(budgets[position]);
                break;
            case "Time":
                // Keeps the chosen label and passes its name to the presenter.
                timeLabel = timeLabels.get(position);
                presenter.setTime(timeLabel.labelName);
                break;
        }
    }

    /**
     * The year/month picker writes time directly, without going through the presenter, and
     * zero-pads single-digit months: month 3 becomes "03", month 11 stays "11".
     */
    @Override
    public void OnItemSelected(int year, int month) {
        if (month > 9) {
            time = year + "年" + month + "月";
        } else {
            time = year + "年0" + month + "月";
        }
        // The observer is re-run by hand here, because this path does not call setTimeContent.
        if (timeText != null) {
            timeText.setText(time);
            observer.update(null, null);
        }
    }

    /**
     * Supplies the area field's validation rule and reactions. It holds the activity only through
     * a weak reference, so every callback does nothing once the activity is gone.
     */
    static class AreaValidator extends InfoValidator {
        WeakReference<ImproveInfoActivity> mWeakReference;

        public AreaValidator(ImproveInfoActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        private ImproveInfoActivity getActivity() {
            if (mWeakReference != null) {
                return mWeakReference.get();
            }
            return null;
        }

        @Override
        protected boolean isValid() {
            ImproveInfoActivity activity = getActivity();
            if (activity != null) {
                // The presenter decides validity, using the area read through getArea.
                return activity.presenter.checkArea();
            }
            return false;
        }

        @Override
        protected void onTextChanged(@Nullable CharSequence s) {
            ImproveInfoActivity activity = getActivity();
            if (activity != null) {
                // Only text entered while the field has focus is copied into area, so
                // unit-suffixed text set while unfocused does not replace the stored number.
                if (activity.areaEditText.isFocused()) {
                    activity.area = s.toString();
                }
            }
        }

        @Override
        protected void onError() {
            ImproveInfoActivity activity = getActivity();
            if (activity != null) {
                activity.showErrorPrompt(activity.getString(R.string.area_error_prompt));
            }
        }

        @Override
        protected void onPass() {
            ImproveInfoActivity activity = getActivity();
            if (activity != null) {
                activity.showNormalPrompt();
            }
        }

        @Override
        protected void onEditEmptyChanged() {}

        @Override
        protected void OnEditLengthChanged(@TextLengthStyle int state) {
            final ImproveInfoActivity activity = getActivity();
            if (activity != null) {
                // While editing, show the bare number; otherwise append the unit
                if (state == 1) {
                    // While editing, input is limited to 4 characters; after the text is replaced,
                    // the caret is moved to the end in a posted runnable, once the new text is in
                    // place.
                    activity.areaEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                    if (!TextUtils.isEmpty(activity.area)) {
                        activity.areaEditText.setText(activity.area);
                        activity.areaEditText.post(new Runnable() {
                            @Override
                            public void run() {
                                activity.areaEditText.setSelection(activity.areaEditText.getText().length());
                            }
                        });
                    }
                } else {
                    // Outside editing, the limit rises to 10, leaving room for the number plus the
                    // ㎡ suffix.
                    activity.areaEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                    if (!TextUtils.isEmpty(activity.area)) {
                        activity.areaEditText.setText(activity.area + "㎡");
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the view from the presenter and drops every listener set in the init methods,
        // so no callback reaches this activity after it is destroyed.
        presenter.setView(null);
        budgetPicker.setItemSelectedListener(null);
        findViewById(R.id.back).setOnClickListener(null);
        findViewById(R.id.main_container).setOnClickListener(null);
        submitButton.setOnClickListener(null);
        budgetPicker.setOnDismissListener(null);
        timePicker.setItemSelectedListener(null);
        timePicker.setOnDismissListener(null);
        getView(R.id.tv_bundget).setOnClickListener(null);
        getView(R.id.tv_decoration_time).setOnClickListener(null);
    }
}
