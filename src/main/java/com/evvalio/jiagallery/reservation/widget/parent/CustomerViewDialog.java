/*
 * Dialog that shows a caller-built view as its whole content, without a title bar or the default
 * window background.
 */
package com.evvalio.jiagallery.reservation.widget.parent;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

/**
 * 以调用方给的视图为内容的弹框，按钮和点击事件都由调用方在视图上设置。
 */
public class CustomerViewDialog extends Dialog {

    private final View contentView;

    public CustomerViewDialog(@NonNull Context context, @NonNull View contentView) {
        super(context);
        this.contentView = contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or the window rejects
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
        if (getWindow() != null) {
            // The transparent background lets the content view's own shape and corners show
            // instead of the default dialog frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
