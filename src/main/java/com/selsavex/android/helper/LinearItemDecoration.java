/*
 * RecyclerView decoration for linear lists that reserves a fixed-size gap after each item and
 * paints it with a solid color. getItemOffsets reserves the space to the right of each item in
 * horizontal lists, or below it otherwise. onDraw fills that same strip, starting at the child's
 * edge plus its margin.
 */
package com.selsavex.android.helper;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinearItemDecoration extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private final Drawable mDivider;
    private final int mSize;
    private boolean mHasFootView;

    /**
     * orientation is compared only with LinearLayoutManager.HORIZONTAL, and any other value is
     * treated as vertical. The size resource is converted to whole pixels.
     */
    public LinearItemDecoration(Resources resource, @ColorRes int dividerColor, @DimenRes int dividerSize, int orientation) {
        mDivider = new ColorDrawable(resource.getColor(dividerColor));
        mSize = resource.getDimensionPixelSize(dividerSize);
        mOrientation = orientation;
    }

    /**
     * With a foot view, the list's last row (the footer) gets no space after it.
     */
    public void setHasFootView(boolean hasFootView) {
        mHasFootView = hasFootView;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            int top = parent.getPaddingTop();
            int bottom = parent.getHeight() - parent.getPaddingBottom();
            int childCount = parent.getChildCount();
            // The loop stops one short of the child count, so the last attached child gets no
            // painted divider, even though getItemOffsets still reserves its gap unless it is the
            // foot view.
            for (int i = 0; i < childCount - 1; ++i) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The strip starts where the child's right margin ends and is mSize wide: a child
                // with right 200, margin 8 and mSize 2 gets a divider from 208 to 210.
                int left = child.getRight() + layoutParams.rightMargin;
                int right = left + mSize;
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        } else {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount - 1; ++i) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) parent.getChildAt(i).getLayoutParams();
                int top = parent.getChildAt(i).getBottom() + layoutParams.bottomMargin;
                int bottom = top + mSize;
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Compares the adapter position with the item count: with 5 items, the foot view is
        // position 4 and gets zero offsets.
        if (mHasFootView && parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, mSize, 0);
        } else {
            outRect.set(0, 0, 0, mSize);
        }
    }
}
