/*
 * getItemOffsets reserves space around each item from the divider's intrinsic size, and onDraw
 * paints the divider below and to the right of each visible child. Both read the drawable set
 * through setDividerDrawable; with none set, offsets are zero and nothing is drawn. A
 * GridLayoutManager gets both kinds of divider; any other manager uses the orientation chosen by
 * setOrientation.
 */
package com.evvalio.jiagallery.widget.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a divider drawable between items. For a grid it draws both between columns and between
 * rows; for a linear list it follows the orientation (vertical by default).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Context mContext;
    private Drawable mDivider;
    private int mOrientation = LinearLayoutManager.VERTICAL;

    public DividerItemDecoration(Context context) {
        mContext = context;
    }

    public void setDividerDrawable(@DrawableRes int resId) {
        mDivider = ContextCompat.getDrawable(mContext, resId);
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    private int dividerWidth() {
        // A drawable with no intrinsic size reports -1, which is clamped to 0.
        return mDivider == null ? 0 : Math.max(mDivider.getIntrinsicWidth(), 0);
    }

    private int dividerHeight() {
        return mDivider == null ? 0 : Math.max(mDivider.getIntrinsicHeight(), 0);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) manager).getSpanCount();
            int position = parent.getChildAdapterPosition(view);
            // The column comes from the position alone, which matches the layout only when every
            // item takes one span.
            int column = position % spanCount;
            // Each column gives up an equal share so all cells keep the same width.
            int left = column * dividerWidth() / spanCount;
            // Example with spanCount 3 and a 6px divider: column 0 gets left 0 and right 4, column
            // 1 gets 2 and 2, column 2 gets 4 and 0. Each cell loses 4px, and each pair of
            // neighbours adds up to a 6px gap.
            int right = dividerWidth() - (column + 1) * dividerWidth() / spanCount;
            // Only rows after the first get a top gap.
            int top = position >= spanCount ? dividerHeight() : 0;
            outRect.set(left, top, right, 0);
        } else if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, dividerWidth(), 0);
        } else {
            outRect.set(0, 0, 0, dividerHeight());
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // With no drawable set there is nothing to paint.
        if (mDivider == null) {
            return;
        }
        boolean grid = parent.getLayoutManager() instanceof GridLayoutManager;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (grid || mOrientation == LinearLayoutManager.VERTICAL) {
                // Paints a strip of the divider's height directly beneath the child, as wide as
                // the child.
                mDivider.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + dividerHeight());
                mDivider.draw(c);
            }
            if (grid || mOrientation == LinearLayoutManager.HORIZONTAL) {
                // Paints a strip of the divider's width directly right of the child, as tall as
                // the child.
                mDivider.setBounds(child.getRight(), child.getTop(), child.getRight() + dividerWidth(), child.getBottom());
                mDivider.draw(c);
            }
        }
    }
}
