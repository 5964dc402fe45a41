/*
 * Shows a placeholder layout for an empty check-in diary list, with a button whose click handling
 * is set from outside. The layout is inflated into this LinearLayout at construction, and the
 * button reference is kept so that visibility and the listener can be changed later.
 */
package com.evvalio.jiagallery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evvalio.jiagallery.R;

public class CheckInDiaryAllEmptyView extends LinearLayout {

    private Button mBtnGoShowHome;

    private Context mContext;

    private View.OnClickListener mClickListener;

    public CheckInDiaryAllEmptyView(Context context) {
        this(context,null);
    }

    public CheckInDiaryAllEmptyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CheckInDiaryAllEmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    /**
     * mClickListener is still null while the constructor runs, so the real listener is attached
     * only through setClickListener.
     */
    private void init(){
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_checkin_diary_all_empty,this);
        mBtnGoShowHome = (Button) view.findViewById(R.id.btn_empty_go_showhome);
        mBtnGoShowHome.setOnClickListener(mClickListener);
    }

    /**
     * Hides the button for groups but never makes it visible again, so one instance cannot switch
     * back to a non-group state.
     */
    public void setAllType(boolean isGroup){
        if(isGroup){
            mBtnGoShowHome.setVisibility(GONE);
        }
    }

    public void setClickListener(View.OnClickListener clickListener){
        this.mClickListener = clickListener;
        if(mBtnGoShowHome!=null)
            mBtnGoShowHome.setOnClickListener(mClickListener);
    }

}
