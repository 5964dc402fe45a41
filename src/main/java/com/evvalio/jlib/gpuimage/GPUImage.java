package com.evvalio.jlib.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Applies a {@link GPUImageFilter} to a picture. Here the filters are colour matrices drawn on
 * the CPU, so the result does not need an OpenGL context.
 */
public class GPUImage {

    /**
     * How the picture is fitted into its view.
     */
    public enum ScaleType {
        CENTER_INSIDE, CENTER_CROP
    }

    private GPUImage() {
    }

    /**
     * A new bitmap: the source drawn through the filter (a copy when the filter is null).
     */
    public static Bitmap getBitmapWithFilterApplied(Bitmap source, GPUImageFilter filter) {
        // Always ARGB_8888 at the source's size, whatever the source's config, so alpha is kept.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        if (filter != null) {
            // getColorMatrix hands out a copy, so the paint does not share the filter's matrix.
            paint.setColorFilter(new ColorMatrixColorFilter(filter.getColorMatrix()));
        }
        canvas.drawBitmap(source, 0, 0, paint);
        return result;
    }
}
