// Stand-in for the contrarywind WheelView library: a small working wheel. It draws seven rows of
// item texts (toString()) with the current item in the middle between two lines; dragging moves
// one item per row height, tapping a row selects it, and a cyclic wheel wraps around.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;

public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 7;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private WheelAdapter adapter;
    private int currentItem;
    private boolean cyclic = true;

    private float lastTouchY;
    private float dragDistance;
    private boolean dragged;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFD5D5D5);
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        setTextSize(18f);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /** In sp. */
    public void setTextSize(float size) {
        // This scales the size as sp, so it follows the user's font scale. contrarywind's
        // WheelView instead multiplies the size by the display density (dp) and ignores a size of
        // zero or less, which this stub applies as given.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Out of range: wraps on a cyclic wheel, else is ignored. */
    public void setCurrentItem(int index) {
        // contrarywind's WheelView stores any index here without checking it. This stub ignores an
        // out-of-range index on a non-cyclic wheel and wraps it on a cyclic one: for example, -1
        // with 12 items gives ((-1 % 12) + 12) % 12 = 11.
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        currentItem = index;
        invalidate();
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float rowHeight() {
        return textPaint.getFontSpacing() * 1.8f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) Math.ceil(rowHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float row = getHeight() / (float) VISIBLE_ITEMS;
        int center = VISIBLE_ITEMS / 2;
        canvas.drawLine(0, row * center, getWidth(), row * center, linePaint);
        canvas.drawLine(0, row * (center + 1), getWidth(), row * (center + 1), linePaint);
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baselineOffset = (row - metrics.bottom - metrics.top) / 2f;
        for (int i = 0; i < VISIBLE_ITEMS; i++) {
            int index = currentItem - center + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            Object item = adapter.getItem(index);
            textPaint.setColor(i == center ? 0xFF2A2A2A : 0xFFA8A8A8);
            canvas.drawText(item == null ? "" : item.toString(), getWidth() / 2f, row * i + baselineOffset, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        float row = getHeight() / (float) VISIBLE_ITEMS;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                dragDistance = 0;
                dragged = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // The wheel moves only in whole rows, with no fling or settling animation, unlike
                // contrarywind's WheelView, which scrolls smoothly with inertia.
                dragDistance += lastTouchY - event.getY();
                lastTouchY = event.getY();
                while (row > 0 && dragDistance >= row) {
                    dragDistance -= row;
                    dragged = true;
                    setCurrentItem(currentItem + 1);
                }
                while (row > 0 && dragDistance <= -row) {
                    dragDistance += row;
                    dragged = true;
                    setCurrentItem(currentItem - 1);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged && row > 0) {
                    setCurrentItem(currentItem + (int) (event.getY() / row) - VISIBLE_ITEMS / 2);
                }
                return true;
            default:
                return true;
        }
    }
}
