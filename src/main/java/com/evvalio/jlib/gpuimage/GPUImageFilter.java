package com.evvalio.jlib.gpuimage;

import android.graphics.ColorMatrix;

/**
 * A picture filter, given as a colour matrix over RGBA (identity: the picture unchanged).
 */
public class GPUImageFilter {

    private final ColorMatrix colorMatrix;

    public GPUImageFilter() {
        this(new ColorMatrix());
    }

    public GPUImageFilter(ColorMatrix colorMatrix) {
        // Copied on the way in and out, so a caller changing its ColorMatrix later leaves this
        // filter as it was.
        this.colorMatrix = new ColorMatrix(colorMatrix);
    }

    public ColorMatrix getColorMatrix() {
        return new ColorMatrix(colorMatrix);
    }
}
