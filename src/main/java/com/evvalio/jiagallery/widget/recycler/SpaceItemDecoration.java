package com.evvalio.jiagallery.widget.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 美化grid
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * 1 means no column count was given. Then only the first position counts as first row, and the
     * left and right offsets are skipped.
     */
    private static final int DEFAULT_COLUMN = 1;
    private int space;

    //最后一排行 距离底部距离
    private int mBowspace;
    //每行多少列
    private int column;

    /**
     * @param space 每个间隔的宽度
     */
    public SpaceItemDecoration(int space) {
        this(space, DEFAULT_COLUMN);
    }

    /**
     * @param space  每个间隔的宽度
     * @param column 设置同一行有多少列
     */
    public SpaceItemDecoration(int space, int column) {
        this.space = space;
        this.column = column;
    }

    /**
     * @param space    每个间隔的宽度
     * @param column   设置同一行有多少列
     * @param mBowspace 最后一排 的下面的间距距离
     */
    public SpaceItemDecoration(int space, int mBowspace, int column) {
        this.space = space;
        this.mBowspace = mBowspace;
        this.column = column;
    }

    /**
     * @param outRect 需要设置outRect四周的偏移量
     * @param view    要被装饰的view
     * @param parent  RecyclerView
     * @param state
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the space above it except those in the first row. Rows are taken as runs
        // of column consecutive positions.
        outRect.top = space;

        int position = parent.getChildLayoutPosition(view);
        int childCount = parent.getChildCount();

        /**设置第一排的距离*/
        if (isFirstRow(position)) {
            outRect.top = 0;
        }

        /**设置最后排的距离*/
        if (isLastRow(position, childCount)) {
            outRect.bottom = 0;
        }

        //如果是瀑布流排版且有列数
        if (column != DEFAULT_COLUMN) {

            //按照列数算出每个条目左右偏移之和

            float droplev = (column - 1) * space * 1.0f / column;

            outRect.left = (int) (position % column * (space - droplev));
            outRect.right = (int) (droplev - position % column * (space - droplev));

            // A non-zero bottom spacing replaces the top gap with a bottom gap on every item, not
            // just the last row.
            if (mBowspace != 0) {
                outRect.top = 0;
                outRect.bottom = mBowspace;
            }

        }

    }

    /**
     * @param pos
     * @return 是否在第一行;
     */
    boolean isFirstRow(int pos) {
        return pos < column;
    }

    /**
     * @param pos
     * @param childCount
     * @return 是最后一行;
     */
    boolean isLastRow(int pos, int childCount) {
        return childCount - pos <= column;
    }

    boolean isFirstColumn(int pos) {
        return pos % column == 0;
    }

    boolean isSecondColumn(int pos) {
        return isFirstColumn(pos - 1);
    }

    boolean isEndColumn(int pos) {
        return isFirstColumn(pos + 1);
    }

    boolean isNearEndColumn(int pos) {
        return isEndColumn(pos + 1);
    }

}
