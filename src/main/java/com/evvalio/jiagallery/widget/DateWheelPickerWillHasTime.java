/*
 * Pop-up year and month picker whose range runs from a minimum date to 42 months after it. The
 * constructor calls setMinDate with the current time. setMinDate fills the year wheel and works
 * out the zero-based month bounds minMonth and maxMonth for the selected year. A change listener
 * on both wheels recomputes those bounds and rebuilds the month adapter whenever either wheel
 * moves. The collapse and confirm buttons both dismiss the popup; confirm also turns the wheel
 * positions back into a year and a 1-based month for OnItemSelectedListener.
 */
package com.evvalio.jiagallery.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.AbstractWheelView;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.WheelVerticalView;
import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

import com.evvalio.jiagallery.R;

import java.util.Calendar;
import java.util.Date;

public class DateWheelPickerWillHasTime extends PopupWindow implements View.OnClickListener {

    public WheelVerticalView wheel_year;
    public WheelVerticalView wheel_month;

    private OnItemSelectedListener listener;
    private View popView;
    private int minYear;
    private int maxYear;
    /**
     * Zero-based month bounds for the year now on the year wheel. Month wheel item i stands for
     * month minMonth + i, so item 0 is always the earliest allowed month.
     */
    private int minMonth = 0;
    private int maxMonth = 11;
    /**
     * Both are set in setMinDate. minDate is a clone of the argument, so later changes to the
     * caller's Date do not move the range.
     */
    private Date maxDate;
    private Date minDate;
    private Context mContext;

