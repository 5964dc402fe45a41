/*
 * Vertical section of diary cards under a title: child 0 is the title, and each following child is
 * a DiaryView bound to one inherited entity. Existing cards are reused and extras are dropped.
 */
package com.evvalio.jiagallery.home.fragment.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evvalio.jiagallery.home.fragment.home.bean.DiaryBean;

public class HomeDiaryView extends HomeItemView<DiaryBean> {


    public HomeDiaryView(Context context) {
        super(context);
        initView();
    }

    public HomeDiaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeDiaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public HomeDiaryView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        addView(getTxtTitle());
        getTxtTitle().setText("精选日记");
    }

    @Override
    protected void addItemView() {
        LinearLayout.LayoutParams layoutParams;
        final int size = entities.size();
        for (int i=0; i<size; i++) {
            // Assumes every child after the title is a DiaryView.
            DiaryView diaryView = (DiaryView)getChildAt(i+1);
            if (diaryView == null) {
                diaryView = new DiaryView(getContext());
                // New cards are screen-wide at a 16:9 ratio with a 1 px gap below; a 1080 px
                // screen gives 1080*9/16 = 607 px after integer division.
                layoutParams = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().widthPixels*9/16);
                layoutParams.setMargins(0,0,0,1);
                diaryView.setLayoutParams(layoutParams);
                addView(diaryView);
            }
            diaryView.fillData(entities.get(i));
        }
        final int childCount = getChildCount();
        // Drops cards beyond the current list: with 5 cards and 3 entities, the last 2 are
        // removed.
        if (childCount > size+1) {
            removeViews(size+1, childCount-size-1);
        }

    }

}
