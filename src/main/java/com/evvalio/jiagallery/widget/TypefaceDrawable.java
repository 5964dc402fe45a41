/*
 * Drawable that paints one text glyph from a TypefaceIcon with a shared typeface, sized to the
 * glyph's measured text bounds. The icon's color state list sets the paint color at construction
 * and again on each state change, and drawing centers the glyph horizontally with its top at the
 * top edge.
 */
package com.evvalio.jiagallery.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.utils.Log;

public class TypefaceDrawable extends Drawable {

    /**
     * Read only when a drawable is built, so changing it affects only drawables created
     * afterwards.
     */
    public static Typeface DEFALUT_TYPEFACE = Typeface.MONOSPACE;

    private final TypefaceIcon icon;
    private int color;
    private TextPaint mTextPaint;
    private Rect rect = new Rect();

    public TypefaceDrawable(TypefaceIcon icon) {
        this.icon = icon;
        this.color = icon.getColor().getDefaultColor();
        initTextPaint();
        initBounds();
    }

    private void initBounds() {
        // rect holds the glyph bounds relative to the baseline, so rect.top is negative for glyphs
        // rising above it; only its width and height become the drawable bounds.
        mTextPaint.getTextBounds(String.valueOf(icon.getValue()), 0, icon.getValue().length(), rect);
        setBounds(0, 0, rect.width(), rect.height());
        Log.i("TypefaceDrawable","w="+rect.width()+"h="+rect.height());
    }

    private void initTextPaint() {

        mTextPaint = new TextPaint();
        mTextPaint.setColor(color);
        mTextPaint.setTextSize(icon.getSize());
        mTextPaint.setTypeface(DEFALUT_TYPEFACE);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setUnderlineText(false);
        mTextPaint.setAntiAlias(true);

    }

    @Override
    public int getIntrinsicWidth() {
        // -1 is the Drawable value for no intrinsic size, returned when the glyph measured empty.
        return rect.width() != 0 ? rect.width() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return rect.height() != 0 ? rect.height() : -1;
    }

    @Override
    public void draw(Canvas canvas) {
        // A baseline at -rect.top puts the top of the glyph at y 0; with center alignment x is the
        // bounds' center, e.g. 12 for bounds 0 to 24.
        canvas.drawText(String.valueOf(icon.getValue())
                , getBounds().exactCenterX()
                , -rect.top
                , mTextPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mTextPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mTextPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    @Override
    public void clearColorFilter() {
        mTextPaint.setColorFilter(null);
    }

    @Override
    public boolean isStateful() {
        return icon.getColor().isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        int hexColor = icon.getColor().getColorForState(state, icon.getColor().getDefaultColor());
        if (color != hexColor) {
            color = hexColor;
            mTextPaint.setColor(hexColor);
            invalidateSelf();
            return true;
        }
        return super.onStateChange(state);
    }
}
