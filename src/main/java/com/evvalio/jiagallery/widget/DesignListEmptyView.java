/*
 * Empty-state block for a design list that shows a title and a button opening
 * RecommendDesignForMeActivity. Every constructor ends in init, which inflates the layout into
 * this LinearLayout and wires the button.
 */
package com.evvalio.jiagallery.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.designer.RecommendDesignForMeActivity;

public class DesignListEmptyView extends LinearLayout {

    private TextView mTvTitle1;
    private TextView mTvTitle2;
    private Context mContext;

    public DesignListEmptyView(Context context) {
        this(context, null);
    }

    public DesignListEmptyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DesignListEmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_design_list, this);
        mTvTitle1 = (TextView) view.findViewById(R.id.tv_title1);
        // mTvTitle2 holds the btn_choose view. It is the view that starts the activity and whose
        // visibility setTitle toggles.
        mTvTitle2 = (TextView) view.findViewById(R.id.btn_choose);

        mTvTitle2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getContext(), RecommendDesignForMeActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    public void setTitle(String title, boolean isShowButton) {
        // A null title keeps the current text.
        if (mTvTitle1 != null && title != null) {
            mTvTitle1.setText(title);
        }
        if (mTvTitle2 != null) {
            if (isShowButton) {
                mTvTitle2.setVisibility(VISIBLE);
            } else {
                // INVISIBLE keeps the button's space in the layout, so the title does not move
                // when the button is hidden.
                mTvTitle2.setVisibility(INVISIBLE);
            }
        }
    }

}
