/*
 * Builds a clickable row that holds two TextViews, one pinned to the left edge and one to the
 * right, both centred vertically, and styles them from XML attributes. The two-argument
 * constructor does all the work: it reads sizes and margins into layout params, walks the supplied
 * attributes to collect text, colours, sizes, line limits and compound drawables, applies them,
 * adds both views and recycles the TypedArray. Callers then reach the children through getLeftView
 * and getRightView.
 */
package com.evvalio.jiagallery.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvalio.jiagallery.R;

public class MenuItem extends RelativeLayout {
    private TextView lTextView;
    private TextView rTextView;

    /**
     * Builds no child views, so lTextView and rTextView stay null and both getters return null for
     * an instance made this way.
     */
    public MenuItem(Context context) {
        super(context);
    }

    public MenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets the row itself take clicks and pressed state even though its children are plain
        // TextViews.
        setClickable(true);//设置共可点击

        // The numbers below are positions in the R.styleable.MenuItem array; a size that is absent
        // falls back to WRAP_CONTENT, so each TextView sizes to its content unless the XML sets
        // it.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MenuItem);
        //获取左、右TextView的宽高
        int lTextWidth = a.getDimensionPixelSize(37, LayoutParams.WRAP_CONTENT);
        int lTextHeight = a.getDimensionPixelSize(28, LayoutParams.WRAP_CONTENT);
        int rTextWidth = a.getDimensionPixelSize(53, LayoutParams.WRAP_CONTENT);
        int rTextHeight = a.getDimensionPixelSize(44, LayoutParams.WRAP_CONTENT);

        // Each TextView is placed only against the parent (vertical centre plus the left or right
        // edge), not against the other TextView.
        LayoutParams lTextLp = new LayoutParams(lTextWidth, lTextHeight);
        LayoutParams rTextLp = new LayoutParams(rTextWidth, rTextHeight);
        //设置两边TextView居中
        lTextLp.addRule(CENTER_VERTICAL);
        rTextLp.addRule(CENTER_VERTICAL);
        //设置左右TextView的大方位
        lTextLp.addRule(ALIGN_PARENT_LEFT);
        rTextLp.addRule(ALIGN_PARENT_RIGHT);

        //get layout margin
        int lMarginLeft = a.getDimensionPixelSize(31, 0);//xml属性解析，拿不到xml中的属性时设置默认值为0
        // Missing margins default to 0; only left and right margins are read, and the top and
        // bottom margins set below are always 0.
        int lMarginRight = a.getDimensionPixelSize(32, 0);
        int rMarginLeft = a.getDimensionPixelSize(47, 0);
        int rMarginRight = a.getDimensionPixelSize(48, 0);

        //设置左右Margin
        lTextLp.setMargins(lMarginLeft, 0, lMarginRight, 0);
        rTextLp.setMargins(rMarginLeft, 0, rMarginRight, 0);
        //创建左右TextView
        lTextView = new TextView(context);
        // Fixed ids let layouts or code find the children by R.id.tv_left and R.id.tv_right.
        lTextView.setId(R.id.tv_left);

        rTextView = new TextView(context);
        rTextView.setId(R.id.tv_right);
        // Right-aligns the right text inside its own bounds by default; a gravity attribute
        // handled in the loop below replaces this.
        rTextView.setGravity(Gravity.RIGHT);
        //从右往左排

        lTextView.setLayoutParams(lTextLp);
        rTextView.setLayoutParams(rTextLp);

