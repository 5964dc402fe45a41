/*
 * Round text button that draws a translucent disc, a background ring and a progress arc behind its
 * text. start() runs a linear 3-second ValueAnimator from 0 to 1 into mProgress, each frame
 * redraws the view, and when the animation ends the listener's finishLoading is called. Detaching
 * the view from its window stops the animation without calling the listener.
 */
package com.evvalio.jiagallery.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Round "skip" button of the start-up advert: a ring fills over a few seconds after start, then
 * the OnLoadingFinishListener is told the time is up.
 */
public class RoundProgressBar extends AppCompatTextView {

    public interface OnLoadingFinishListener {
        void finishLoading();
    }

    /**
     * Length of one fill of the ring, in milliseconds.
     */
    private static final long DURATION = 3000;

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    /**
     * Fraction of the ring filled, from 0 to 1, written by the animator and read by onDraw.
     */
    private float mProgress;
    private OnLoadingFinishListener mListener;
    private ValueAnimator mAnimator;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 2 * getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(stroke);
        mRingPaint.setColor(Color.parseColor("#66ffffff"));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setColor(Color.parseColor("#42bd56"));
        mFillPaint.setColor(Color.parseColor("#66000000"));
        setGravity(android.view.Gravity.CENTER);
        setTextColor(Color.WHITE);
        // The default label is used only when the layout gave no text.
        if (getText().length() == 0) {
            setText("跳过");
        }
    }

    public void setOnProcessFinishListener(OnLoadingFinishListener listener) {
        mListener = listener;
    }

    public void start() {
        // Cancels a running animation so that only one animator writes mProgress.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(DURATION);
        // Linear, so the filled angle grows in step with elapsed time.
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mListener != null) {
                    mListener.finishLoading();
                }
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            // Cancelling an animator calls onAnimationEnd, so the listeners are removed first to
            // keep finishLoading from firing when the view leaves the window.
            mAnimator.removeAllListeners();
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset by the full stroke width; a stroke is centred on its path, so this
        // keeps the ring inside the view's bounds.
        float inset = mRingPaint.getStrokeWidth();
        mOval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(mOval, mFillPaint);
        canvas.drawOval(mOval, mRingPaint);
        // The arc starts at -90 degrees, the top, and sweeps clockwise; at 750 ms of 3000,
        // mProgress is 0.25 and the sweep is 90 degrees.
        canvas.drawArc(mOval, -90, 360 * mProgress, false, mProgressPaint);
        // The superclass draws the text last, so it sits on top of the disc and ring.
        super.onDraw(canvas);
    }
}
