package com.selsavex.android.guide;

import android.content.Context;
import android.widget.ImageView;

/**
 * The full-screen guide picture; tells its listener when it is attached to and detached from the
 * window, so the bitmap can be freed once the guide is gone.
 */
class GuideImageView extends ImageView {

    /**
     * Lets the owner load the picture when the view is shown and free it when it is gone.
     */
    interface OnWindowAttachListener {
        void onWindowAttached();

        void onWindowDetached();
    }

    private OnWindowAttachListener onWindowAttachListener;

    GuideImageView(Context context) {
        super(context);
    }

    void setOnWindowAttachListener(OnWindowAttachListener listener) {
        this.onWindowAttachListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // With no listener, attaching just does the default work.
        if (onWindowAttachListener != null) {
            onWindowAttachListener.onWindowAttached();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // the picture goes first: the listener may recycle the bitmap
        setImageDrawable(null);
        super.onDetachedFromWindow();
        // Runs last, once the view no longer holds the picture.
        if (onWindowAttachListener != null) {
            onWindowAttachListener.onWindowDetached();
        }
    }
}
