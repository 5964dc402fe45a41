/*
 * Keeps the tag array and a parallel array of hit rectangles. draw recomputes each rectangle from
 * the current view size while painting, and onTouchEvent looks taps up in those rectangles. Hit
 * testing therefore only works after a draw with tags shown. A tap counts only if the finger goes
 * down and lifts on the same tag, tracked in downIndex.
 */
package com.evvalio.jiagallery.tags;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.selsavex.android.data.entity.designcase.detail.Tag;

/**
 * 在图片上画商品标签并处理点击，供 JiaTagDraweeView 和 JiaTagPhotoDraweeView 共用。
 * 标签的 x、y 是它在图片上的相对位置（0 到 1）；每个标签画一个圆点，旁边是商品名。
 * 点中某个标签的圆点或文字时回调 OnTagClickListener。
 */
final class TagPainter {

    private final View view;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The dot radius is 4dp, the ring is twice that and the hit square reaches three times that.
     * At density 2 these are 8px, 16px and 24px from the centre.
     */
    private final float dotRadius;
    private final float padding;

    private Tag[] tags;
    private RectF[] hitAreas;
    private boolean showTags = true;
    private JiaTagDraweeView.OnTagClickListener listener;
    /**
     * Index of the tag under the last finger-down, or -1 when the gesture did not start on a tag.
     */
    private int downIndex = -1;

    TagPainter(View view) {
        this.view = view;
        Context context = view.getContext();
        dotRadius = dp(context, 4);
        padding = dp(context, 6);
        dotPaint.setColor(Color.WHITE);
        ringPaint.setColor(0x80000000);
        labelPaint.setColor(0x99000000);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics()));
    }

    private static float dp(Context context, float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    void setTags(Tag[] tags) {
        this.tags = tags;
        // A fresh, empty hit array of matching length means old rectangles never apply to new
        // tags; taps find nothing until the next draw.
        this.hitAreas = tags == null ? null : new RectF[tags.length];
        view.invalidate();
    }

    boolean isShowTags() {
        return showTags;
    }

    void setShowTags(boolean showTags) {
        this.showTags = showTags;
        view.invalidate();
    }

    void setListener(JiaTagDraweeView.OnTagClickListener listener) {
        this.listener = listener;
    }

    void draw(Canvas canvas) {
        if (!showTags || tags == null) {
            return;
        }
        int width = view.getWidth();
        int height = view.getHeight();
        // Tag coordinates are fractions of the view size. For example, x 0.5 and y 0.25 on a
        // 1000x800 view put the dot at (500, 200).
        for (int i = 0; i < tags.length; i++) {
            Tag tag = tags[i];
            if (tag == null) {
                hitAreas[i] = null;
                continue;
            }
            float cx = (float) (tag.getX() * width);
            float cy = (float) (tag.getY() * height);
            canvas.drawCircle(cx, cy, dotRadius * 2, ringPaint);
            canvas.drawCircle(cx, cy, dotRadius, dotPaint);
            RectF area = new RectF(cx - dotRadius * 3, cy - dotRadius * 3, cx + dotRadius * 3, cy + dotRadius * 3);

            String text = tag.getProduct() == null ? null : tag.getProduct().getTitle();
            if (!TextUtils.isEmpty(text)) {
                float textWidth = textPaint.measureText(text);
                Paint.FontMetrics fm = textPaint.getFontMetrics();
                float labelHeight = fm.descent - fm.ascent + padding;
                float left = cx + dotRadius * 3;
                // a tag near the right edge puts its label on the left of the dot
                if (left + textWidth + padding * 2 > width) {
                    // Example: with a dot at x 950 on a 1000px view, a 24px hit radius and a 124px
                    // label, the label would end at 1098. Its left edge moves to 802, so the label
                    // ends 24px left of the dot.
                    left = cx - dotRadius * 3 - textWidth - padding * 2;
                }
                RectF label = new RectF(left, cy - labelHeight / 2, left + textWidth + padding * 2, cy + labelHeight / 2);
                canvas.drawRoundRect(label, labelHeight / 2, labelHeight / 2, labelPaint);
                // The baseline is set so the text's vertical centre sits on cy. Ascent is
                // negative, so subtracting half of ascent plus descent moves the baseline down.
                canvas.drawText(text, left + padding, cy - (fm.ascent + fm.descent) / 2, textPaint);
                area.union(label);
            }
            hitAreas[i] = area;
        }
    }

    /**
     * @return true 当事件落在某个标签上并由这里处理
     */
    boolean onTouchEvent(MotionEvent event) {
        if (!showTags || tags == null || listener == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downIndex = find(event.getX(), event.getY());
                // Returning true only for a hit leaves every other gesture to the host view's own
                // touch handling.
                return downIndex >= 0;
            case MotionEvent.ACTION_UP:
                int index = downIndex;
                downIndex = -1;
                // Lifting off the tag cancels the click, but the up event is still consumed
                // because the gesture began on a tag.
                if (index >= 0 && index == find(event.getX(), event.getY())) {
                    listener.onClick(view.getContext(), tags[index]);
                    return true;
                }
                return index >= 0;
            case MotionEvent.ACTION_CANCEL:
                boolean handled = downIndex >= 0;
                downIndex = -1;
                return handled;
            default:
                return downIndex >= 0;
        }
    }

    private int find(float x, float y) {
        if (hitAreas == null) {
            return -1;
        }
        // Searches from the last tag backwards, matching the drawing order in which later tags
        // paint over earlier ones, so the topmost tag wins.
        for (int i = hitAreas.length - 1; i >= 0; i--) {
            if (hitAreas[i] != null && hitAreas[i].contains(x, y)) {
                return i;
            }
        }
        return -1;
    }
}
