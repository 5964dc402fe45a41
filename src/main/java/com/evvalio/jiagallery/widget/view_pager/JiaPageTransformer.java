/*
 * Scales ViewPager pages so the centred page is full size and its neighbours shrink linearly
 * toward MIN_SCALE as they move one page away; pages further off stay at MIN_SCALE.
 */
package com.evvalio.jiagallery.widget.view_pager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class JiaPageTransformer implements ViewPager.PageTransformer {

    // viewpager缩放比例
    private static final float MIN_SCALE = 0.9f;

    @Override
    public void transformPage(View view, float position) {
        if (position < -1) {
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
        } else if (position <= 0) {
            // Both middle branches use the same formula. For example, a position of -0.5 or 0.5
            // gives 0.9 + 0.1 × 0.5 = 0.95, and a position of 0 gives 1.
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        } else if (position <= 1) {
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        } else {
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
        }
    }
}
