/*
 * A bottom popup with four cyclic wheels for choosing a home layout: rooms, living rooms, kitchens
 * and bathrooms. The index `position` holds the last confirmed index of each wheel, and closing
 * the popup by any path calls setWheel(position), so wheel moves that were not confirmed are
 * dropped. Confirming reads the wheels into `position` and passes one joined label to the
 * OnResultListener. setCurData moves the wheels from text. getSelected builds a comma-joined
 * label, and getPosition exposes the confirmed indices.
 */
package com.evvalio.jiagallery.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import antistatic.spinnerwheel.WheelVerticalView;
import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;

import com.evvalio.jiagallery.R;

import java.util.Arrays;
import java.util.List;

public class HousePopWindow extends PopupWindow {

    /**
     * The option lists for the four wheels, in wheel order. Index 0 of the rooms list is "1室", but
     * index 0 of each other list is a zero count, which the label builders leave out.
     */
    public final static List[] datas = new List[4];

    static {
        datas[0] = Arrays.asList(new String[]{"1室", "2室", "3室", "4室", "5室", "6室", "6+室"});
        datas[1] = Arrays.asList(new String[]{"0厅", "1厅", "2厅", "3厅", "4厅", "5厅", "6厅", "6+厅"});
        datas[2] = Arrays.asList(new String[]{"0厨", "1厨", "2厨", "3厨", "4厨", "4+厨"});
        datas[3] = Arrays.asList(new String[]{"0卫", "1卫", "2卫", "3卫", "4卫", "4+卫"});
    }


    /**
     * 分隔的文字
     */
    private String separator;

    /**
     * Field initializers run before this body, so `position` and `wheelVerticalViews` already
     * exist when the loop below fills them.
     */
    public HousePopWindow(final Context context) {
        super(context);
        Arrays.fill(position, 0);

        ViewGroup contentView = (ViewGroup) View.inflate(context, R.layout.layout_write_diary_set_house_structure, null);
        setContentView(contentView);

        // Consumes every touch on the full-screen content. An ACTION_UP above the top of the first
        // child, which is the dimmed area over the panel, closes the popup.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int top = ((ViewGroup) v).getChildAt(0).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        contentView.findViewById(R.id.btn_negative).setOnClickListener(listener);
        contentView.findViewById(R.id.btn_positive).setOnClickListener(listener);

        // The wheels sit at the even child indices 0, 2, 4 and 6 of this group. The odd children
        // are skipped.
        ViewGroup wheels = contentView.findViewById(R.id.wheels);

        for (int i = 0; i < 4; i++) {
            wheelVerticalViews[i] = (WheelVerticalView) wheels.getChildAt(i * 2);
            ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter(context, datas[i].toArray());
            arrayWheelAdapter.setTextSize(20);
            arrayWheelAdapter.setTextColor(0xFF333333);
            arrayWheelAdapter.setTextTypeface(Typeface.DEFAULT);
            wheelVerticalViews[i].setViewAdapter(arrayWheelAdapter);
            wheelVerticalViews[i].setVisibleItems(4);
            wheelVerticalViews[i].setCyclic(true);
            wheelVerticalViews[i].setCurrentItem(position[i]);
        }

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x4D000000);
        setBackgroundDrawable(dw);

        // Restores the wheels to the last confirmed indices on every dismiss, including after the
        // positive button.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWheel(position);
            }
        });
    }

    /**
     * 各滚轮当前选中的位置
     */
    private final int[] position = new int[4];


    /**
     * Ignores null and any array whose length is not 4. Otherwise it copies the values into the
     * shared `position` array and moves each wheel.
     */
    public void setWheel(int[] position) {
        if (position != null && position.length == 4) {
            for (int i = 0; i < 4; i++) {
                this.position[i] = position[i];
                wheelVerticalViews[i].setCurrentItem(position[i]);
            }
        }
    }

    public void setSeparator(String separator) {
        this.separator = separator;
    }


    /**
     * On the positive button, positiveClicked runs before dismiss(). Its updated `position` is
     * therefore what the dismiss listener restores.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_negative:

                    break;
                case R.id.btn_positive:
                    positiveClicked();
                    break;
            }
            dismiss();
        }
    };

    /**
     * Does nothing, and leaves `position` unchanged, when no result listener is set. The room
     * label is always included, and the other three are added only when their index is not 0.
     * Example: wheels at 2,1,0,1 with separator " " give "3室 1厅 1卫".
     */
    void positiveClicked() {
        if (resultListener != null) {
            StringBuilder sb = new StringBuilder();

            int current = wheelVerticalViews[0].getCurrentItem();
            sb.append(datas[0].get(current));

            position[0] = current;

            for (int i = 0; i < 3; i++) {
                position[i + 1] = wheelVerticalViews[i + 1].getCurrentItem();
                if (position[i + 1] != 0) {
                    if (!TextUtils.isEmpty(separator)) {
                        sb.append(separator);
                    }
                    sb.append(datas[i + 1].get(position[i + 1]));
                }
            }

            resultListener.onResult(sb.toString());
        }
    }

    /**
     * wheel的list
     */
    private WheelVerticalView[] wheelVerticalViews = new WheelVerticalView[4];

    /**
     * Expects whitespace-separated numeric tokens in wheel order, such as "3 1 0 6+". The first
     * token is shifted down by one because the room list starts at one room. A token that is not a
     * plain number, such as "3室", makes Integer.valueOf throw. Only the wheels move here, and
     * `position` is not changed.
     */
    public void setCurData(String data) {
        if (data != null && !data.equals("null") && !data.equals("")) {
            String[] userData = data.split("\\s+");
            Log.e("housetype", "data:" + data);
            for (int i = 0; i < userData.length; i++) {
                int item = replaceStringValue(userData[i]);
                if (i == 0) {
                    wheelVerticalViews[0].setCurrentItem(item - 1);
                } else {
                    wheelVerticalViews[i].setCurrentItem(item);
                }
            }
        }
    }

    /**
     * Null, "null" or empty gives 0. A "+" token maps to one past its number, which is the index
     * of the "+" entry. Example: "6+" gives 7, and 7 − 1 is index 6, "6+室". "4+" gives index 5,
     * "4+厨".
     */
    private int replaceStringValue(String content) {
        int value;
        if(content==null||"null".equals(content)||"".equals(content)) {
            value = 0;
        }else if (content.contains("+")) {
            value = Integer.valueOf(content.replace("+", ""))+1;
        } else {
            value = Integer.valueOf(content);
        }
        return value;

    }

    /**
     * Also writes the current wheel indices into `position`. Every included label is followed by a
     * comma. Example: wheels at 2,1,0,1 give "3室,1厅,1卫,".
     */
    public String getSelected(){
        StringBuilder sb = new StringBuilder();

        int current = wheelVerticalViews[0].getCurrentItem();
        sb.append(datas[0].get(current));
        sb.append(",");

        position[0] = current;

        for (int i = 0; i < 3; i++) {
            position[i + 1] = wheelVerticalViews[i + 1].getCurrentItem();
            if (position[i + 1] != 0) {
                sb.append(datas[i + 1].get(position[i + 1]));
                sb.append(",");
            }
        }


        return sb.toString();
    }


    public interface OnResultListener {
        void onResult(String result);
    }


    private OnResultListener resultListener;

    public void setResultListener(OnResultListener resultListener) {
        this.resultListener = resultListener;
    }


    /**
     * Returns the live array, not a copy, so writes by callers change the state that dismiss
     * restores.
     */
    public int[] getPosition(){
        return position;
    }
}
