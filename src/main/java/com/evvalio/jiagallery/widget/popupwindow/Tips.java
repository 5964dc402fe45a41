/*
 * Shows one-off text tooltips in a PopupWindow beside an anchor view. Each showTips call builds a
 * new Tips holder and picks a corner style, which sets both the animation and the background
 * drawable. It then places the popup with its right edge on the anchor's right edge, THRESHOLD
 * pixels below the anchor when it lies in the upper part of the screen and above it otherwise. The
 * first overload picks the corner from the anchor's screen quadrant. The second takes the corner
 * from the caller and shows the popup from a posted Runnable.
 */
package com.evvalio.jiagallery.widget.popupwindow;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.IntDef;

import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.utils.StatusBarUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Tips {

    @IntDef({Corner.lt, Corner.rt, Corner.lb, Corner.rb})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Corner {
        int lt = 0;//左上角
        int rt = 1;//右上角
        int lb = 2;//左下角
        int rb = 3;//右下角
    }

    private final PopupWindow mPopupWindow;
    private final TextView mTextView;
    private final View mRootView;

    /**
     * Gap in pixels between the anchor and the popup.
     */
    public static final int THRESHOLD = 20;

    /**
     * Private, so instances are made only inside showTips. The popup wraps its content, takes
     * focus, and closes on outside touches.
     */
    private Tips(Context context) {
        mPopupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mRootView = LayoutInflater.from(context).inflate(R.layout.layout_tips, null);
        mTextView = mRootView.findViewById(R.id.text_view);
        mPopupWindow.setContentView(mRootView);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
    }

    public static void showTips(Context context, CharSequence text, final View anchor) {
        if (anchor == null) {
            return;
        }
        final Tips tips = new Tips(context);
        Resources resources = context.getResources();
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // The anchor's left edge decides the side: on a screen 1080 pixels wide, an anchor at x
        // 400 counts as left.
        boolean isLeft = location[0] < screenWidth / 2;
        // The vertical split is half the screen height, moved down by the status bar and title bar
        // heights. Example: a height of 1920 with a 60 status bar and a 132 title bar gives 1152,
        // so an anchor at y 1000 counts as top and the tip opens below it.
        boolean isTop = location[1]
                < (screenHeight / 2 + StatusBarUtils.getStatusBarHeight(context)
                + resources.getDimensionPixelSize(R.dimen.title_bar_height));
        int corner;
        if (isTop) {
            corner = isLeft ? Corner.lt : Corner.rt;
        } else {
            corner = isLeft ? Corner.lb : Corner.rb;
        }
        int animStyle = -1;
        int background = -1;
        switch (corner) {
            case Corner.lt:
                animStyle = R.style.Animation_Popup_FROM_LT;
                background = R.drawable.bg_tips_lt;
                break;
            case Corner.rt:
                animStyle = R.style.Animation_Popup_FROM_RT;
                background = R.drawable.bg_tips_rt;
                break;
            case Corner.lb:
                animStyle = R.style.Animation_Popup_FROM_LB;
                background = R.drawable.bg_tips_lb;
                break;
            case Corner.rb:
                animStyle = R.style.Animation_Popup_FROM_RB;
                background = R.drawable.bg_tips_rb;
                break;
        }
        tips.mPopupWindow.setAnimationStyle(animStyle);
        tips.mRootView.setBackgroundResource(background);
        tips.mTextView.setText(text);
        if (isTop) {
            // Measuring with UNSPECIFIED gives the content's natural size before the window
            // exists. Example: an anchor at x 800 that is 100 wide, with a 300-wide popup, puts
            // the popup at x 600, so both right edges sit at 900. An anchor at y 1000 that is 100
            // high puts the popup at y 1120.
            tips.mRootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            tips.mPopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY,
                    location[0] - tips.mRootView.getMeasuredWidth() + anchor.getWidth(),
                    location[1] + anchor.getHeight() + THRESHOLD);
        } else {
            // Above the anchor, the popup's measured height plus the gap is subtracted from the
            // anchor's top.
            tips.mRootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            tips.mPopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY,
                    location[0] - tips.mRootView.getMeasuredWidth() + anchor.getWidth(),
                    location[1] - tips.mRootView.getMeasuredHeight() - THRESHOLD);
        }
    }

    /**
     * The caller's corner sets only the animation and background; whether the popup goes above or
     * below still follows isTop.
     */
    public static void showTips(Context context, CharSequence text, final View anchor,
            @Corner int corner) {
        if (anchor == null) {
            return;
        }
        final Tips tips = new Tips(context);
        Resources resources = context.getResources();
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        boolean isTop = location[1]
                < (screenHeight / 2 + StatusBarUtils.getStatusBarHeight(context)
                + resources.getDimensionPixelSize(R.dimen.title_bar_height));
        int animStyle = -1;
        int background = -1;
        switch (corner) {
            case Corner.lt:
                animStyle = R.style.Animation_Popup_FROM_LT;
                background = R.drawable.bg_tips_lt;
                break;
            case Corner.rt:
                animStyle = R.style.Animation_Popup_FROM_RT;
                background = R.drawable.bg_tips_rt;
                break;
            case Corner.lb:
                animStyle = R.style.Animation_Popup_FROM_LB;
                background = R.drawable.bg_tips_lb;
                break;
            case Corner.rb:
                animStyle = R.style.Animation_Popup_FROM_RB;
                background = R.drawable.bg_tips_rb;
                break;
        }
        tips.mPopupWindow.setAnimationStyle(animStyle);
        tips.mRootView.setBackgroundResource(background);
        tips.mTextView.setText(text);
        if (isTop) {
            // The anchor's location is read now, but measuring and showing run later from the text
            // view's message queue.
            tips.mTextView.post(new Runnable() {
                @Override
                public void run() {
                    tips.mRootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    tips.mPopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY,
                            location[0] - tips.mRootView.getMeasuredWidth() + anchor.getWidth(),
                            location[1] + anchor.getHeight() + THRESHOLD);
                }
            });
        } else {
            tips.mTextView.post(new Runnable() {
                @Override
                public void run() {
                    tips.mRootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    tips.mPopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY,
                            location[0] - tips.mRootView.getMeasuredWidth() + anchor.getWidth(),
                            location[1] - tips.mRootView.getMeasuredHeight() - THRESHOLD);
                }
            });
        }
    }
}