    public DateWheelPickerWillHasTime(Context context) {
        super(context);
        mContext = context;
        popView = LayoutInflater.from(context).inflate(R.layout.layout_wheel_date_picker_user_time, null);
        popView.findViewById(R.id.collapse_button).setOnClickListener(this);
        popView.findViewById(R.id.sure_button).setOnClickListener(this);
        setContentView(popView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        wheel_year = (WheelVerticalView) popView.findViewById(R.id.wheel_year);
        wheel_month = (WheelVerticalView) popView.findViewById(R.id.wheel_month);
        // The listeners read minDate, which stays null until setMinDate runs two lines below.
        initListeners();
        initViews();
        // Defaults the range to start at the current month.
        setMinDate(Calendar.getInstance().getTime());
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#22000000")));
        setAnimationStyle(R.anim.abc_slide_in_bottom);
    }

    /**
     * Year item is an offset from minDate's year. The month item is the month's offset from
     * minMonth.
     */
    private void bind(Date date) {
        // A null date leaves both wheels where they are.
        if (date == null) return;
        int year = date.getYear();
        int month = date.getMonth();
        wheel_year.setCurrentItem(year - minDate.getYear());
        // Example: minDate March 2024 and date May 2025 give year item 1. With minMonth 0 for
        // 2025, the month item is 4 + 1 - 1 = 4, which onClick reports as month 5.
        int curMonth = 1 + minMonth;
        wheel_month.setCurrentItem(month + 1 - curMonth);
    }

    private void initViews() {
        initWheelsStyle();
    }

    private void initWheelsStyle() {
        initWheelStyle(wheel_year);
        initWheelStyle(wheel_month);
        // Only the year wheel wraps around; initWheelStyle first made both wheels non-cyclic.
        wheel_year.setCyclic(true);
    }

    private void initWheelStyle(AbstractWheelView wheel) {
        wheel.setCyclic(false);
        wheel.setVisibleItems(5);
        wheel.setSelectionDivider(new ColorDrawable(0xff000000));
    }

    private void initListeners() {
        addChangingListener(wheel_month, "month");
        addChangingListener(wheel_year, "year");
    }

    private void addChangingListener(final AbstractWheel wheel, final String label) {
        wheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                // Runs for either wheel, but only the year position affects the range.
                // curTotalMonths is the month count of January of the selected year.
                int curYear = wheel_year.getCurrentItem();
                int totalMonthsNow = getTotalMonths(minDate);
                int curTotalMonths = 12 * (minDate.getYear() + curYear);

                // Example: minDate March 2024 is 124 * 12 + 2 = 1490. With year item 1 (2025),
                // curTotalMonths is 1500. That gives minMonth = max(-10, 0) = 0 and maxMonth =
                // min(1508 - 1500, 11) = 8, so the wheel shows 01 to 09. The upper limit here is
                // minDate plus 18 months.
                minMonth = Math.max(totalMonthsNow - curTotalMonths, 0);
                maxMonth = Math.min(totalMonthsNow + 18 - curTotalMonths, 11);
                NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(mContext, minMonth + 1, maxMonth + 1, "%02d");
                numericWheelAdapter2.setTextTypeface(Typeface.DEFAULT);
                numericWheelAdapter2.setType(2);
                wheel_month.setViewAdapter(numericWheelAdapter2);
                // If the old month item is past the new, possibly shorter, range, it falls back to
                // the first month.
                if (wheel_month.getCurrentItem() > maxMonth - minMonth) {
                    wheel_month.setCurrentItem(0);
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        // Both buttons dismiss; only the confirm button reports a value.
        dismiss();

        if (view.getId() == R.id.sure_button) {
            if (listener != null) {
                // getYear counts from 1900, so this is the calendar year under the year wheel.
                int selectedYear = 1900 + minDate.getYear() + wheel_year.getCurrentItem();
                // The last year on the wheel is reported as -1 and the year before it as -2
                // instead of the year itself. Other years pass through unchanged.
                if (selectedYear == maxYear) {
                    selectedYear = -1;
                }
                if (selectedYear == maxYear - 1) {
                    selectedYear = -2;
                }
                // The month is reported 1-based; for example, item 0 with minMonth 2 gives 3.
                listener.OnItemSelected(selectedYear, wheel_month.getCurrentItem() + 1 + minMonth);
                // The wheels return to their first items only after a confirmed selection with a
                // listener set.
                wheel_year.setCurrentItem(0);
                wheel_month.setCurrentItem(0);
            }
        }

    }

    public void setDate(Date date) {
        bind(date);
    }

    public Date setMinDate(Date date) {
        if (date != null) {
            minDate = (Date) date.clone();
            int totalMonthsNow = getTotalMonths(minDate);
            // Adds 42 months, in the same months-since-1900 units that getTotalMonths returns.
            int totalMonthsMax = totalMonthsNow + 42;   // 多42个月
            // Day 0 rolls back to the last day of the previous month. For March 2024, 1490 + 42 =
            // 1532 becomes new Date(127, 8, 0), which is 31 August 2027, so maxYear is 2027.
            maxDate = getDateFromMonths(totalMonthsMax);
            minYear = 1900 + minDate.getYear();
            maxYear = 1900 + maxDate.getYear();
            NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(mContext, minYear, maxYear);
            numericWheelAdapter1.setType(1);
            numericWheelAdapter1.setTextTypeface(Typeface.DEFAULT);
            numericWheelAdapter1.setHasOtherShowModel(true);
            wheel_year.setViewAdapter(numericWheelAdapter1);

            // Same bound calculation as the change listener, but capped at minDate plus 42 months.
            // Month labels start at 1 and are zero-padded by %02d.
            int curYear = wheel_year.getCurrentItem();
            int curTotalMonths = 12 * (minYear + curYear - 1900);
            minMonth = Math.max(totalMonthsNow - curTotalMonths, 0);
            maxMonth = Math.min(totalMonthsMax - curTotalMonths, 11);
            NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(mContext, minMonth + 1, maxMonth + 1, "%02d");
            numericWheelAdapter2.setTextTypeface(Typeface.DEFAULT);
            wheel_month.setViewAdapter(numericWheelAdapter2);
            if (wheel_month.getCurrentItem() > maxMonth - minMonth) {
                wheel_month.setCurrentItem(0);
            }

            // Because of the day-0 rollover, this is the last day of the month after minDate's
            // month, e.g. 30 April 2024 for March 2024. A null input is returned unchanged.
            date = getDateFromMonths(totalMonthsNow + 2);   // 返回当前日期+2个月
        }
        return date;
    }


    private int getTotalMonths(Date date) {
        if (date != null) {
            // Counts months since January 1900; March 2024 is 124 * 12 + 2 = 1490. A null date
            // gives -1.
            return 12 * date.getYear() + date.getMonth();
        }
        return -1;
    }

    private Date getDateFromMonths(int months) {
        if (months >= 0) {
            // Reverses getTotalMonths for year and month only. Day 0 normalises to the last day of
            // the preceding month, and a negative count returns null.
            return new Date(months / 12, months % 12, 0);
        }
        return null;
    }

    public void setItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectedListener {
        /**
         * year is a calendar year or one of the -1/-2 markers set in onClick; month is 1-based.
         */
        public void OnItemSelected(int year, int month);
    }

}
