package com.evvalio.jlib.photodraweeview;

import android.view.View;

/**
 * Called when the picture of a photo drawee view is tapped.
 */
public interface OnPhotoTapListener {

    /**
     * @param view the tapped view
     * @param x    where on the picture, from 0 (left edge) to 1 (right edge)
     * @param y    where on the picture, from 0 (top edge) to 1 (bottom edge)
     */
    void onPhotoTap(View view, float x, float y);
}
