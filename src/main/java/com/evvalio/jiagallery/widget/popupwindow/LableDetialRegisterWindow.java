/*
 * Shows a full-screen panel, animated with the AnimBottom_popu style, that displays the province
 * and city from the geocode saved in shared preferences. The geocode is read once during
 * construction, so later saves do not change the text. Taps on the bg view and the close button
 * dismiss the window. The other views with this listener reach onClick but match no case, so they
 * leave it open.
 */
package com.evvalio.jiagallery.widget.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selsavex.android.data.entity.city.GeocodeBean;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.utils.SharePreferenceUtil;

public class LableDetialRegisterWindow extends PopupWindow implements View.OnClickListener {

    private TextView mTxtCity;
    private Context mContext;
    private GeocodeBean mGeocode;
    private SharePreferenceUtil mSharePreferenceUtil;
    private TextView phone;

    public LableDetialRegisterWindow(Context context) {
        super(context);

        init(context);

    }

    private void init(Context context) {
        mContext = context;

        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        View layoutRoot = View.inflate(mContext, R.layout.layou_popwindow_labledetail_register, null);
        setContentView(layoutRoot);
        mSharePreferenceUtil = new SharePreferenceUtil(mContext);
        // getGeocode must return a non-null geocode, since its province and city names are read a
        // few lines below. A null one makes the constructor throw.
        mGeocode = mSharePreferenceUtil.getGeocode();
        mTxtCity = (TextView) layoutRoot.findViewById(R.id.city);
        View bg = layoutRoot.findViewById(R.id.bg);
        bg.setOnClickListener(this);
        // Province and city are joined with one space; for example, province P and city C show as
        // "P C".
        mTxtCity.setText(mGeocode.getProvinceName() + " " + mGeocode.getCityName());
        layoutRoot.findViewById(R.id.register).setOnClickListener(this);
        layoutRoot.findViewById(R.id.close).setOnClickListener(this);
        View mLinearLayout = layoutRoot.findViewById(R.id.linear_layout);
        // Taps on the content layout reach onClick, but its id matches no case, so they do not
        // dismiss the window.
        mLinearLayout.setOnClickListener(this);
        phone = (TextView) layoutRoot.findViewById(R.id.phone);

        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom_popu);
        // 实例化一个Color:Drawable对象 , 使用透明颗色
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        this.setBackgroundDrawable(dw);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bg:
                dismiss();
                break;
            case R.id.close:
                dismiss();
                break;
        }
    }

}
