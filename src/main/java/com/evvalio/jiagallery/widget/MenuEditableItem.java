/*
 * Settings-style row made of a left TextView and a right EditText, laid out inside a
 * RelativeLayout and configured from the MenuItem styleable. The two-argument constructor creates
 * both children, reads sizes, margins, colors, text, hints, gravity, drawables, line limits and
 * the enabled flag from the attribute set, and only then applies the values it has gathered. The
 * right field starts disabled with no background unless an attribute enables it. Every edit of the
 * right field is passed as a whole string to the TextChangeListener that was registered.
 */
package com.evvalio.jiagallery.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvalio.jiagallery.R;

public class MenuEditableItem extends RelativeLayout {

    /**
     * Left label, aligned to the parent's left edge.
     */
    protected TextView lTextView;
    /**
     * Right value field, aligned to the parent's right edge; it stays read-only unless enabled.
     */
    protected EditText rTextView;
    private TextChangeListener listener;

    /**
     * Creates no child views, so getLeftView and getRightView return null for an item made this
     * way.
     */
    public MenuEditableItem(Context context) {
        super(context);

    }

    public MenuEditableItem(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setClickable(true);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.MenuItem);

        // 左右两侧的宽高
        int lWidth = a.getDimensionPixelSize(37,
                LayoutParams.WRAP_CONTENT);
        // When the attributes are absent, the left side wraps its content and the right side fills
        // the parent; the right side still sits at the right edge because of the rules below.
        int lHeight = a.getDimensionPixelSize(28,
                LayoutParams.WRAP_CONTENT);
        int rWidth = a.getDimensionPixelSize(53,
                LayoutParams.MATCH_PARENT);
        int rHeight = a.getDimensionPixelSize(44,
                LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams lLayoutParams = new RelativeLayout.LayoutParams(
                lWidth, lHeight);

        RelativeLayout.LayoutParams rLayoutParams = new RelativeLayout.LayoutParams(
                rWidth, rHeight);
        // Both children are centred vertically; the left one is pinned to the parent's left edge
        // and the right one to the parent's right edge.
        lLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        lLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // 左右两侧的外边距
        int lMarginLeft = a.getDimensionPixelSize(31, 0);
        int lMarginRight = a.getDimensionPixelSize(32, 0);

        int rMarginLeft = a.getDimensionPixelSize(47, 0);
        int rMarginRight = a.getDimensionPixelSize(48, 0);

        // Only horizontal margins come from attributes; the top and bottom margins are always 0.
        lLayoutParams.setMargins(lMarginLeft, 0, lMarginRight, 0);
        rLayoutParams.setMargins(rMarginLeft, 0, rMarginRight, 0);

        // The 15sp default is converted to pixels with the display's scaled density, for example
        // 45 px at a scaled density of 3; sizes are later applied in PX so they are not scaled a
        // second time.
        int defaultSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, context.getResources().getDisplayMetrics());
        int lTextSize = defaultSize;
        int rTextSize = defaultSize;
        int lDrawablePadding = 0;
        int rDrawablePadding = 0;
        Drawable lDrawableStart = null;
        Drawable rDrawableStart = null;
        Drawable lDrawableEnd = null;
        Drawable rDrawableEnd = null;
        int lMaxLines = 1;
        int rMaxLines = 1;

