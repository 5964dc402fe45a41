/*
 * Slides a view vertically between shown and hidden with a 200 ms linear animation and tracks
 * which of four states it is in. open() and close() record a transitional state and post a
 * FlingRunnable, which re-posts itself on each animation frame until the interpolated fraction
 * reaches 1, then records the final state. While either transition runs, isFinish() is false and
 * both calls return early, so a request made during an animation is dropped rather than queued.
 */
package com.evvalio.jiagallery.home.fragment.good;

import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.IntDef;
import androidx.core.view.ViewCompat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FilterState {

    private static final int STATE_OPEN = 0;
    private static final int STATE_CLOSE = 1;
    private static final int STATE_OPENING = 2;
    private static final int STATE_CLOSING = 4;
    /**
     * Starts at 0, which is STATE_OPEN, so a new instance treats the view as shown and open() does
     * nothing until close() has run.
     */
    private int state;

    private final View mView;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STATE_OPEN, STATE_CLOSE, STATE_OPENING, STATE_CLOSING})
    public @interface State {
    }

    public FilterState(View view) {
        mView = view;
    }

    public void open() {
        if (isOpen()) {
            return;
        }

        if (!isFinish()) {
            return;
        }

        setState(STATE_OPENING);

        // A target of 0 returns the view to its laid-out position, while close() targets the
        // view's own height.
        ViewCompat.postOnAnimation(mView,
                new FlingRunnable(mView, mView.getTranslationY(), 0, new LinearInterpolator(), 200));

    }

    public void close() {
        if (isClose()) {
            return;
        }

        if (!isFinish()) {
            return;
        }

        setState(STATE_CLOSING);

        ViewCompat.postOnAnimation(mView,
                new FlingRunnable(mView, mView.getTranslationY(), mView.getHeight(), new LinearInterpolator(), 200));
    }

    public boolean isOpen() {
        return state == STATE_OPEN;
    }

    public boolean isClose() {
        return state == STATE_CLOSE;
    }

    public boolean isFinish() {
        return state != STATE_CLOSING && STATE_OPENING != state;
    }

    public void setState(@State int state) {
        this.state = state;
    }

    public @State int getState() {
        return this.state;
    }

    private class FlingRunnable implements Runnable {
        private final View mView;
        private final Interpolator mInterpolator;
        private final int mDuration;
        private final float mTargetY;
        private final float mCurrentY;
        private final long mStartTime;

        public FlingRunnable(View mView, float mCurrentY, float endY, Interpolator interpolator, int duration) {
            this.mView = mView;
            mStartTime = System.currentTimeMillis();
            this.mCurrentY = mCurrentY;
            this.mTargetY = endY;
            mInterpolator = interpolator == null ? new LinearInterpolator() : interpolator;
            this.mDuration = duration;
        }

        @Override
        public void run() {
            float val = interpolate();
            mView.setTranslationY(val);

            // Linear blend from start to target. Going from 0 toward a height of 300, at 100 ms of
            // the 200 ms run the fraction is 0.5, giving position 150, and the int cast drops any
            // fractional pixel.
            float newX = mCurrentY + (mTargetY - mCurrentY) * val;
            int newY = (int) newX;
            ViewCompat.setTranslationY(mView, newY);

            if (val < 1.0f) {
                ViewCompat.postOnAnimation(mView, this);

            } else {
                // The end state depends only on the target: 0 means opened, and any other value
                // means closed.
                setState(mTargetY == 0 ? STATE_OPEN : STATE_CLOSE);
            }
        }

        private float interpolate() {
            // Elapsed wall-clock time over the duration, capped at 1 so that a late frame still
            // lands exactly on the target and ends the loop.
            float x = Math.min(1.0f, 1.0f * (System.currentTimeMillis() - mStartTime) / mDuration);
            return mInterpolator.getInterpolation(x);
        }
    }

}
