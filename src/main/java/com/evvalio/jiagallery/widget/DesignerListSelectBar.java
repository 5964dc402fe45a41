/*
 * Builds a row of three equal-width tab texts plus a check box in code, and turns taps into
 * listener calls. Tab 0 hands off to onLocationClick. Tabs 1 and 2 each build a fresh label list,
 * pass it to onPositionClick and show the attached DesignerListLabelSelectView, while
 * mOpenPosition remembers which one is open so that a second tap closes it. initAnim is the single
 * reset point for tab colours and mOpenPosition, so every path calls it before deciding what stays
 * marked. The listener and label view are set after construction; with no listener, taps do
 * nothing.
 */
package com.evvalio.jiagallery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evvalio.jiagallery.R;
import com.selsavex.android.data.entity.designcase.DesignerListLabelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter bar above the designer list: the city (opens city choice), style and fee/sort tabs (each
 * opens its labels in the DesignerListLabelSelectView below), and a "同城" check box that limits
 * the list to the city. A tab tapped again while its labels are open closes them.
 */
public class DesignerListSelectBar extends LinearLayout implements View.OnClickListener {

    /**
     * Callback for the bar; onTopBar runs first on every tab tap that reaches a listener, before
     * the tab-specific call.
     */
    public interface OnClickPositionLisntener {
        void onPositionClick(int position, List<DesignerListLabelBean> list);

        void onLocationClick();

        void checkLocationCity(boolean isChecked);

        void onTopBar();
    }

    /**
     * Label texts for tab 1 and tab 2; on every opening, onClick wraps each one in a new
     * DesignerListLabelBean, in this order.
     */
    private static final String[] STYLES = {"现代简约", "北欧", "新中式", "欧式", "美式", "日式", "地中海", "混搭"};
    private static final String[] FEE_SORTS = {"免费设计师", "付费设计师", "案例最多", "最近更新"};

    private final TextView[] mTabs = new TextView[3];
    private final String[] mTabTitles = {"城市", "风格", "筛选"};
    private final CheckBox mLocationCheck;
    private OnClickPositionLisntener mListener;
    private DesignerListLabelSelectView mLabelSelectView;
    /**
     * Index of the tab whose labels are open, or -1 when none; only onClick sets it to 1 or 2, and
     * every initAnim call puts it back to -1.
     */
    private int mOpenPosition = -1;

    public DesignerListSelectBar(Context context) {
        this(context, null);
    }

    public DesignerListSelectBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < mTabs.length; i++) {
            TextView tab = new TextView(context);
            tab.setGravity(Gravity.CENTER);
            tab.setText(mTabTitles[i]);
            tab.setTag(i);
            tab.setOnClickListener(this);
            // Width 0 with weight 1 splits the space left of the check box evenly among the three
            // tabs; the tag is the index that onClick reads back.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            mTabs[i] = tab;
        }
        mLocationCheck = new CheckBox(context);
        mLocationCheck.setText("同城");
        mLocationCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mListener != null) {
                    mListener.checkLocationCity(isChecked);
                }
            }
        });
        addView(mLocationCheck, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Paints all tabs in the closed colour and leaves mOpenPosition at -1.
        initAnim(null, null);
    }

    public void setOnClickPositionLisntener(OnClickPositionLisntener listener) {
        mListener = listener;
    }

    public void setDesignListLabelSelectView(DesignerListLabelSelectView view) {
        mLabelSelectView = view;
    }

    public void setCity(String city) {
        // A null or empty city shows the default title again.
        mTabs[0].setText(city == null || city.length() == 0 ? mTabTitles[0] : city);
    }

    /**
     * Shows the chosen value on tab index and closes the open labels.
     */
    public void setIndexValue(int index, String value) {
        // An index outside 0..2 changes no text, but the reset below still runs.
        if (index >= 0 && index < mTabs.length) {
            mTabs[index].setText(value);
        }
        // Clearing mOpenPosition means the next tap on a label tab opens it instead of closing it.
        initAnim(null, null);
    }

    /**
     * Back to the closed look: no tab marked open. The arguments, when given, are a tab and its
     * arrow to leave marked.
     */
    public void initAnim(TextView openTab, View arrow) {
        // The reset happens before the colouring, so onClick must assign mOpenPosition after
        // calling this.
        mOpenPosition = -1;
        for (TextView tab : mTabs) {
            // This is an identity compare: only the passed tab instance gets color_42bd56, and
            // with null every tab gets color_333333.
            tab.setTextColor(ContextCompat.getColor(getContext(), tab == openTab ? R.color.color_42bd56 : R.color.color_333333));
        }
        if (arrow != null) {
            arrow.setSelected(true);
        }
    }

    @Override
    public void onClick(View v) {
        // The constructor set the tags to Integer 0..2, so this unboxing cast holds for all three
        // tabs.
        int position = (Integer) v.getTag();
        if (mListener == null) {
            return;
        }
        mListener.onTopBar();
        // The city tab opens no labels; it clears any marking and leaves the label view as it is.
        if (position == 0) {
            initAnim(null, null);
            mListener.onLocationClick();
            return;
        }
        // Second tap on the open tab, e.g. 风格 tapped twice: mOpenPosition is 1, so the marking
        // resets to -1 and the label view is closed and hidden.
        if (mOpenPosition == position) {
            initAnim(null, null);
            if (mLabelSelectView != null) {
                mLabelSelectView.setIsClose(true);
                mLabelSelectView.setVisible(false);
            }
            return;
        }
        // First opening or a switch, e.g. 筛选 while 风格 is open: only 筛选 is marked, mOpenPosition
        // becomes 2, and the list below holds the four FEE_SORTS labels.
        initAnim((TextView) v, null);
        mOpenPosition = position;
        List<DesignerListLabelBean> list = new ArrayList<>();
        for (String name : position == 1 ? STYLES : FEE_SORTS) {
            DesignerListLabelBean bean = new DesignerListLabelBean();
            bean.setLabelName(name);
            list.add(bean);
        }
        // The listener receives the labels before the view is made visible.
        mListener.onPositionClick(position, list);
        if (mLabelSelectView != null) {
            mLabelSelectView.setIsClose(false);
            mLabelSelectView.setVisible(true);
        }
    }
}
