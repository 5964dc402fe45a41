/*
 * Shows a full-screen popup with one wheel, filled by SexWheelAdapter. When confirm is pressed,
 * the text of the selected entry goes to the listener. setData preselects an entry from a stored
 * value, and both buttons close the popup.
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

import antistatic.spinnerwheel.AbstractWheelView;
import antistatic.spinnerwheel.WheelVerticalView;
import antistatic.spinnerwheel.adapters.SexWheelAdapter;

import com.evvalio.jiagallery.R;

public class DateWheelPickerSex extends PopupWindow implements View.OnClickListener{
    private Context mContext;
    private View popView;
    public WheelVerticalView wheel_year;
    /**
     * The adapter is kept so that onClick can read the selected item's text back from it.
     */
    private SexWheelAdapter mAdapter;

    private DateWheelPickerSex.OnItemSexSelectedListener listener;

    public interface OnItemSexSelectedListener{
        void OnItemSelected(String sex);

    }

    public void setItemSexSelectedListener(DateWheelPickerSex.OnItemSexSelectedListener listener){
        this.listener = listener;
    }


    public DateWheelPickerSex(Context context){
        super(context);
        mContext = context;
        popView = LayoutInflater.from(context).inflate(R.layout.layout_wheel_date_picker_sex, null);
        popView.findViewById(R.id.collapse_button).setOnClickListener(this);
        popView.findViewById(R.id.sure_button).setOnClickListener(this);
        setContentView(popView);


        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        wheel_year = (WheelVerticalView)popView.findViewById(R.id.wheel_year);
        initViews();
        initAdapter();
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#22000000")));

        setAnimationStyle(R.anim.abc_slide_in_bottom);//设置动画
    }


    private void initAdapter(){
        mAdapter = new SexWheelAdapter(mContext);
        mAdapter.setTextTypeface(Typeface.DEFAULT);
        wheel_year.setViewAdapter(mAdapter);
    }

    private void initViews() {
        initWheelsStyle();
    }

    private void initWheelsStyle() {
        initWheelStyle(wheel_year);
        wheel_year.setCyclic(false);
    }

    private void initWheelStyle(AbstractWheelView wheelView){
        wheelView.setCyclic(false);
        wheelView.setVisibleItems(5);
        wheelView.setSelectionDivider(new ColorDrawable(Color.BLACK));
    }


    @Override
    public void onClick(View v) {
        dismiss();

        switch (v.getId()){
            case R.id.sure_button:
                // Without a listener, nothing is reported and the wheel keeps its current
                // selection.
                if(listener != null){
                    int index = wheel_year.getCurrentItem();
                    // The item text is cast to String, so the adapter must supply String values or
                    // the cast throws.
                    listener.OnItemSelected((String) mAdapter.getItemText(index));
                    // After reporting, the wheel returns to item 0, so the next time the popup
                    // opens it starts on the first entry.
                    wheel_year.setCurrentItem(0);
                    dismiss();
                }


                break;
            // This case falls through to default, so the collapse button does nothing beyond the
            // dismissal above.
            case R.id.collapse_button:

            default:
                break;
        }
    }
    public void setData(String sex){
        // Null, the text "null" and the empty string select item 0, and "女" selects item 1. Any
        // other value leaves the current selection in place.
        if(sex == null || sex.equals("null") || sex.equals("")){
            wheel_year.setCurrentItem(0);
        }
        if("女".equals(sex)){
            wheel_year.setCurrentItem(1);
        }
    }



}
