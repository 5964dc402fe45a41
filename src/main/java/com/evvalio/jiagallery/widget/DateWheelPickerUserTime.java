/*
 * Shows a full-screen popup with year and month wheels spanning 840 months from February 1950,
 * whatever non-null date is passed to setMinDate. The year wheel runs from 1950 to 2020 and the
 * month wheel is cyclic. A changing listener on both wheels narrows the month range whenever
 * either wheel moves. Months are compared as counts of getYear() * 12 + getMonth(), with years
 * counted from 1900. Both buttons close the popup, and confirm reports a four-digit year and a
 * 1-based month.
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

import androidx.annotation.Nullable;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.AbstractWheelView;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.WheelVerticalView;
import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

import com.evvalio.jiagallery.R;

import java.util.Calendar;
import java.util.Date;

public class DateWheelPickerUserTime extends PopupWindow implements View.OnClickListener{
    private Context mContext;
    private View popView;
    public WheelVerticalView wheel_month;
    public WheelVerticalView wheel_year;
    /**
     * These are the 0-based month bounds for the selected year. Month item 0 is minMonth, so bind
     * and onClick add or subtract it.
     */
    private int minMonth = 0;
    private int maxMonth = 11;
    private Date minDate;
    private Date maxDate;
    private int minYear = 0;
    private int maxYear;
    private @Nullable int mType = TYPE_BIRTHDAY;

    public static final int TYPE_BIRTHDAY = 0;

    private DateWheelPickerUserTime.OnItemSelectedListener listener;

    public interface OnItemSelectedListener{
        void OnItemSelected(int year, int month);

    }

    public void setItemSelectedListener(DateWheelPickerUserTime.OnItemSelectedListener listener){
        this.listener = listener;
    }


    public DateWheelPickerUserTime(Context context){
        super(context);
        mContext = context;
        popView = LayoutInflater.from(context).inflate(R.layout.layout_wheel_date_picker_user_time, null);
        popView.findViewById(R.id.collapse_button).setOnClickListener(this);
        popView.findViewById(R.id.sure_button).setOnClickListener(this);
        setContentView(popView);


        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        wheel_year = (WheelVerticalView)popView.findViewById(R.id.wheel_year);
        wheel_month = (WheelVerticalView)popView.findViewById(R.id.wheel_month);

        initListeners();
        initViews();
        // The argument only has to be non-null; the window always starts at the fixed minimum set
        // inside setMinDate.
        setMinDate(new Date());
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#22000000")));

        setAnimationStyle(R.anim.abc_slide_in_bottom);//设置动画
    }

    private void bind(Date date){
        if(date == null){
            return;
        }
        int year = date.getYear();
        int month = date.getMonth();

        wheel_year.setCurrentItem(year - minDate.getYear());
        // The month wheel starts at minMonth for the selected year, so the item is offset by it.
        wheel_month.setCurrentItem(month - minMonth);
    }


    private void initViews() {
        initWheelsStyle();
    }

    private void initWheelsStyle() {
        initWheelStyle(wheel_year);
        initWheelStyle(wheel_month);
        // This must come after initWheelStyle, which turns cycling off for both wheels; in the
        // reverse order the month wheel would not be cyclic.
        wheel_month.setCyclic(true);
    }

    private void initWheelStyle(AbstractWheelView wheelView){
        wheelView.setCyclic(false);
        wheelView.setVisibleItems(10);
        wheelView.setSelectionDivider(new ColorDrawable(Color.BLACK));
    }
    private void initListeners() {
        addChangingListener(wheel_month, "month");
        addChangingListener(wheel_year, "year");

    }

    private void addChangingListener(final AbstractWheel wheel,
                                     final String label) {
        wheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                // 根据当前选中的年份重新计算可选的月份范围
                int year = wheel_year.getCurrentItem();
                // This is the month count at January of the selected year. The cap is 840 months
                // past the minimum (601 + 840 = 1441). Year item 0 (1950, count 600) offers months
                // 02 to 12, and the last item, 2020 (count 1440), offers only 01 to 02.
                int currentTotal = (minDate.getYear() + year) * 12 ;
                int minTotalMonths = getTotalMonths(minDate);
                minMonth = Math.max(minTotalMonths - currentTotal, 0);
                maxMonth = Math.min(minTotalMonths + 70 * 12  - currentTotal, 11);
                NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(mContext, minMonth + 1, maxMonth + 1, "%02d");
                numericWheelAdapter.setTextTypeface(Typeface.DEFAULT);
                numericWheelAdapter.setType(2);
                wheel_month.setViewAdapter(numericWheelAdapter);
                int currMonItem = wheel_month.getCurrentItem();
                // If the old month index is beyond the rebuilt list, the selection moves back to
                // its first month.
                if(currMonItem>maxMonth-minMonth){
                    wheel_month.setCurrentItem(0);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        dismiss();

        switch (v.getId()){
            case R.id.sure_button:
                if(listener != null){
                    // For example, year item 0 with minMonth 1 and month item 0 reports 1950 and
                    // 2.
                    listener.OnItemSelected(minDate.getYear() + 1900 + wheel_year.getCurrentItem(), wheel_month.getCurrentItem() + 1 + minMonth);
                }
                break;
            case R.id.collapse_button:
            default:
                break;
        }
    }



    public void setDate(Date date){
        bind(date);
    }


    /**
     * @return 返回最小日期下一个月的最后一天
     */
    public Date setMinDate(Date date) {
        Date endDate = null;


        if (date != null) {
            Calendar calendar = Calendar.getInstance();
            // Calendar months start at 0, so 1 is February. The minimum is therefore 1 February
            // 1950 at the current time of day, replacing the date argument.
            calendar.set(1950,1,1);
            minDate = calendar.getTime();

            int minTotalMonths = getTotalMonths(minDate);
            int maxTotalMonths = minTotalMonths + 70 * 12;
            // Count 1441 resolves through day 0 to 31 January 2020, which makes 2020 the last year
            // entry.
            maxDate = getDateFromMonths(maxTotalMonths);

            minYear = minDate.getYear() + 1900;
            maxYear = maxDate.getYear() + 1900;
            NumericWheelAdapter yearAdapter = new NumericWheelAdapter(mContext, minYear, maxYear);
            yearAdapter.setTextTypeface(Typeface.DEFAULT);
            yearAdapter.setType(1);
            wheel_year.setViewAdapter(yearAdapter);


            int year = wheel_year.getCurrentItem();
            int currentTotal = (minYear + year - 1900) * 12 ;
            minMonth = Math.max(minTotalMonths - currentTotal, 0);
            // The initial range caps at 18 months past the minimum. With the year wheel on item 0
            // (1950, count 600), it gives months 02 to 12, the same as the listener.
            maxMonth = Math.min(minTotalMonths + 12 * 1 + 6 - currentTotal, 11);
            NumericWheelAdapter monthAdapter = new NumericWheelAdapter(mContext, minMonth + 1, maxMonth + 1, "%02d");
            monthAdapter.setTextTypeface(Typeface.DEFAULT);
            monthAdapter.setType(2);
            wheel_month.setViewAdapter(monthAdapter);

            int currMonItem = wheel_month.getCurrentItem();
            if(currMonItem>maxMonth-minMonth){
                wheel_month.setCurrentItem(0);
            }

            // This returns the last day of the month after the minimum, here 31 March 1950.
            endDate = getDateFromMonths(minTotalMonths + 2);
        }
        return endDate;
    }


    private int getTotalMonths(Date date){
        int totalMonths = -1;
        if(date != null){
            // For example, February 1950 gives 50 * 12 + 1 = 601, and a null date gives -1.
            totalMonths = date.getYear() * 12 + date.getMonth();
        }

        return totalMonths;
    }
    private Date getDateFromMonths(int totalMonths){
        Date date = null;
        if(totalMonths >= 0){
            int year = totalMonths / 12;
            int month = totalMonths % 12;
            // Day 0 rolls back to the last day of the previous month. Negative counts return null.
            date = new Date(year,month,0);
        }
        return date;
    }

}
