/*
 * A full-screen popup that shows a vertical wheel of strings and reports the chosen index. Callers
 * supply the items through setDataArrays or setDataList, may preselect one with setCurData, and
 * set a tag so one listener can tell pickers apart. A change listener keeps position in step with
 * the wheel. The confirm button dismisses the popup and passes the tag and position to the
 * listener, while the collapse button only dismisses.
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
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.WheelVerticalView;
import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;

import com.evvalio.jiagallery.R;

import java.util.List;

/**
 * Spinner wheel picker
 */
public class ArrayWheelPicker extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    private View popView;
    private WheelVerticalView wheelVerticalView;
    /**
     * Last index the wheel moved to. It is also the starting item whenever data is set, so it
     * carries over from one data set to the next.
     */
    private int position = 0; //init wheel position
    /**
     * Passed back unchanged in OnItemSelected, and stays "default" unless setTag is called.
     */
    private String tag = "default";
    private OnItemSelectedListener listener;
    /**
     * Null until setDataArrays or setDataList has run; setCurData reads it.
     */
    private ArrayWheelAdapter<String> mAdapter;

    public ArrayWheelPicker(Context context) {
        super(context);
        mContext = context;
        popView = LayoutInflater.from(context).inflate(R.layout.popupwindow_wheel_picker, null);

        popView.findViewById(R.id.collapse_button).setOnClickListener(this);
        popView.findViewById(R.id.sure_button).setOnClickListener(this);
        wheelVerticalView = (WheelVerticalView) popView.findViewById(R.id.wheel_picker);

        setContentView(popView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A fully transparent background, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        setAnimationStyle(R.anim.abc_slide_in_bottom);
    }

    /**
     * TagID
     * use in onItemSelected
     *
     * @param tag id
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * set Data use String[]
     *
     * @param data
     */
    public void setDataArrays(String[] data) {
        mAdapter = new ArrayWheelAdapter<String>(mContext, data);
        mAdapter.setItemResource(R.layout.spinner_wheel_text_layout);
        mAdapter.setItemTextResource(R.id.text_content);
        mAdapter.setTextTypeface(Typeface.DEFAULT);

        //add listener
        wheelVerticalView.setViewAdapter(mAdapter);
        // Starts at the last reported index rather than at 0.
        wheelVerticalView.setCurrentItem(position);
        // Every scroll writes the new index into position, which the confirm button later reports.
        wheelVerticalView.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                position = newValue;
            }
        });
    }

    /**
     * set Data use List<String>
     *
     * @param data
     */
    public void setDataList(List data) {
        // Items are shown as text, so the mAdapter field used by setCurData holds the same strings.
        String[] items = new String[data.size()];
        // String.valueOf turns each element, including null, into text; for example [3, null]
        // gives "3" and "null".
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(data.get(i));
        }
        mAdapter = new ArrayWheelAdapter<String>(mContext, items);
        mAdapter.setItemResource(R.layout.spinner_wheel_text_layout);
        mAdapter.setItemTextResource(R.id.text_content);

        //add listener
        wheelVerticalView.setViewAdapter(mAdapter);
        wheelVerticalView.setCurrentItem(position);
        wheelVerticalView.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                position = newValue;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The popup closes before dispatch for either button. The confirm button needs a listener
        // to have been set first.
        dismiss();
        switch (v.getId()) {
            case R.id.sure_button:
                listener.OnItemSelected(tag, position);
                break;
            case R.id.collapse_button:
                break;
        }
    }

    public interface OnItemSelectedListener {
        void OnItemSelected(String tag, int position);
    }

    public void setItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Null, "null" or empty text moves the wheel to item 0. Otherwise each item equal to curText
     * is selected in turn, so the last match wins, and no match leaves the wheel where it was.
     * With items ["a","b","a"] and "a", the wheel ends at index 2. Data must have been set first,
     * since mAdapter is read.
     */
    public void setCurData(String curText) {
        if (curText == null || curText.equals("null") || curText.equals("")) {
            wheelVerticalView.setCurrentItem(0);
        }

        if (mAdapter.getItemsCount() > 0 && curText != null) {
            for (int i = 0; i < mAdapter.getItemsCount(); i++) {
                if (curText.equals(mAdapter.getItemText(i))) {
                    wheelVerticalView.setCurrentItem(i);
                }
            }
        }
    }
}
