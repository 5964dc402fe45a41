/*
 * A label-and-value row: both constructors inflate item_key_val into this layout and wrap it in a
 * view holder, and set fills tv_label and tv_value.
 */
package com.evvalio.jiagallery.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.selsavex.android.helper.BaseViewHolder;
import com.evvalio.jiagallery.R;

public class KeyValView extends LinearLayout {

    BaseViewHolder mViewHolder;

    public KeyValView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.item_key_val, this);
        mViewHolder = new BaseViewHolder(view);
    }

    public KeyValView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.item_key_val, this);
        mViewHolder = new BaseViewHolder(view);

    }

    /**
     * Returns this so several rows can be filled in chained calls.
     */
    public KeyValView set(String key, String value) {
        mViewHolder.setText(R.id.tv_label, key);
        mViewHolder.setText(R.id.tv_value, value);
        return this;
    }
}
