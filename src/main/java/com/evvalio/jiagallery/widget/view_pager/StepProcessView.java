/*
 * Draws a horizontal progress bar split into maxLength equal steps: a rounded background rectangle
 * fills the whole view, and a rounded rectangle in the step colour covers index steps from the
 * left. Colours, step count, starting index and step size come from the StepProcessView styleable,
 * with defaults. onMeasure may overwrite the step width and height from exact measure specs, and
 * onDraw uses the sizes stored there. setIndex changes the filled length and schedules a redraw.
 */
package com.evvalio.jiagallery.widget.view_pager;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.evvalio.jiagallery.R;

public class StepProcessView extends View implements View.OnClickListener {

    /**
     * tagwidth and tagheight hold the size of one step and are replaced during measuring when the
     * parent gives an exact size.
     */
    int bgcolor;
    int stepcolor;
    int index;
    int maxLength;
    int tagwidth;
    int tagheight;

    private Paint bgPaint;
    private Paint tagPaint;



    public StepProcessView(Context context) {
        this(context, null);
    }

    public StepProcessView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepProcessView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by their position in this styleable array, so each index below must
        // match that array's order.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StepProcessView);

        bgcolor = typedArray.getColor(0, 0xFFE6E6E6);
        stepcolor = typedArray.getColor(2, 0xFFDFB772);
        index = typedArray.getInteger(3, 0);
        maxLength = typedArray.getInteger(1, 7);
        // Dimensions are truncated to whole pixels. The defaults are 100 and 40 pixels when the
        // attributes are absent.
        tagwidth = (int) typedArray.getDimension(5, 100);
        tagheight = (int) typedArray.getDimension(4, 40);

        typedArray.recycle();




        bgPaint = new Paint();
        bgPaint.setColor(bgcolor);
        bgPaint.setAntiAlias(true);
        bgPaint.setStrokeWidth(3);

        tagPaint = new Paint();
        tagPaint.setColor(stepcolor);
        tagPaint.setAntiAlias(true);
        tagPaint.setStrokeWidth(3);

        setOnClickListener(this);
    }


    int mWidth, mHight;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        switch (widthMode) {
            case MeasureSpec.AT_MOST:
                // Under AT_MOST the width is one step width times the step count, for example 100
                // × 7 = 700 with the defaults, and the given limit is ignored.
                mWidth = Math.max(tagwidth * maxLength, 0);
                Log.e("wwww", "AT_MOST");
                break;
            case MeasureSpec.EXACTLY:
                mWidth = Math.max(widthSize, 0);
                // An exact width is divided evenly among the steps, so 700 over 7 steps gives a
                // tagwidth of 100; integer division drops any remainder.
                tagwidth = mWidth / maxLength;

                Log.e("wwww", "EXACTLY:"+widthSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                Log.e("wwww", "UNSPECIFIED");
                mWidth = widthSize;

                break;
            default:
                break;
        }
        // Under AT_MOST the height is the step height. Under EXACTLY the given size becomes both
        // the step height and the view height.
        switch (heightMode) {
            case MeasureSpec.AT_MOST:

                mHight = tagheight;
                break;
            case MeasureSpec.EXACTLY:
                tagheight = Math.max(heightSize, 0);
                mHight = tagheight;
                break;
            case MeasureSpec.UNSPECIFIED:
                mHight = Math.max(heightSize, 0);
                break;

            default:
                break;
        }
        // This replaces the size set by super.onMeasure. mWidth and mHight keep their previous
        // values when a mode matches no case.
        setMeasuredDimension(mWidth, mHight);

    }

    @Override
    public void onClick(View v) {
    }

    public void setIndex(int index) {
        this.index = index;
        // postInvalidate lets this method be called from a thread other than the UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        RectF rectF = new RectF();
        rectF.set(0, 0, mWidth, mHight);
        canvas.drawRoundRect(rectF, 5, 5, bgPaint);

        RectF rectF2 = new RectF();
        // The filled width is tagwidth × index, so an index of 3 on a 700-pixel view with 7 steps
        // fills 300 pixels. The index is used exactly as given.
        rectF2.set(0, 0, tagwidth*index, mHight);
        canvas.drawRoundRect(rectF2, 5, 5, tagPaint);
    }
}
