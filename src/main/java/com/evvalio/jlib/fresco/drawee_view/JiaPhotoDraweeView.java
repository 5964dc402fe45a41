/*
 * Zooms and pans a photo by changing a view-level matrix from gesture callbacks: pinch and double
 * tap scale it, drags translate it, and after each change keepInBounds shifts it back so the
 * zoomed area covers the view. onTouchEvent feeds every event to the two detectors built in init,
 * which every constructor calls. onDraw concatenates the matrix before the drawee draws. Taps are
 * mapped through the same matrix to a point on the photo. The matrix returns to identity on a size
 * change or resetZoom.
 */
package com.evvalio.jlib.fresco.drawee_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

import com.evvalio.jlib.photodraweeview.OnPhotoTapListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;

/**
 * A {@link JiaSimpleDraweeView} for full-screen photos: pinch or double tap zooms (1x to 3x), a
 * drag moves the zoomed photo within the view, a tap on the photo goes to the
 * {@link OnPhotoTapListener} with the tapped point relative to the photo, a long press to the
 * view's long click listener.
 */
public class JiaPhotoDraweeView extends JiaSimpleDraweeView {

    /**
     * These are the clamp bounds for every zoom path and the steps that a double tap cycles
     * through.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 3f;

    /**
     * The matrix only ever receives uniform scales and translations, so its X scale is the zoom
     * that getScale reports.
     */
    private final Matrix drawMatrix = new Matrix();
    private final RectF tempRect = new RectF();
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleGestureDetector;
    private OnPhotoTapListener onPhotoTapListener;

    public JiaPhotoDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        init();
    }

    public JiaPhotoDraweeView(Context context) {
        super(context);
        init();
    }

    public JiaPhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JiaPhotoDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // This fires only after the double-tap timeout, so the taps of a double tap are
                // not reported. The point is a fraction of the drawn photo: with the photo at left
                // 100 and 400 wide, a tap at x 300 gives 0.5. Taps outside the photo are dropped.
                if (onPhotoTapListener != null) {
                    RectF photo = getDisplayRect();
                    if (photo.contains(e.getX(), e.getY())) {
                        onPhotoTapListener.onPhotoTap(JiaPhotoDraweeView.this,
                                (e.getX() - photo.left) / photo.width(),
                                (e.getY() - photo.top) / photo.height());
                    }
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Cycles 1 to 2 to 3 to 1. Below 2 goes to 2, from 2 up to just under 3 goes to 3,
                // and 3 goes back to 1.
                float target = scale < MID_SCALE ? MID_SCALE : (scale < MAX_SCALE ? MAX_SCALE : MIN_SCALE);
                zoomTo(target, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At 1x a drag moves nothing, and onTouchEvent then lets a parent take it. The
                // distance is the previous point minus the current one, so it is negated to move
                // the photo with the finger.
                if (getScale() > MIN_SCALE) {
                    drawMatrix.postTranslate(-distanceX, -distanceY);
                    keepInBounds();
                    invalidate();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
        scaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // Clamps the resulting zoom, then recomputes the factor so postScale lands exactly
                // on the bound. At 2.8 with a factor of 1.2, 3.36 is clamped to 3 and the factor
                // becomes about 1.071.
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
                factor = target / scale;
                drawMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInBounds();
                invalidate();
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.onPhotoTapListener = listener;
    }

    public OnPhotoTapListener getOnPhotoTapListener() {
        return onPhotoTapListener;
    }

    /**
     * The current zoom, 1 when the photo fits the view.
     */
    public float getScale() {
        float[] values = new float[9];
        drawMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Zooms to the scale (clamped to 1..3) around the given view point.
     */
    public void zoomTo(float scale, float focalX, float focalY) {
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        // postScale multiplies the current zoom, so the factor is the ratio of the two: going from
        // 2 to 3 gives 1.5.
        float factor = target / getScale();
        drawMatrix.postScale(factor, factor, focalX, focalY);
        keepInBounds();
        invalidate();
    }

    /**
     * Back to the fitted photo.
     */
    public void resetZoom() {
        drawMatrix.reset();
        invalidate();
    }

    /**
     * Where the photo (or the whole view while no photo is shown) is drawn, in view coordinates.
     */
    private RectF getDisplayRect() {
        // The image bounds are in unzoomed view coordinates and are mapped through the same matrix
        // that onDraw uses. The shared tempRect is returned and is overwritten on every call.
        tempRect.setEmpty();
        if (hasHierarchy()) {
            getHierarchy().getActualImageBounds(tempRect);
        }
        if (tempRect.isEmpty()) {
            tempRect.set(0, 0, getWidth(), getHeight());
        }
        drawMatrix.mapRect(tempRect);
        return tempRect;
    }

    /**
     * Moves the zoomed view area so that no gap opens at an edge of the view.
     */
    private void keepInBounds() {
        // Maps the view's own rect rather than the photo's. Because the zoom is at least 1, the
        // mapped rect is at least as large as the view, so shifting one edge never opens the
        // opposite one. For a 1000-wide view at 2x mapped from 50 to 2050, dx is -50.
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        drawMatrix.mapRect(rect);
        float dx = 0;
        float dy = 0;
        if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        drawMatrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, the scale detector first. Returning true keeps the rest
        // of the gesture coming to this view. Two or more fingers also block the parent, so a
        // pinch can start at 1x.
        scaleGestureDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        ViewParent parent = getParent();
        if (parent != null) {
            // while zoomed the drag belongs to the photo, not to a pager around it
            parent.requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE || event.getPointerCount() > 1);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saveCount = canvas.save();
        // Saving and restoring the canvas keeps the matrix confined to this view's own drawing.
        canvas.concat(drawMatrix);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Old translations are in pixels of the previous size, so the zoom restarts at the fitted
        // photo.
        drawMatrix.reset();
    }
}