        //左右Text默认sp大小
        int defaultSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, context.getResources().getDisplayMetrics());
        //左右textsize
        int lTextSize = defaultSize;
        // Both sizes start at 15sp converted to pixels and truncated to int, e.g. with a scaled
        // density of 2.0 that gives 30 px.
        int rTextSize = defaultSize;

        // Each side shows at most one line unless an attribute sets another limit.
        int leftMaxLines = 1;
        int rightMaxLines = 1;

        //左右Text drawable
        Drawable lDrawableStart = null;
        Drawable lDrawableEnd = null;
        Drawable rDrawableStart = null;
        Drawable rDrawableEnd = null;
        //左右Text drawable padding
        int lLeftMargin = 0;
        // These hold the compound-drawable padding, the gap between each text and its drawables,
        // not layout margins.
        int rLeftMargin = 0;
        //遍历所定义属性
        int n = a.getIndexCount();
        // Only attributes present in the XML are visited, in the order getIndex returns them; the
        // shared cases 13, 14, 15 and 16 and the per-side cases write the same targets, so
        // whichever one is handled later wins.
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case 13:
                    // shared drawable padding for both sides
                    rLeftMargin = a.getDimensionPixelSize(attr, lLeftMargin);
                    lLeftMargin = rLeftMargin;
                    break;
                case 14: {
                    ColorStateList hintColor = a.getColorStateList(attr);
                    lTextView.setHintTextColor(hintColor);
                    rTextView.setHintTextColor(hintColor);
                }
                break;
                case 15: {
                    ColorStateList textColor = a.getColorStateList(attr);
                    // A null colour list falls back to black for both sides.
                    lTextView.setTextColor(textColor != null ? textColor :
                            ColorStateList.valueOf(Color.BLACK));
                    rTextView.setTextColor(textColor != null ? textColor :
                            ColorStateList.valueOf(Color.BLACK));
                }
                break;
                case 16:
                    // shared text size for both sides
                    lTextSize = a.getDimensionPixelSize(attr, defaultSize);
                    rTextSize = lTextSize;
                    break;
                case 24:
                    lDrawableStart = a.getDrawable(attr);
                    break;
                case 25:
                    lLeftMargin = a.getDimensionPixelSize(attr, lLeftMargin);
                    break;
                case 26:
                    lDrawableEnd = a.getDrawable(attr);
                    break;
                case 27:
                    // Gravity is read as a raw int of flags; -1 is used only if the value cannot
                    // be read.
                    lTextView.setGravity(a.getInt(attr, -1));
                    break;
                case 29:
                    lTextView.setHint(a.getText(attr));
                    break;
                case 30:
                    lTextView.setHintTextColor(a.getColorStateList(attr));
                    break;
                case 33:
                    leftMaxLines = a.getInt(attr, leftMaxLines);
                    break;
                case 34:
                    lTextView.setText(a.getText(attr));
                    break;
                case 35: {
                    ColorStateList textLeftColor = a.getColorStateList(attr);
                    lTextView.setTextColor(textLeftColor != null ? textLeftColor :
                            ColorStateList.valueOf(Color.BLACK));
                }
                break;
                case 36:
                    lTextSize = a.getDimensionPixelSize(attr, defaultSize);
                    break;
                case 39:
                    rDrawableStart = a.getDrawable(attr);
                    break;
                case 40:
                    rLeftMargin = a.getDimensionPixelSize(attr, rLeftMargin);
                    break;
                case 41:
                    rDrawableEnd = a.getDrawable(attr);
                    break;
                case 43:
                    rTextView.setGravity(a.getInt(attr, -1));
                    break;
                case 45:
                    rTextView.setHint(a.getText(attr));
                    break;
                case 46:
                    rTextView.setHintTextColor(a.getColorStateList(attr));
                    break;
                case 49:
                    rightMaxLines = a.getInt(attr, rightMaxLines);
                    break;
                case 50:
                    rTextView.setText(a.getText(attr));
                    break;
                case 51: {
                    ColorStateList textRightColor = a.getColorStateList(attr);
                    rTextView.setTextColor(textRightColor != null ? textRightColor :
                            ColorStateList.valueOf(Color.BLACK));
                }
                break;
                case 52:
                    rTextSize = a.getDimensionPixelSize(attr, defaultSize);
                    break;
            }
        }

        //设置Text左右drawable
        lTextView.setMaxLines(leftMaxLines);
        rTextView.setMaxLines(rightMaxLines);
        // COMPLEX_UNIT_PX takes the values as they are, because applyDimension and
        // getDimensionPixelSize already produced pixels, so the sizes are not scaled a second
        // time.
        lTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, lTextSize);
        rTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rTextSize);
        // Drawables go only in the left and right slots, each at its intrinsic size; a null slot
        // shows nothing.
        lTextView.setCompoundDrawablesWithIntrinsicBounds(lDrawableStart, null, lDrawableEnd, null);
        lTextView.setCompoundDrawablePadding(lLeftMargin);
        rTextView.setCompoundDrawablesWithIntrinsicBounds(rDrawableStart, null, rDrawableEnd, null);
        rTextView.setCompoundDrawablePadding(rLeftMargin);

        // Children are added only after every attribute has been applied; the TypedArray is
        // recycled last and must not be read after that.
        addView(lTextView);
        addView(rTextView);
        a.recycle();
    }

    /**
     * Returns the left TextView so callers can change its text or style after inflation.
     */
    public TextView getLeftView() {
        return lTextView;
    }

    public TextView getRightView() {
        return rTextView;
    }
}
