/*
 * Shows a bottom share sheet whose cancel text closes it and whose two share buttons pass their
 * clicks to a listener the caller supplies, while the host activity window fades in the
 * background. show places the popup at the bottom of the anchor's window and runs an animator that
 * takes the window alpha from 1.0 down to mShowAlpha, and dismiss runs the reverse fade. Both
 * animators drive setWindowBackgroundAlpha, which casts the constructor context to Activity, so
 * the popup must be built with an Activity context.
 */
package com.evvalio.jiagallery.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvalio.jiagallery.R;

public class SharePopupWindow extends PopupWindow  implements View.OnClickListener{

    /**
     * Window alpha reached at the end of the show fade and used as the start of the dismiss fade;
     * both animators read it when they are built.
     */
    private float mShowAlpha = 0.5f; // 半透明
    private Context mContext;

    public SharePopupWindow(Context context, View.OnClickListener continueListener) {
        super(context);
        mContext = context;
        //自定义布局
        View view = View.inflate(context, R.layout.popupwindow_share, null);

        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        // Only the cancel text goes to this class's onClick; the share buttons below go to
        // continueListener and do not close the popup unless that listener does.
        tvCancel.setOnClickListener(this);

        setContentView(view);
        //设置宽度
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置显示的高度
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置可以获取焦点
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom_popu);
        //设置背景
        ColorDrawable dw = new ColorDrawable(0x33000000);
        // With a background set and outside touch enabled below, a touch outside the sheet
        // dismisses it through the overridden dismiss.
        setBackgroundDrawable(dw);
        // popwindow点击屏幕下方消失
        setOutsideTouchable(true);

        Button btnWechat = (Button) view.findViewById(R.id.btn_wechat);
        Button btnMoments = (Button) view.findViewById(R.id.btn_wechatmoments);

        btnWechat.setOnClickListener(continueListener);
        btnMoments.setOnClickListener(continueListener);

    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    public void show(View anchor) {
        //设置方向
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);

        // A new animator is built on every call; it fades the activity window from 1.0 to
        // mShowAlpha over 300 ms.
        showAnimator().start();
    }


    @Override
    public void dismiss() {
        // The popup is closed first, then the fade back to 1.0 runs on the activity window, which
        // stays after the popup is gone; the cancel text and outside touches both end up here.
        super.dismiss();
        //设置弹框关闭后背景亮度
        dismissAnimator().start();
    }

    private ValueAnimator showAnimator() {
        ValueAnimator mAlphaShowAnimator = null;
        mAlphaShowAnimator = ValueAnimator.ofFloat(1.0f, mShowAlpha);
        mAlphaShowAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (Float) animation.getAnimatedValue();
                setWindowBackgroundAlpha(alpha);
            }
        });
        mAlphaShowAnimator.setDuration(300);

        return mAlphaShowAnimator;
    }

    private ValueAnimator dismissAnimator() {
        ValueAnimator mAlphaDismissAnimator = null;
        mAlphaDismissAnimator = ValueAnimator.ofFloat(mShowAlpha, 1.0f);
        mAlphaDismissAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (Float) animation.getAnimatedValue();
                setWindowBackgroundAlpha(alpha);
            }
        });
        mAlphaDismissAnimator.setDuration(300);

        return mAlphaDismissAnimator;
    }

    public Context getContext() {
        return mContext;
    }

    private void setWindowBackgroundAlpha(float alpha) {
        // Needs an Activity context, or the cast throws. On every animation frame this re-adds
        // FLAG_DIM_BEHIND and a black window background, then sets the whole window's alpha, e.g.
        // 0.5 at the end of the show fade.
        Window window = ((Activity) getContext()).getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setBackgroundDrawableResource(android.R.color.black);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = alpha;
        window.setAttributes(layoutParams);
    }
}
