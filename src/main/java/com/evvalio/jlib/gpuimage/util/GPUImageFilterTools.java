/*
 * Builds a GPUImageFilter for each FilterType by multiplying small colour matrices for saturation,
 * contrast with a brightness offset, and per-channel scale. ORIGINAL and any unmatched type give
 * the identity filter.
 */
package com.evvalio.jlib.gpuimage.util;

import android.content.Context;
import android.graphics.ColorMatrix;

import com.evvalio.jlib.gpuimage.GPUImageFilter;

/**
 * The photo filters the app offers, by type.
 */
public class GPUImageFilterTools {

    public enum FilterType {
        ORIGINAL, I_LOMO, I_WALDEN, I_EARLYBIRD, I_SUTRO, I_AMARO
    }

    private GPUImageFilterTools() {
    }

    public static GPUImageFilter createFilterForType(Context context, FilterType type) {
        switch (type) {
            case I_LOMO:
                // strong contrast and colour
                return new GPUImageFilter(combine(saturation(1.4f), contrast(1.3f, 0f)));
            case I_WALDEN:
                // bright and washed out, with a yellow cast
                return new GPUImageFilter(combine(saturation(0.8f), contrast(0.9f, 20f), scale(1.05f, 1.05f, 0.9f)));
            case I_EARLYBIRD:
                // warm, faded sepia tones
                return new GPUImageFilter(combine(saturation(0.6f), scale(1.1f, 1.0f, 0.8f), contrast(0.9f, 10f)));
            case I_SUTRO:
                // dark and muted, purple-brown
                return new GPUImageFilter(combine(saturation(0.5f), contrast(1.1f, -25f), scale(1.05f, 0.9f, 1.0f)));
            case I_AMARO:
                // lighter and cooler, more contrast
                return new GPUImageFilter(combine(contrast(1.15f, 15f), scale(0.95f, 1.0f, 1.08f)));
            case ORIGINAL:
            default:
                return new GPUImageFilter();
        }
    }

    private static ColorMatrix saturation(float value) {
        ColorMatrix matrix = new ColorMatrix();
        // A value of 1 keeps the colours, 0 gives grey, and values above 1 strengthen them.
        matrix.setSaturation(value);
        return matrix;
    }

    /**
     * Scales each colour channel around mid grey and adds the offset (0-255 scale).
     */
    private static ColorMatrix contrast(float contrast, float brightness) {
        // Scaling around 128 keeps mid grey fixed before the brightness is added. Contrast 1.3
        // gives a translate of -38.4, so 128 stays 128 and 200 becomes 221.6.
        float translate = (1f - contrast) * 128f + brightness;
        return new ColorMatrix(new float[]{
                contrast, 0, 0, 0, translate,
                0, contrast, 0, 0, translate,
                0, 0, contrast, 0, translate,
                0, 0, 0, 1, 0});
    }

    private static ColorMatrix scale(float red, float green, float blue) {
        ColorMatrix matrix = new ColorMatrix();
        // Alpha keeps a scale of 1, so transparency is untouched.
        matrix.setScale(red, green, blue, 1f);
        return matrix;
    }

    /**
     * The matrices apply in argument order, because postConcat places each one after those before
     * it. In I_WALDEN, saturation therefore acts first and the channel scale last.
     */
    private static ColorMatrix combine(ColorMatrix... matrices) {
        ColorMatrix result = new ColorMatrix();
        for (ColorMatrix matrix : matrices) {
            result.postConcat(matrix);
        }
        return result;
    }
}
