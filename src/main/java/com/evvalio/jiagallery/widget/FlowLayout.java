package com.evvalio.jiagallery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;
import com.facebook.drawee.generic.RoundingParams;

import java.util.List;

/**
 * Flow of child views (check boxes, or round avatars set by setUrls). With the flag set only the
 * children that fit on the first row are shown.
 */
public class FlowLayout extends com.evvalio.jiagallery.widget.flowlayout.FlowLayout {

    /**
     * false by default, so every child shows.
     */
    private boolean mSingleLine;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * true: one row only (cards in lists); false: as many rows as needed.
     */
    public void setFlag(boolean singleLine) {
        mSingleLine = singleLine;
        // A new layout pass is needed so the row limit applies at once.
        requestLayout();
    }

    /**
     * Removes every avatar (and any other child).
     */
    public void cancleAll() {
        removeAllViews();
    }

    /**
     * Adds one round avatar per URL, after the children already there.
     */
    public void setUrls(List<String> urls) {
        // A null list adds nothing. Avatars are appended, so call cancleAll first to replace them.
        if (urls == null) {
            return;
        }
        // 30dp avatars with 4dp margins, e.g. 90px and 12px at density 3.
        int size = (int) (30 * getResources().getDisplayMetrics().density);
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (String url : urls) {
            JiaSimpleDraweeView avatar = new JiaSimpleDraweeView(getContext());
            // onMeasure casts every child's params to MarginLayoutParams.
            MarginLayoutParams params = new MarginLayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            avatar.setLayoutParams(params);
            avatar.getHierarchy().setRoundingParams(RoundingParams.asCircle());
            avatar.setImageUrl(url);
            addView(avatar);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mSingleLine) {
            // Children that would start a second row are hidden before the normal measure.
            int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            // An UNSPECIFIED width sets no limit, so nothing is hidden.
            boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
            int used = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Each child is shown again first, so children hidden in an earlier, narrower pass
                // can come back.
                child.setVisibility(VISIBLE);
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                // used counts hidden children too, so once one overflows every later one is
                // hidden. Example: 300px available and children 100px wide with 4px margins give
                // 108, 216 and 324, so the third and all later children go.
                used += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                if (bounded && used > available) {
                    child.setVisibility(GONE);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
