/*
 * Inflates two tappable rows into itself and turns taps on them into callbacks on one listener.
 * Text and icons are set from outside. The view's only state of its own is an enabled flag, which
 * gates the callbacks and does not change how the rows look.
 */
package com.evvalio.jiagallery.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvalio.jiagallery.R;

/**
 * Two fields of a form: province and city, then district. Tapping either asks the
 * OnSelectClickListener to open its picker; while disabled taps are ignored.
 */
public class SelectCityView extends LinearLayout implements View.OnClickListener {

    public interface OnSelectClickListener {
        void onProvinceCityClick();

        void onAreaClick();
    }

    private final TextView mProvinceCityText;
    private final TextView mAreaText;
    private final ImageView mProvinceCityIcon;
    private final ImageView mAreaIcon;
    private OnSelectClickListener mOnSelectClickListener;
    private boolean mEnable = true;

    public SelectCityView(Context context) {
        this(context, null);
    }

    public SelectCityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // attachToRoot set to true makes the layout's views children of this LinearLayout, so the
        // findViewById calls below search inside this view.
        LayoutInflater.from(context).inflate(R.layout.layout_select_city_view, this, true);
        mProvinceCityText = (TextView) findViewById(R.id.tv_province_city);
        mAreaText = (TextView) findViewById(R.id.tv_area);
        mProvinceCityIcon = (ImageView) findViewById(R.id.iv_province_city);
        mAreaIcon = (ImageView) findViewById(R.id.iv_area);
        // Both rows share this view as their click handler; onClick tells them apart by id.
        findViewById(R.id.ly_province_city).setOnClickListener(this);
        findViewById(R.id.ly_area).setOnClickListener(this);
    }

    public void setOnSelectClickListener(OnSelectClickListener listener) {
        mOnSelectClickListener = listener;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    public void setProvinceCityData(String provinceCity) {
        mProvinceCityText.setText(provinceCity);
    }

    public void setAreaData(String area) {
        mAreaText.setText(area);
    }

    public void setIconDrawable(Drawable drawable) {
        mProvinceCityIcon.setImageDrawable(drawable);
        mAreaIcon.setImageDrawable(drawable);
    }

    @Override
    public void onClick(View v) {
        // A tap while disabled, or before a listener is set, is dropped; it is not queued for
        // later.
        if (!mEnable || mOnSelectClickListener == null) {
            return;
        }
        // Any other id falls through without a callback.
        if (v.getId() == R.id.ly_province_city) {
            mOnSelectClickListener.onProvinceCityClick();
        } else if (v.getId() == R.id.ly_area) {
            mOnSelectClickListener.onAreaClick();
        }
    }
}
