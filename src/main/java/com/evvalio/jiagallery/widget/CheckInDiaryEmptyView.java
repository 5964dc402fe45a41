/*
 * Shows a placeholder layout for an empty check-in diary, with two title lines and a button. The
 * layout is inflated once in the constructor and the views are kept in fields. setShowType changes
 * them for a particular case, and setClickListener wires the button.
 */
package com.evvalio.jiagallery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evvalio.jiagallery.R;

public class CheckInDiaryEmptyView extends LinearLayout {

    private TextView mTvTitle1;

    private TextView mTvTitle2;

    private Button mBtnGoShowHome;

    private Context mContext;

    private View.OnClickListener mClickListener;

    public CheckInDiaryEmptyView(Context context) {
        this(context,null);
    }

    public CheckInDiaryEmptyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CheckInDiaryEmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    /**
     * The listener field is still null at construction time; setClickListener supplies the real
     * one afterwards.
     */
    private void init(){
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_checkin_diary_empty,this);
        mTvTitle1 = (TextView) view.findViewById(R.id.tv_empty_title1);
        mTvTitle2 = (TextView) view.findViewById(R.id.tv_empty_title2);
        mBtnGoShowHome = (Button) view.findViewById(R.id.btn_empty_go_showhome);
        mBtnGoShowHome.setOnClickListener(mClickListener);
    }

    /**
     * Only type 0 changes anything: it replaces the first title with the no_show_home text in grey
     * and hides the second title and the button. Any other type leaves the inflated defaults, and
     * nothing here restores views that type 0 has hidden.
     */
    public void setShowType(int type, @Nullable boolean have){
        if(type == 0){
            mTvTitle1.setText(getResources().getString(R.string.no_show_home));
            mTvTitle1.setTextColor(getResources().getColor(R.color.color_999999));
            mTvTitle2.setVisibility(GONE);
            mBtnGoShowHome.setVisibility(GONE);
        }
    }

    /**
     * Can be called at any time after construction, because the button is already inflated by
     * then.
     */
    public void setClickListener(View.OnClickListener clickListener){
        this.mClickListener = clickListener;
        if(mBtnGoShowHome!=null)
            mBtnGoShowHome.setOnClickListener(mClickListener);
    }

}
