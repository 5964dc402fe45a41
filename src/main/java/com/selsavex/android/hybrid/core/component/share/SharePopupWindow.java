/*
 * Shows a full-width bottom sheet with two WeChat share targets and a cancel entry, and dims the
 * hosting activity while the sheet is visible. The constructor wires all three views to this
 * object's onClick, which passes the chosen target and the stored uri to OnShareListener and then
 * always dismisses. showAtLocation and dismiss each start a 300 ms animator that drives
 * setWindowBackgroundAlpha, fading the activity window from 1 to mShowAlpha and back. The context
 * passed in must be an Activity.
 */
package com.selsavex.android.hybrid.core.component.share;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvalio.jiagallery.R;

public class SharePopupWindow extends PopupWindow implements View.OnClickListener {
    public static final int SHARE_WECHAT_FRIEND = 1;
    public static final int SHARE_WECHAT_CIRCLE = 2;
    public static final int SHARE_SINA_WB = 3;
    public static final int SHARE_QQZONE = 4;
    /**
     * Both animators read this value, so changing it moves the end of the show fade and the start
     * of the dismiss fade together.
     */
    private float mShowAlpha = 0.5f;
    private Context mContext;
    private OnShareListener listener;
    private Uri uri;

    public SharePopupWindow(Context context, Uri uri, OnShareListener listener) {
        super(context);
        mContext = context;
        this.listener = listener;
        this.uri = uri;

        // 设置PopupWindow的View
        View view = View.inflate(context, R.layout.layout_share_popwindow, null);

        TextView cancel = (TextView) view.findViewById(R.id.share_cancel);
        cancel.setOnClickListener(this);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets an outside tap or the back key close the sheet
        // through the overridden dismiss, so the fade back to full alpha still runs.
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom_popu);

        setBackgroundDrawable(new ColorDrawable(0x33000000));

        setOutsideTouchable(true);

        Button weChat = (Button) view.findViewById(R.id.share_wechatfriend);
        weChat.setOnClickListener(this);
        Button friendCircle = (Button) view.findViewById(R.id.share_wechatcircle);
        friendCircle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two WeChat buttons notify the listener; the cancel view skips the callback and
        // goes straight to dismiss. The listener is called without a null check.
        if (v.getId() == R.id.share_wechatfriend) {
            listener.onShare(uri, SHARE_WECHAT_FRIEND);

        } else if (v.getId() == R.id.share_wechatcircle) {
            listener.onShare(uri, SHARE_WECHAT_CIRCLE);

        }

        dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The popup is shown before the animator starts, so the activity dims from 1 to 0.5 while
        // the sheet slides in.
        super.showAtLocation(parent, gravity, x, y);

        ValueAnimator va = showAnimator();
        va.start();
    }

    @Override
    public void dismiss() {
        // The popup is already gone when the fade starts, so the activity brightens from 0.5 to 1
        // after the sheet has left.
        super.dismiss();
        ValueAnimator va = dismissAnimator();
        va.start();

    }

    private ValueAnimator showAnimator() {
        ValueAnimator va = ValueAnimator.ofFloat(1f, mShowAlpha);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                setWindowBackgroundAlpha(value);

            }
        });

        va.setDuration(300);
        return va;
    }


    private ValueAnimator dismissAnimator() {
        ValueAnimator va = ValueAnimator.ofFloat(mShowAlpha, 1f);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                setWindowBackgroundAlpha(value);
            }
        });
        va.setDuration(300);
        return va;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * The context is cast to Activity here, so a non-Activity context throws ClassCastException on
     * the first frame. Every frame re-adds FLAG_DIM_BEHIND, sets a black window background and
     * writes the alpha to the window attributes, which fades the whole activity window.
     */
    private void setWindowBackgroundAlpha(float alpha) {
        Activity act = (Activity) getContext();
        Window window = act.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setBackgroundDrawableResource(android.R.color.black);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = alpha;
        window.setAttributes(layoutParams);
    }

    public interface OnShareListener {
        void onShare(Uri uri, int type);
    }
}
