/*
 * Shows an empty-state panel inflated from R.layout.layout_empty_release, with a title text and a
 * second view (R.id.btn_choose) whose visibility callers switch. Construction always inflates the
 * layout and hides the top line, so setTitle and setShowType can be called at any time afterwards.
 */
package com.evvalio.jiagallery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evvalio.jiagallery.R;

/**
 * 空view
 */

public class NewEmptyView extends LinearLayout {
    private Context mContext;
    private TextView mTvTitle1;
    private TextView mTvTitle2;
    private View imgTopLine;

    public NewEmptyView(Context context) {
        this(context, null);
    }

    public NewEmptyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewEmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {
        // Passing this as root attaches the inflated content to this LinearLayout and returns this
        // view, so the lookups below search the new children.
        View layout = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_release, this);
        mTvTitle1 = (TextView) layout.findViewById(R.id.tv_title1);
        imgTopLine = layout.findViewById(R.id.img_topline);
        imgTopLine.setVisibility(GONE);
        mTvTitle2 = (TextView) layout.findViewById(R.id.btn_choose);
    }


    /**
     * A null title keeps the current text; hiding uses INVISIBLE, so the second view still takes
     * up its space.
     */
    public void setTitle(String title, boolean isShowButton) {
        if (mTvTitle1 != null && title != null) {
            mTvTitle1.setText(title);
        }
        if (mTvTitle2 != null) {
            if (isShowButton) {
                mTvTitle2.setVisibility(VISIBLE);
            } else {
                mTvTitle2.setVisibility(INVISIBLE);
            }
        }
    }


    //设置home的空view
    public void setShowType(int showType, @Nullable boolean isShowButton) {
        // Only showType 0 changes anything: home-screen text in grey and the second view GONE, so
        // it no longer takes space.
        if (showType == 0) {
            mTvTitle1.setText(getResources().getString(R.string.no_show_home));
            mTvTitle1.setTextColor(getResources().getColor(R.color.color_999999));
            mTvTitle2.setVisibility(GONE);
        }
    }

}