        lTextView = new TextView(context);
        lTextView.setId(R.id.tv_left);
        rTextView = new EditText(context) ;
        rTextView.setId(R.id.tv_right);
        rTextView.setGravity(Gravity.RIGHT);
        lTextView.setLayoutParams(lLayoutParams);
        rTextView.setLayoutParams(rLayoutParams);
        rTextView.setPadding(0, 0, 0, 0);
        // This call replaces the gravity set a few lines above.
        rTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        // The watcher is added before the attribute loop, and listener is still null then, so text
        // set from attributes is not reported.
        rTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.textChange(s.toString());
                }
            }
        });

        // setBackground needs API 16; older versions use setBackgroundDrawable. Removing the
        // background also removes the EditText's default underline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            rTextView.setBackground(null);
        } else {
            rTextView.setBackgroundDrawable(null);
        }
        // Disabled by default; an enabled attribute in the loop can switch it back on.
        rTextView.setEnabled(false);

        // getIndexCount and getIndex cover only the attributes actually present, so every value
        // that is not set keeps the default assigned above. When both a shared value and a
        // side-specific value are set, whichever is processed later wins.
        int indexCount = a.getIndexCount();
        for (int i = 0;i < indexCount; i++) {
            int index = a.getIndex(i);
            switch (index) {
                // 两侧共用的图标间距
                case 13:
                    // The shared padding defaults to the current left padding and is copied to
                    // both sides.
                    rDrawablePadding = a.getDimensionPixelSize(index, lDrawablePadding);
                    lDrawablePadding = rDrawablePadding;
                    break;
                // 两侧共用的提示文字颜色
                case 14:
                    ColorStateList hColor = a.getColorStateList(index);
                    lTextView.setHintTextColor(hColor);
                    rTextView.setHintTextColor(hColor);
                    break;
                // 两侧共用的文字颜色
                case 15:
                    ColorStateList color = a.getColorStateList(index);
                    // A missing or null color falls back to black.
                    if (color == null) {
                        color = ColorStateList.valueOf(Color.BLACK);
                    }
                    lTextView.setTextColor(color);
                    rTextView.setTextColor(color);
                    break;
                // 两侧共用的文字大小
                case 16:
                    lTextSize = a.getDimensionPixelSize(index, defaultSize);
                    rTextSize = lTextSize;
                    break;
                case 34:
                    lTextView.setText(a.getText(index));
                    break;
                case 35:
                    ColorStateList lColor = a.getColorStateList(index);
                    if (lColor == null) {
                        lColor = ColorStateList.valueOf(Color.BLACK);
                    }
                    lTextView.setTextColor(lColor);
                    break;
                case 36:
                    lTextSize = a.getDimensionPixelSize(index, defaultSize);
                    break;
                case 29:
                    lTextView.setHint(a.getText(index));
                    break;
                case 30:
                    ColorStateList lhColor = a.getColorStateList(index);
                    lTextView.setHintTextColor(lhColor);
                    break;
                case 27:
                    // Gravity is read as a raw int and reached only when the attribute is present,
                    // so the -1 default is not used here.
                    lTextView.setGravity(a.getInt(index, -1));
                    break;
                case 50:
                    rTextView.setText(a.getText(index));
                    break;
                case 51:
                    ColorStateList rColor = a.getColorStateList(index);
                    if (rColor == null) {
                        rColor = ColorStateList.valueOf(Color.BLACK);
                    }
                    rTextView.setTextColor(rColor);
                    break;
                case 52:
                    rTextSize = a.getDimensionPixelSize(index, defaultSize);
                    break;
                case 45:
                    rTextView.setHint(a.getText(index));
                    break;
                case 46:
                    ColorStateList rhColor = a.getColorStateList(index);
                    rTextView.setHintTextColor(rhColor);
                    break;
                case 43:
                    rTextView.setGravity(a.getInt(index,  -1));
                    break;
                case 42:
                    // Lets the attribute make the right field editable; the default here is false,
                    // so it stays disabled.
                    rTextView.setEnabled(a.getBoolean(index, false));
                    break;
                case 25:
                    lDrawablePadding =  a.getDimensionPixelSize(index, lDrawablePadding);
                    break;
                case 24:
                    // Start and end drawables are stored and applied after the loop, so they can
                    // be set in any order.
                    lDrawableStart = a.getDrawable(index);
                    break;
                case 26:
                    lDrawableEnd = a.getDrawable(index);
                    break;
                case 40:
                    rDrawablePadding =  a.getDimensionPixelSize(index, rDrawablePadding);
                    break;
                case 39:
                    rDrawableStart = a.getDrawable(index);
                    break;
                case 41:
                    rDrawableEnd = a.getDrawable(index);
                    break;
                case 49:
                    // The default is the current value, which is 1 unless the attribute gives
                    // another.
                    rMaxLines = a.getInt(index,rMaxLines);
                    break;
                case 33:
                    lMaxLines = a.getInt(index,lMaxLines);
                    break;
                default:
                    break;
            }
        }
        // Sizes, drawables, paddings and line limits are applied only after the loop because each
        // can be set by more than one attribute.
        lTextView.setMaxLines(lMaxLines);
        rTextView.setMaxLines(rMaxLines);
        lTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, lTextSize);
        rTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rTextSize);
        // Start and end drawables are placed as the left and right drawables at their intrinsic
        // bounds; the top and bottom slots stay empty.
        lTextView.setCompoundDrawablesWithIntrinsicBounds(lDrawableStart, null,
                lDrawableEnd, null);
        lTextView.setCompoundDrawablePadding(lDrawablePadding);
        rTextView.setCompoundDrawablesWithIntrinsicBounds(rDrawableStart, null,
                rDrawableEnd, null);
        rTextView.setCompoundDrawablePadding(rDrawablePadding);
        // The left view is added first, then the right; their position comes from the layout
        // rules, not from this order.
        addView(lTextView);
        addView(rTextView);
        // Recycled after the last read, because the TypedArray must not be used afterwards.
        a.recycle();
    }

    public TextView getLeftView() {
        return lTextView;
    }

    public EditText getRightView() {
        return rTextView;
    }

    public void setOnTextChangeListener(TextChangeListener listener) {
        // Holds a single listener; a later call replaces it, and passing null stops the
        // notifications.
        this.listener = listener;
    }

    public interface TextChangeListener {
        void textChange(String s);
    }

}
