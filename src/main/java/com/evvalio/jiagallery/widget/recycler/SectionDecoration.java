/*
 * Draws sticky section headers for a vertical RecyclerView whose rows are grouped by an id that a
 * DecorationCallback supplies for each adapter position. getItemOffsets reserves a band of
 * topGapHeight pixels above the first row of each group, and onDrawOver paints the header into
 * that band, or pins it to the top of the list. When the next group's row reaches the pinned
 * header, the header is pushed up by that row. The header style switches between a stage tag
 * bitmap chosen from the group id and a black bar with larger text, depending on how far the
 * header sits from the top. The six tag bitmaps come from the constructor's drawables array.
 */
package com.evvalio.jiagallery.widget.recycler;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.diary.WholeCourseDiaryDetailBean;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.utils.Util;

import java.util.List;

/**
 * Both overrides ask the callback for group ids by adapter position, so the callback must answer
 * for every position in the adapter.
 */
public class SectionDecoration extends RecyclerView.ItemDecoration {
    private static final String TAG = "SectionDecoration";
    private List<WholeCourseDiaryDetailBean.AllLevelDatasBean.LevelDataBean> dataList;

    private final Paint paint; // 画笔

    private TextPaint textPaint; // 文字画笔
    private Paint.FontMetrics fontMetrics; // 文字尺寸

    private Context mContext;
    private final Bitmap mBmpBlackBar;
    private final Bitmap mBmpBG;
    private final Bitmap mBmpTag1;
    private final Bitmap mBmpTag2;
    private final Bitmap mBmpTag3;
    private final Bitmap mBmpTag4;
    private final Bitmap mBmpTag5;
    private final Bitmap mBmpTag6;
    /**
     * Holds the stage tag picked for the current group; mTagBitmap below is the bitmap actually
     * drawn, either this one or the black bar.
     */
    private Bitmap mBmpReady;
    private Bitmap mTagBitmap = null;
    private DecorationCallback callback;
    /**
     * Set only while drawing the header of adapter position 0, and kept across later headers and
     * frames. While true, tag-style headers paint the mBmpBG bitmap instead of a plain rectangle.
     */
    boolean canDrawableYYBG;
    /**
     * Pixel sizes converted from 14dp for tag-style headers and 17dp for black-bar headers. The
     * shared textPaint is switched between them on every header.
     */
    private int TagBarShowTextSize = 0, ElstBarShowTextSize = 0;
    private int[] mDreawables;

    private int topGapHeight;
    private int tagMarginLeft;

