/*
 * Builds a bottom sheet from a layout and shows it pinned to the bottom of a parent view's window.
 * The save row gets the caller's listener as is, so the sheet stays open after a save tap unless
 * that listener dismisses it.
 */
package com.evvalio.jiagallery.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evvalio.jiagallery.R;

/**
 * Bottom sheet with "保存图片" and "取消". The save row calls the caller's listener; cancel and a
 * tap outside close the sheet.
 */
public class SaveImagePopupWindow extends PopupWindow {

    public SaveImagePopupWindow(Context context, View.OnClickListener saveListener) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_save_image, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // PopupWindow needs a background drawable to dismiss on outside touches and on back;
        // making it transparent keeps the layout's own look.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        view.findViewById(R.id.save_image).setOnClickListener(saveListener);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void show(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
