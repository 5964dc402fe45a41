/*
 * Progress bar whose indeterminate drawable is tinted with the color_42be55 resource by each
 * constructor.
 */
package com.evvalio.jiagallery.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.evvalio.jiagallery.R;

public class JiaProgressBar extends ProgressBar {
    public JiaProgressBar(Context context) {
        super(context);
        tintColor();
    }

    public JiaProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        tintColor();
    }

    public JiaProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        tintColor();
    }

    /**
     * 修改进度条颜色
     */
    private void tintColor() {
        Drawable indeterminate = getIndeterminateDrawable();
        // SRC_IN keeps the drawable's alpha shape and replaces its colors with the tint.
        indeterminate.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_42be55), PorterDuff.Mode.SRC_IN);
    }
}
