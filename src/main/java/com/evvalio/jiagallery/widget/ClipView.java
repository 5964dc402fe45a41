package com.evvalio.jiagallery.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Overlay for cropping: darkens everything outside the crop outline and draws the outline. Without
 * a path set, the outline is a circle as wide as the view, centred vertically.
 */
public class ClipView extends View {

    public enum Shape {
        Rect, Oval
    }

    private final Paint mShadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path mDrawPath;

    public ClipView(Context context) {
        this(context, null);
    }

    public ClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mShadePaint.setColor(Color.argb(0x99, 0, 0, 0));
        mShadePaint.setStyle(Paint.Style.FILL);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setDrawPath(Path path) {
        mDrawPath = path;
        invalidate();
    }

    /**
     * Distance from the view's top to the top of the crop outline.
     */
    public int getMoveDistande() {
        if (mDrawPath != null) {
            RectF bounds = new RectF();
            // With exact set to true the bounds follow the curve itself rather than its control
            // points.
            mDrawPath.computeBounds(bounds, true);
            return (int) bounds.top;
        }
        // Without a path the outline is a width-by-width square centred vertically, e.g. height
        // 1000 and width 600 give a top of 200. A view wider than tall gives a negative top.
        return (getHeight() - getWidth()) / 2;
    }

    private Path currentPath() {
        if (mDrawPath != null) {
            return mDrawPath;
        }
        return ClipUtil.getOvalPath(getMoveDistande(), getWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path outline = currentPath();
        // The shade is a copy, so the outline keeps its own fill type for the border stroke.
        Path shade = new Path(outline);
        // INVERSE_WINDING fills everything outside the outline, leaving the crop area undimmed.
        shade.setFillType(Path.FillType.INVERSE_WINDING);
        canvas.drawPath(shade, mShadePaint);
        canvas.drawPath(outline, mBorderPaint);
    }
}
