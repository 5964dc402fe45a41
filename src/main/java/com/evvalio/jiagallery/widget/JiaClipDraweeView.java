/*
 * Photo view that marks a centred crop band whose width-to-height ratio is clipRatio, and can
 * export that band as a bitmap. onDraw computes the band, dims the strips above and below it,
 * outlines it in white, and stores its top edge and outline path. clip() reuses both, so it
 * returns null until a draw with a non-zero width has happened. Touches are kept from the parent
 * so gestures reach the photo.
 */
package com.evvalio.jiagallery.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.evvalio.jiagallery.R;
import com.evvalio.jlib.fresco.drawee_view.JiaPhotoDraweeView;

public class JiaClipDraweeView extends JiaPhotoDraweeView {

    private static final float DEFAULT_RATIO = 2f;
    /**
     * Band outline from the last onDraw; clip() uses it as the clip shape.
     */
    private Path path;
    /**
     * Top edge of the band from the last onDraw; clip() shifts its canvas by this amount.
     */
    private int startBottom;
    private float clipRatio = DEFAULT_RATIO;

    public JiaClipDraweeView(Context context) {
        super(context);
    }

    public JiaClipDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.JiaClipDraweeView);
        // Only this constructor reads attributes: the first JiaClipDraweeView styleable entry sets
        // the ratio, and 2 is used when it is absent.
        clipRatio = typedArray.getFloat(0, DEFAULT_RATIO);
    }

    public JiaClipDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Band height is the width divided by the ratio, capped at the view height. Example: width
        // 1080 and ratio 2 give 540; in a view 1600 high, startBottom is (1600 - 540) / 2 = 530
        // and endBottom is 1070.
        int visiHeight = (int) (width / clipRatio);
        if (visiHeight > height) {
            visiHeight = height;
        }

        if (width > 0) {
            final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(ContextCompat.getColor(getContext(), R.color.transparent_20_percent));
            startBottom = (height - visiHeight) / 2;
            int endBottom = height - startBottom;
            // Dims the strip above the band; the strip below is dimmed after the outline is drawn.
            canvas.drawRect(new Rect(0, 0, width, startBottom), paint);

            paint.setStyle(Paint.Style.STROKE);
            //设置画笔颜色
            paint.setColor(Color.WHITE);
            // 设置线宽
            paint.setStrokeWidth(5f);

            path = new Path();
            path.moveTo(0, startBottom);
            path.lineTo(width, startBottom);
            path.lineTo(width, endBottom);
            path.lineTo(0, endBottom);
            path.close();
            canvas.drawPath(path, paint);

            paint.setPathEffect(null);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(ContextCompat.getColor(getContext(), R.color.transparent_20_percent));
            canvas.drawRect(new Rect(0, endBottom, width, height), paint);
        }
    }

    public Bitmap clip() {
        if (path != null) {
            int visiHeight = (int) (getWidth() / clipRatio);
            if (visiHeight > getHeight()) {
                visiHeight = getHeight();
            }
            // The bitmap is as wide as the view and as high as the band; moving the canvas up by
            // startBottom maps the band's top to row 0, and the white fill shows wherever the
            // drawn content leaves the band empty.
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), visiHeight, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.translate(0, -startBottom);
            canvas.drawColor(Color.WHITE);
            canvas.clipPath(path);
            // Draws the whole view, photo and overlay, into the bitmap, limited to the band path.
            this.draw(canvas);
            return bitmap;
        }
        return null;
    }

    /**
     * Zooms the picture to the scale around the view's centre, e.g. so that a wide picture fills
     * the clip band (clamped like a pinch, 1 to 3).
     */
    public void setScale(float scale) {
        zoomTo(scale, getWidth() / 2f, getHeight() / 2f);
    }

    public void setClipRatio(float clipRatio) {
        // No redraw is requested here; the band follows the new ratio from the next onDraw.
        this.clipRatio = clipRatio;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Stops the parent and its ancestors from intercepting this gesture, so drags and pinches
        // inside a scrolling container stay with this view.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }
}
