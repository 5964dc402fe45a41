/*
 * Animates its own layout height between its full content height and 0 with a 200 ms
 * ValueAnimator, tracking the state in mExpanded so repeated calls in the same direction do
 * nothing. Starting an animation cancels the one running, so a reversal begins from the current
 * height. It needs layout params from a parent, since every animation frame writes params.height.
 */
package com.evvalio.jiagallery.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Container that folds its content away (collapse) and unfolds it again (expand), animating its
 * height. It starts expanded.
 */
public class ExpandableLayout extends FrameLayout {

    private static final int DURATION = 200;
    private boolean mExpanded = true;
    private ValueAnimator mAnimator;

    public ExpandableLayout(Context context) {
        super(context);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void expand() {
        if (mExpanded) {
            return;
        }
        mExpanded = true;
        // Falls back to the parent's width when this view has not been laid out yet.
        int width = getWidth() > 0 ? getWidth() : ((View) getParent()).getWidth();
        // Measuring at an exact width with unspecified height yields the height the content wants,
        // which becomes the animation's target.
        measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        animateHeight(getHeight(), getMeasuredHeight(), true);
    }

    public void collapse() {
        if (!mExpanded) {
            return;
        }
        mExpanded = false;
        animateHeight(getHeight(), 0, false);
    }

    private void animateHeight(int from, final int to, final boolean wrapAtEnd) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(from, to);
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = getLayoutParams();
                // On expand the last frame switches to WRAP_CONTENT so later content changes
                // resize the layout; on collapse the height stays fixed at 0.
                params.height = value == to && wrapAtEnd ? ViewGroup.LayoutParams.WRAP_CONTENT : value;
                setLayoutParams(params);
            }
        });
        mAnimator.start();
    }
}
