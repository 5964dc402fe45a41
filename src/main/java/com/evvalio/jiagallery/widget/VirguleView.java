/*
 * Square view that, once given non-empty text, draws it centered and then covers the bottom-right
 * corner with a white triangle whose diagonal edge is stroked in the paint color. The triangle is
 * built from the view size in onSizeChanged, and setText triggers a redraw.
 */
package com.evvalio.jiagallery.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.evvalio.jiagallery.R;

public class VirguleView extends View {
    private int width;
    private int height;

    private Paint paint;
    private Paint pathPaint;

    /**
     * Distance from the right and bottom edges where the diagonal ends, width times (1 - 1/√2).
     */
    private float move_radio;

    private String text;
    private Path path;
    private int color;
    private final String DEFAULT_COLOR = "#689f38";
    /**
     * Half of ascent plus descent, negative for typical fonts, so subtracting it lowers the
     * baseline to center the text vertically.
     */
    private int textOffsetY;

    public VirguleView(Context context) {
        super(context);
        init(context);
    }

    public VirguleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VirguleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VirguleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        // color is still 0 during construction, so the default color is used here.
        paint.setColor(color == 0 ? Color.parseColor(DEFAULT_COLOR) : color);
        paint.setStrokeWidth(context.getResources().getDimension(R.dimen.padding_1));
        paint.setTextSize(context.getResources().getDimension(R.dimen.text_size_20));
        paint.setTextAlign(Paint.Align.CENTER);
        // Example: ascent -20 and descent 6 give -7, so the baseline lands 7 px below the vertical
        // center.
        textOffsetY = (int) ((paint.descent() + paint.ascent()) / 2);

        pathPaint = new Paint();
        pathPaint.setStyle(Paint.Style.FILL);
        pathPaint.setColor(Color.WHITE);

        path = new Path();
    }

    private void setColor(int color) {
        if (this.color == color) {
            return;
        }
        this.color = color;
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec for both dimensions makes the height follow the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;

        // Example: width 100 gives 100 × (1 - 0.7071) ≈ 29.3, so the triangle runs from (29.3,
        // height) to (width, 29.3) to the bottom-right corner; on a 100 px square each leg is
        // about 70.7.
        move_radio = (float) (width * (1 - (1 / Math.sqrt(2))));

        path.moveTo(move_radio, height);
        path.lineTo(width, move_radio);
        path.lineTo(width, height);
        path.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(text)) {
            canvas.drawText(text, width / 2, height / 2 - textOffsetY, paint);
            canvas.drawPath(path, pathPaint);
            canvas.drawLine(move_radio, height, width, move_radio, paint);
        }
    }

    /**
     * Null or empty text leaves the view blank on the next draw.
     */
    public void setText(String text) {
        this.text = text;
        invalidate();
    }

}
