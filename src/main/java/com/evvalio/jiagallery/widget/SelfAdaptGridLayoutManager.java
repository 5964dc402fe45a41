/*
 * Sizes a grid to hold all its rows by measuring the item at position 0 and multiplying its height
 * by the row count, using the full size from the width spec as the width.
 */
package com.evvalio.jiagallery.widget;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class SelfAdaptGridLayoutManager extends GridLayoutManager {


    public SelfAdaptGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public SelfAdaptGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        try {
            final View view = recycler.getViewForPosition(0);
            if (view != null) {
                measureChild(view, 0, 0);
                int itemRowNum;
                if(getChildCount() > 0){
                    // Rows round up: 7 items with span 3 give 7 / 3 + 1 = 3 rows, and 6 items give
                    // 2.
                    if(getItemCount() % getSpanCount() == 0){
                        itemRowNum = getItemCount() / getSpanCount();
                    }else{
                        itemRowNum = getItemCount() / getSpanCount() + 1 ;
                    }
                }else{
                    // Before any child is laid out, only one row is counted.
                    itemRowNum = 1;
                }
                int measuredWidth = View.MeasureSpec.getSize(widthSpec);
                int measuredHeight = view.getMeasuredHeight();
                setMeasuredDimension(measuredWidth, measuredHeight*itemRowNum);
            }
        } catch (IndexOutOfBoundsException e) {
            // Reached when the adapter has no item at position 0, so an empty grid measures 0 by
            // 0.
            setMeasuredDimension(0, 0);
        }
    }

}
