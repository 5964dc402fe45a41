/*
 * Lays out a vertical timeline: each row except the first is pushed down by a 23dp gap. After the
 * rows are drawn, a thin grey vertical bar is painted through each gap between two consecutive
 * visible children, 11dp from the left. Offsets come from getItemOffsets and the bars from
 * onDrawOver, so the bars fill exactly the space those offsets reserve.
 */
package com.evvalio.jiagallery.widget.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.utils.Util;

public class TimeLineDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint; // 画笔

    private Context mContext;
    private int topGapHeight;
    private int left;

    public TimeLineDecoration(Context context) {
        super();
        mContext = context;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(2);
        mPaint.setColor(mContext.getResources().getColor(R.color.color_cccccc));
        //条目之间的间距
        topGapHeight = Util.dip2px(mContext,23);
        left = Util.dip2px(mContext,14);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);    //当前view的位置
        // Row 0 gets no top gap, so the timeline starts flush at its top.
        if (pos == 0) {      //如果是第一个
            outRect.top = 0;
        } else {
            outRect.top = topGapHeight;
        }
    }

    //在此期间获取到信息，是经过了inflate后的信息。
    //不需要理会leftMargin和rightMargin和topMargin。

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int itemCount = state.getItemCount();
        int childCount = parent.getChildCount();
        int mLeft = Util.dip2px(mContext,11);
        // The bar is a filled 2 px wide rectangle. At density 3, for example, it spans x 33 to 35.
        int mRight = mLeft + 2;
        View preChild;
        View curChild;
        int curChildTop;
        int curChildBottom;
        // 在相邻两个条目之间画竖线
        for (int i = 0; i < childCount; i++) {
            // Starts at the second child because each bar joins a child to the one laid out before
            // it. A gap whose upper row is off screen therefore draws no bar.
            if (i != 0) {
                preChild = parent.getChildAt(i - 1);
                curChild = parent.getChildAt(i);
                curChildTop = curChild.getTop();
                curChildBottom = curChild.getBottom();
                // Spans from the previous child's bottom to the current child's top, which is the
                // 23dp gap reserved in getItemOffsets when rows sit back to back.
                c.drawRect(mLeft, preChild.getBottom(), mRight, curChildTop, mPaint);
            }
        }
    }
}
