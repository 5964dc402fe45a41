/*
 * Full-screen pop-up with a single wheel of text entries; on confirm, the listener gets this
 * picker's tag and the selected index. Items come from setDataArrays or setDataList, and
 * setCurData can only pick an entry after one of them has run. A change listener keeps position up
 * to date, and that field, not the wheel, supplies the index at confirm. The collapse button, the
 * backdrop and the confirm button all close the popup.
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

public class DesignerIdentityWheelPicker extends PopupWindow implements View.OnClickListener {

    private View popView;
    private Context mContext;
    private OnItemSelectedListener listener;
    private WheelVerticalView wheelVerticalView;
    private ArrayWheelAdapter<String> mAdapter;
    /**
     * Handed back unchanged with every selection; it is "default" until setTag replaces it.
     */
    private String tag = "default";
    /**
     * Index of the current wheel item. A later setDataArrays call keeps it and starts the new
     * wheel there.
     */
    private int position = 0;

    public void setItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setCurData(String searchCondition) {
        // A null, "null" or empty condition selects the first entry.
        if (searchCondition == null || searchCondition.equals("null") || searchCondition.equals("")) {
            wheelVerticalView.setCurrentItem(0);
        }
        if (mAdapter == null) return;
        if (mAdapter.getItemsCount() <= 0) return;
        if (searchCondition == null) return;
        // The loop has no break, so among equal texts the last one wins. With no match the wheel
        // keeps its current item.
        for (int i = 0; i < mAdapter.getItemsCount(); i++) {
            if (searchCondition.equals(mAdapter.getItemText(i))) {
                wheelVerticalView.setCurrentItem(i);
            }
        }
    }

    public DesignerIdentityWheelPicker(Context context) {
        super(context);
        mContext = context;
        popView = LayoutInflater.from(context).inflate(R.layout.popupwindow_wheel_designer_identity, null);
        popView.findViewById(R.id.collapse_button).setOnClickListener(this);
        popView.findViewById(R.id.parent).setOnClickListener(this);
        popView.findViewById(R.id.sure_button).setOnClickListener(this);
        wheelVerticalView = (WheelVerticalView) popView.findViewById(R.id.wheel_picker);
        setContentView(popView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        setAnimationStyle(R.anim.abc_slide_in_bottom);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setDataArrays(Object[] data) {
        mAdapter = new ArrayWheelAdapter<String>(mContext, data);
        mAdapter.setItemResource(R.layout.spinner_wheel_text_layout_status);
        mAdapter.setItemTextResource(R.id.text_content);
        mAdapter.setTextTypeface(Typeface.DEFAULT);
        wheelVerticalView.setViewAdapter(mAdapter);
        wheelVerticalView.setCurrentItem(position);
        // Each call registers one more listener, and every one of them writes the same position
        // field.
        wheelVerticalView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                position = newValue;
            }
        });
    }

    public void setDataList(List data) {
        setDataArrays(data.toArray());
    }

    @Override
    public void onClick(View view) {
        dismiss();
        switch (view.getId()) {
            case R.id.sure_button:
                // There is no null check here, so setItemSelectedListener must have been called
                // before the user confirms.
                listener.OnItemSelected(tag, position);
                break;
            case R.id.parent:
                dismiss();
                break;
        }

    }

    public interface OnItemSelectedListener {
        public void OnItemSelected(String tag, int position);
    }

}
