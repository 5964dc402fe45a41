package com.evvalio.jiagallery.widget;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * Outlines of the crop area, in the coordinates of the full-screen clip overlay.
 */
public class ClipUtil {

    /**
     * A rectangle as wide as width, from top down by height.
     */
    public static Path getRectPath(int top, int width, int height) {
        Path path = new Path();
        // The rectangle always starts at x 0, so it spans the full given width.
        path.addRect(new RectF(0, top, width, top + height), Path.Direction.CW);
        return path;
    }

    /**
     * A circle of diameter width whose bounding square starts at top.
     */
    public static Path getOvalPath(int top, int width) {
        Path path = new Path();
        // Bounding square is width by width; for example top 300 and width 1080 gives a circle
        // from y 300 to y 1380.
        path.addOval(new RectF(0, top, width, top + width), Path.Direction.CW);
        return path;
    }
}
