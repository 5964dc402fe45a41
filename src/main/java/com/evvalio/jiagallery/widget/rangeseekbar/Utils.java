/*
 * Converts dp to whole pixels using the screen density.
 */
package com.evvalio.jiagallery.widget.rangeseekbar;

import android.content.Context;

/**
 * Unit helpers for the range seek bar.
 */
public class Utils {

    public static int dp2px(Context context, float dpValue) {
        if (context == null || Float.compare(dpValue, 0f) == 0) {
            return 0;
        }
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5, which
        // becomes 28px. A null context or a zero input returns 0.
        return (int) (dpValue * scale + 0.5f);
    }
}
