/*
 * Keeps one float, mOffset, from 0 (closed) to 1 (open), and turns it into a vertical translation
 * of the second child. openDrawer and closeDrawer animate mOffset from its current value, and
 * every frame repositions the drawer and reports the slide. Only an animation that runs to its end
 * updates mOpen and reports opened or closed. Touch handling reads mOpen, so the layout starts
 * intercepting touches only once opening has finished.
 */
package com.evvalio.jiagallery.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Container with one drawer that slides down from the top over the content. The first child is
 * the content, the second the drawer. openDrawer/closeDrawer animate it and report progress to
 * the VerticalDrawerListener; a tap below an open drawer closes it. There is a single drawer, so
 * the gravity argument only names it.
 */
public class VerticalDrawerLayout extends FrameLayout {

    public interface VerticalDrawerListener {
        void onVerticalDrawerSlide(View drawerView, float slideOffset);

        void onVerticalDrawerOpened(View drawerView);

        void onVerticalDrawerClosed(View drawerView);

        void onVerticalDrawerStateChanged(int newState);
    }

    public static final int STATE_IDLE = 0;
    public static final int STATE_SETTLING = 2;
    private static final int DURATION = 250;

    private VerticalDrawerListener mListener;
    private float mOffset;
    private boolean mOpen;
    private int mLockMode;
    private ValueAnimator mAnimator;

    public VerticalDrawerLayout(Context context) {
        super(context);
    }

    public VerticalDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawerListener(VerticalDrawerListener listener) {
        mListener = listener;
    }

    public void setDrawerLockMode(int lockMode) {
        mLockMode = lockMode;
    }

    private View getDrawerView() {
        // Returns null when there are fewer than two children; positioning is then skipped and
        // listeners receive a null view.
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    public boolean isDrawerOpen(int gravity) {
        return mOpen;
    }

    public void openDrawer(int gravity) {
        animateTo(1f);
    }

    public void closeDrawer(int gravity) {
        animateTo(0f);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Reapplied after every layout because the translation depends on the drawer's measured
        // height; this is also what starts the drawer hidden.
        applyOffset(mOffset);
    }

    private void applyOffset(float offset) {
        mOffset = offset;
        View drawer = getDrawerView();
        if (drawer != null) {
            // Example: a height of 400 and an offset of 0.25 give translationY -300, so the bottom
            // 100 px of the drawer show.
            drawer.setTranslationY(-drawer.getHeight() * (1f - offset));
            // At offset 0 the drawer is made INVISIBLE, so it neither draws nor receives touches
            // while parked off-screen.
            drawer.setVisibility(offset > 0f ? VISIBLE : INVISIBLE);
        }
    }

    private void animateTo(final float target) {
        final View drawer = getDrawerView();
        if (mAnimator != null) {
            // cancel also triggers onAnimationEnd on the old listener; that listener's mCanceled
            // flag stops it from applying the old target or changing mOpen.
            mAnimator.cancel();
        }
        if (mListener != null) {
            // Settling is reported on every call, even when the drawer already sits at the target.
            mListener.onVerticalDrawerStateChanged(STATE_SETTLING);
        }
        // Starting from mOffset means a close issued halfway through an open runs back from that
        // point, over the full 250 ms.
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Float) animation.getAnimatedValue());
                if (mListener != null) {
                    mListener.onVerticalDrawerSlide(drawer, mOffset);
                }
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mCanceled) {
                    return;
                }
                applyOffset(target);
                // mOpen changes only here, so a drawer that is half opened and then closed never
                // counts as open.
                mOpen = target >= 1f;
                if (mListener != null) {
                    mListener.onVerticalDrawerStateChanged(STATE_IDLE);
                    if (mOpen) {
                        mListener.onVerticalDrawerOpened(drawer);
                    } else {
                        mListener.onVerticalDrawerClosed(drawer);
                    }
                }
            }
        });
        mAnimator.start();
    }

    private boolean isOutsideDrawer(MotionEvent ev) {
        View drawer = getDrawerView();
        // Bottom plus translationY is the drawer's visible lower edge in this layout's
        // coordinates; with no drawer, every touch counts as outside.
        return drawer == null || ev.getY() > drawer.getBottom() + drawer.getTranslationY();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While open, touches below the drawer belong to the drawer layout (they close it).
        return mOpen && isOutsideDrawer(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mOpen) {
            return super.onTouchEvent(ev);
        }
        // While open, every touch is consumed so nothing under the drawer reacts; only an
        // ACTION_UP below the visible drawer closes it.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && isOutsideDrawer(ev)) {
            closeDrawer(0);
        }
        return true;
    }
}
