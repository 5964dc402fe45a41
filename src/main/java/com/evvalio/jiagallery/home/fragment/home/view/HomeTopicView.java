/*
 * Shows a vertical section made of a title header followed by one 16:9 TopicView card per
 * TopicBean. The header is always child 0, and addItemView lines entity i up with child i + 1.
 * Existing cards are reused and refilled, missing ones are created, and leftover cards beyond the
 * entity count are removed. As a result, repeated setEntities calls never duplicate cards.
 */
package com.evvalio.jiagallery.home.fragment.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evvalio.jiagallery.home.fragment.home.bean.TopicBean;

public class HomeTopicView extends HomeItemView<TopicBean> {


    public HomeTopicView(Context context) {
        super(context);
        initView();
    }

    public HomeTopicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeTopicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public HomeTopicView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        // The title must be added before any card, because addItemView assumes child 0 is the
        // header.
        addView(getTxtTitle());
        getTxtTitle().setText("精选攻略");
    }

    @Override
    protected void addItemView() {
        TopicView topicView;
        int size = entities.size();
        for (int i = 0; i < size; i++) {
            // The offset of one skips the header. The cast assumes every child after the header is
            // a TopicView.
            topicView = (TopicView) getChildAt(i + 1);
            if (topicView == null) {
                topicView = new TopicView(getContext());
                // Cards span the full screen width with a 16:9 height computed by integer
                // division, e.g. a width of 1080 gives 1080 * 9 / 16 = 607 px.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                        (getResources().getDisplayMetrics().widthPixels,
                                getResources().getDisplayMetrics().widthPixels * 9 / 16);
                // The 1 px bottom margin leaves a thin gap between stacked cards.
                layoutParams.setMargins(0, 0, 0, 1);
                topicView.setLayoutParams(layoutParams);
                addView(topicView);
            }
            topicView.fillData(entities.get(i));
        }
        int childCount = getChildCount();
        // This trims cards left over from a longer earlier list, e.g. with 5 children (header plus
        // 4 cards) and 2 entities, removeViews(3, 2) drops the last two cards.
        if (childCount > size + 1) {
            removeViews(size + 1, childCount - size - 1);
        }
    }
}
