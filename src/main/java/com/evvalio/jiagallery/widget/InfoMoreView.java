/*
 * A card tile that shows a title and a count, with "篇" appended to the count. The layout is
 * inflated straight into this LinearLayout. setSize changes the card's width and height after
 * inflation.
 */
package com.evvalio.jiagallery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.evvalio.jiagallery.R;

public class InfoMoreView extends LinearLayout {

    private CardView mCardView;
    private TextView mTvTitle;
    private TextView mTvCount;

    private Context mContext;

    public InfoMoreView(Context context) {
        this(context, null);
    }

    public InfoMoreView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InfoMoreView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }


    private void init() {
        // Inflating with `this` as the root attaches the layout, so the returned view is this
        // layout itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.moreview_item_info_user_ct_case, this);
        mCardView = view.findViewById(R.id.parent);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvCount = view.findViewById(R.id.tv_count);
    }

    public void setShowContent(String strTitle,String strCount){
        if(null!=mTvTitle) {
            mTvTitle.setText(strTitle);
        }
        if(null!=mTvCount){
            mTvCount.setText(strCount+"篇");
        }
    }

    /**
     * The card's layout params are cast to LinearLayout.LayoutParams, so the card's parent in the
     * inflated layout must be a LinearLayout.
     */
    public void setSize(int width,int height){
        if(null==mCardView) return;
        LayoutParams parent = (LayoutParams) mCardView.getLayoutParams();
        parent.width = width;
        parent.height = height;
        mCardView.setLayoutParams(parent);
    }
}
