/*
 * Draws a filled triangle centred in its bounds, rotated by 180 degrees times the progress set
 * through the ToggleDrawableAction methods. Each setSlidingProgress call stores the value and asks
 * for a redraw. draw rebuilds the path every time from the fixed width and height given to the
 * constructor.
 */
package com.evvalio.jiagallery.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Small triangle for a filter tab: points down when the drawer is closed and turns to point up
 * (and green) as the drawer opens, following the sliding progress 0..1.
 */
public class TriangleDrawable extends Drawable implements TrianglesLayout.ToggleDrawableAction {

    private final int mWidth;
    private final int mHeight;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private float mProgress;

    public TriangleDrawable(int width, int height) {
        mWidth = width;
        mHeight = height;
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void setSlidingProgress(float progress) {
        mProgress = progress;
        invalidateSelf();
    }

    @Override
    public float getSlidingProgress() {
        return mProgress;
    }

    @Override
    public void draw(Canvas canvas) {
        // The colour switches at the halfway point rather than blending between the two.
        mPaint.setColor(mProgress >= 0.5f ? Color.parseColor("#42bd56") : Color.parseColor("#999999"));
        float cx = getBounds().exactCenterX();
        float cy = getBounds().exactCenterY();
        mPath.reset();
        // The apex at +h/2 lies below the centre in screen coordinates, so at progress 0 the
        // triangle points down; at 0.25 it is turned 45 degrees and still grey.
        mPath.moveTo(-mWidth / 2f, -mHeight / 2f);
        mPath.lineTo(mWidth / 2f, -mHeight / 2f);
        mPath.lineTo(0, mHeight / 2f);
        mPath.close();
        // save and restore keep the translate and rotate from carrying over to later drawing on
        // the same canvas.
        canvas.save();
        canvas.translate(cx, cy);
        canvas.rotate(180 * mProgress);
        canvas.drawPath(mPath, mPaint);
        canvas.restore();
    }

    @Override
    public int getIntrinsicWidth() {
        return mWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return mHeight;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT because the area outside the triangle stays transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