    /**
     * drawables must hold at least six resource ids; indexes 0 to 5 are decoded here once, and
     * fewer entries throw ArrayIndexOutOfBoundsException.
     */
    public SectionDecoration(List<WholeCourseDiaryDetailBean.AllLevelDatasBean.LevelDataBean> dataList, Context context, int[] drawables, DecorationCallback decorationCallback) {
        super();
        mContext = context;
        Resources res = mContext.getResources();
        this.dataList = dataList;
        callback = decorationCallback;
        mDreawables = drawables;
        mBmpBlackBar = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_tagblackbar);
        mBmpBG = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_bg_while);
        mBmpTag1 = BitmapFactory.decodeResource(context.getResources(), mDreawables[0]);
        mBmpTag2 = BitmapFactory.decodeResource(context.getResources(), mDreawables[1]);
        mBmpTag3 = BitmapFactory.decodeResource(context.getResources(), mDreawables[2]);
        mBmpTag4 = BitmapFactory.decodeResource(context.getResources(), mDreawables[3]);
        mBmpTag5 = BitmapFactory.decodeResource(context.getResources(), mDreawables[4]);
        mBmpTag6 = BitmapFactory.decodeResource(context.getResources(), mDreawables[5]);
        mBmpReady = mBmpTag1;

        paint = new Paint();
        paint.setColor(res.getColor(R.color.white));


        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);

        TagBarShowTextSize = Util.dip2px(mContext, 14);
        ElstBarShowTextSize = Util.dip2px(mContext, 17);
        textPaint.setTextSize(TagBarShowTextSize);      // 设置字体大小
        textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textPaint.setColor(res.getColor(R.color.color_333333));         // 设置字体颜色
        textPaint.setTextAlign(Paint.Align.LEFT);
        fontMetrics = new Paint.FontMetrics();
        //分组头部的背景高度
        topGapHeight = res.getDimensionPixelSize(R.dimen.padding_30);
        //标签和文字距左侧的偏移
        tagMarginLeft = res.getDimensionPixelSize(R.dimen.padding_14);
    }

    /**
     * Takes dp and stores pixels, so both the reserved offset and the header band use the new
     * height on their next pass.
     */
    public void setHeight(int dp) {
        topGapHeight = Util.dip2px(mContext, dp);
    }

    public void setTextSize(int textSize) {
    }

    public void setTextColor(int textColor) {
        textPaint.setColor(textColor);
    }

    public void setTextMarginLeft(int textMarginLeft) {
    }

    /**
     * Maps the six fixed stage names to the tag bitmaps in drawables order, 0 to 5. Any other name
     * falls back to the first tag.
     */
    private Bitmap getGroupIdBitmap(String tagname) {
        if (tagname.equals("准备阶段")) {
            return mBmpTag1;
        } else if (tagname.equals("水电阶段")) {
            return mBmpTag2;
        } else if (tagname.equals("泥木阶段")) {
            return mBmpTag3;
        } else if (tagname.equals("油漆阶段")) {
            return mBmpTag4;
        } else if (tagname.equals("竣工阶段")) {
            return mBmpTag5;
        } else if (tagname.equals("入住阶段")) {
            return mBmpTag6;
        }
        return mBmpTag1;
    }

    /**
     * getGroupId returns "-1" for rows that get no header. getGroupFirstLine gives the header
     * text, and getCurGoupId is told the text of the header currently pinned at the top; its
     * return value is ignored.
     */
    public interface DecorationCallback {

        String getGroupId(int position);

        String getGroupFirstLine(int position);

        String getCurGoupId(String Id);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a view without an
        // adapter position, and that value reaches the callback unchanged.
        int pos = parent.getChildAdapterPosition(view);    //当前view的位置
        Log.i(TAG, "getItemOffsets：" + pos);
        String groupId = callback.getGroupId(pos);
        // Only group starts get the extra top space. Every other row gets 0, so the header band
        // exists only where onDrawOver draws a header.
        if (pos == 0 || isFirstInGroup(pos)) {      //如果是第一个或者是该组第一个
            outRect.top = topGapHeight;
        } else {
            outRect.top = 0;
        }
    }

    //在此期间获取到信息，是经过了inflate后的信息。
    //不需要理会leftMargin和rightMargin和topMargin。

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int itemCount = state.getItemCount();
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        View child;
        String preGroupName = "-1";
        String currentGroupName;
        int adapterPos;
        float tagVerticalAdjust = 0;
        int rectTop = 0, textMarginLeft = 0;
        int lineHeight = 0;
        float realTop;
        int tagLeft;
        int right = parent.getWidth() - parent.getPaddingRight();

        // 遍历当前可见的ItemView，每当出现一个新的分组就对该分组的第一条数据进行绘制
        for (int i = 0; i < childCount; i++) {
            child = parent.getChildAt(i);
            adapterPos = parent.getChildAdapterPosition(child);
            currentGroupName = callback.getGroupId(adapterPos);
            // Visible children are visited top to bottom, so only the topmost visible row of each
            // group draws a header. That row may be mid-group, which is what keeps the header
            // pinned while the group's first row is off screen.
            if (currentGroupName.equals("-1") || currentGroupName.equals(preGroupName)) {
                preGroupName = currentGroupName;
                continue;
            }

            String textLine = callback.getGroupFirstLine(adapterPos).toUpperCase();
            if (TextUtils.isEmpty(textLine)) {
                preGroupName = currentGroupName;
                continue;
            }
            float bottomCompare = child.getBottom();
            // 当前ItemView中顶部距离RecyclerView顶部的距离
            realTop = Math.max(topGapHeight, child.getTop());
            // 下一个position
            int nextPos = adapterPos + 1;
            // If this is the group's last row and its bottom has moved above the pinned position,
            // the band follows that bottom. The next group's header then pushes this one off the
            // top. For example, a bottom of 60 gives realTop 60 and a band from -30 to 60.
            if (nextPos < itemCount && !callback.getGroupId(nextPos).equals(currentGroupName) && bottomCompare < realTop) {
                realTop = bottomCompare;
            }
            c.save();
            // This is the top edge of the band. It ranges from 0 when pinned to larger values when
            // the header sits lower in the list, and goes negative while being pushed out.
            tagVerticalAdjust = realTop - topGapHeight;
            mBmpReady = getGroupIdBitmap(currentGroupName);
            // 超出顶部高度范围时绘制黑条，否则绘制阶段标签
            if (tagVerticalAdjust < -topGapHeight || tagVerticalAdjust > topGapHeight) {
                textPaint.setTextSize(ElstBarShowTextSize);
                mTagBitmap = mBmpBlackBar;
                textMarginLeft = mTagBitmap.getWidth() + Util.dip2px(mContext, 8);
                c.drawRect(left, tagVerticalAdjust, right, realTop, paint);
            } else {
                textPaint.setTextSize(TagBarShowTextSize);
                mTagBitmap = mBmpReady;
                textMarginLeft = mTagBitmap.getWidth() + Util.dip2px(mContext, 6);
                if (canDrawableYYBG) {
                    c.drawBitmap(mBmpBG, left, tagVerticalAdjust, paint);
                } else {
                    c.drawRect(left, tagVerticalAdjust, right, realTop, paint);
                }
            }
            Log.e("wwtest", "i:" + adapterPos + " tagTop:" + tagVerticalAdjust + " textY:" + realTop);
            // Equality holds only while the header is pinned exactly at the top, not while it is
            // pushed up or lying lower in the list.
            if (realTop == topGapHeight && callback != null) {
                callback.getCurGoupId(textLine);
            }
            //当前屏幕可见范围内，第一个分组头部
            if (adapterPos == 0) {
                // Since bottom minus height is the child's top, this tests whether the first row's
                // top is above topGapHeight. If so, the tag style is used and later tag headers
                // get the background bitmap. Otherwise a plain rectangle is drawn over what was
                // painted above, and the black-bar style is used.
                if (child.getBottom() - topGapHeight < child.getHeight()) {
                    textPaint.setTextSize(TagBarShowTextSize);
                    mTagBitmap = mBmpReady;
                    textMarginLeft = mTagBitmap.getWidth() + Util.dip2px(mContext, 6);
                    c.drawRect(left, tagVerticalAdjust, right, realTop, paint);
                    canDrawableYYBG = true;
                } else {
                    canDrawableYYBG = false;
                    c.drawRect(left, tagVerticalAdjust, right, realTop, paint);
                    textPaint.setTextSize(ElstBarShowTextSize);
                    mTagBitmap = mBmpBlackBar;
                    textMarginLeft = mTagBitmap.getWidth() + Util.dip2px(mContext, 8);
                }
            }

            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            float distance = (fontMetrics.bottom - fontMetrics.top) / 2;
            // Centres the text vertically in the band: band centre minus half the text height,
            // minus the negative fontMetrics.top, gives the baseline. With realTop 90,
            // topGapHeight 90, top -40 and bottom 10, the baseline is 90 - 45 - 25 + 40 = 60.
            lineHeight = (int) (realTop - topGapHeight / 2 - distance - fontMetrics.top);
            //计算文字距离baseline的位置
            //绘制分组头部文字
            c.drawText(textLine, left + tagMarginLeft + textMarginLeft, lineHeight, textPaint);
            if (mTagBitmap != null) {
                // Centres the tag vertically in the band: a 40 px tag in a 90 px band gets a
                // margin of 25 and is drawn at y = realTop - 25 - 40.
                rectTop = (topGapHeight - mTagBitmap.getHeight()) / 2;
                tagLeft = left + tagMarginLeft;
                c.drawBitmap(mTagBitmap, tagLeft, realTop - rectTop - mTagBitmap.getHeight(), paint);
            }
            c.restore();
            preGroupName = currentGroupName;
        }
    }

    /**
     * Row 0 always starts a group. Any other row starts one when its id differs from the previous
     * row's, so equal ids across a break are merged into one group.
     */
    private boolean isFirstInGroup(int pos) {
        if (pos == 0) {
            return true;
        } else {
            String prevGroupId = callback.getGroupId(pos - 1);
            String groupId = callback.getGroupId(pos);
            return !prevGroupId.equals(groupId);
        }
    }
}
