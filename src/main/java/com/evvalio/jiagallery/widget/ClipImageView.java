/*
 * Crop image view that keeps all placement in one Matrix. A newly set bitmap or a size change
 * resets the matrix to fit the view. The scale detector zooms about the pinch focus, and
 * single-finger moves pan by the distance since the last recorded point. clip renders the view as
 * displayed into a bitmap and cuts out the bounds of the given outline, rounding the result for
 * ovals, so the cut matches what the user sees.
 */
package com.evvalio.jiagallery.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Image under a ClipView: the user moves it with one finger and zooms it with two; clip cuts out
 * what lies inside the crop outline.
 */
public class ClipImageView extends AppCompatImageView {

    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private float mLastX;
    private float mLastY;

    public ClipImageView(Context context) {
        this(context, null);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type makes the view draw with mMatrix exactly as set, instead of a
        // matrix computed from the layout.
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scaling about the focus keeps the point between the fingers fixed on screen; a
                // factor of 1.1 enlarges the image by 10% around it.
                mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    public void setImageUrl(String url) {
        ImageLoader.getInstance().displayImage(url, this);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Every new bitmap discards earlier pans and zooms.
        fitCenter();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitCenter();
    }

    /**
     * Starts with the whole image fitted into the view width and centred.
     */
    private void fitCenter() {
        // Before layout the width is 0; onSizeChanged calls this again once the size is known.
        if (getDrawable() == null || getWidth() == 0) {
            return;
        }
        RectF src = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        RectF dst = new RectF(0, 0, getWidth(), getHeight());
        // CENTER scales uniformly to fit inside the view and centres the result: a 2000x1000 image
        // in a 1000x1000 view is scaled by 0.5 to 1000x500 and placed 250 from the top.
        mMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        setImageMatrix(mMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event reaches the scale detector first, so it can follow the second finger.
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // During a pinch or with two fingers down, a move only updates the last point, so
                // panning resumes afterwards without a jump.
                if (event.getPointerCount() == 1 && !mScaleDetector.isInProgress()) {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    setImageMatrix(mMatrix);
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, tracking moves to another pointer: if pointer 0 lifts,
                // pointer 1 becomes the reference, otherwise pointer 0.
                mLastX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
                mLastY = event.getY(event.getActionIndex() == 0 ? 1 : 0);
                break;
            default:
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * Cuts out the part of the view inside path (view coordinates); for an oval the corners
     * outside the circle are left transparent.
     */
    public Bitmap clip(Path path, int moveDistance, ClipView.Shape shape) {
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        // The bounds are clamped to the view so the crop never reads outside it; an outline lying
        // wholly off the view returns null.
        int left = Math.max(0, (int) bounds.left);
        int top = Math.max(0, (int) bounds.top);
        int right = Math.min(getWidth(), (int) bounds.right);
        int bottom = Math.min(getHeight(), (int) bounds.bottom);
        if (right <= left || bottom <= top) {
            return null;
        }
        Bitmap whole = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the view itself captures the image under the current matrix, so the cut matches
        // the screen.
        draw(new Canvas(whole));
        Bitmap result = Bitmap.createBitmap(whole, left, top, right - left, bottom - top);
        if (shape == ClipView.Shape.Oval) {
            result = toCircle(result);
        }
        whole.recycle();
        return result;
    }

    /**
     * Cuts out the circle as wide as the view whose top lies at moveDistance.
     */
    public Bitmap clip(int moveDistance) {
        return clip(ClipUtil.getOvalPath(moveDistance, getWidth()), moveDistance, ClipView.Shape.Oval);
    }

    private static Bitmap toCircle(Bitmap source) {
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawOval(new RectF(0, 0, source.getWidth(), source.getHeight()), paint);
        // SRC_IN keeps source pixels only where the oval was drawn, so the circle shows the image
        // and everything outside it stays clear.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0, 0, paint);
        return output;
    }
}
