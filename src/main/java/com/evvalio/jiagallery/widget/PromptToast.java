/*
 * Shows short, centred toasts built from one view that is inflated once and reused for every
 * toast. Each setText cancels the previous toast and shows a new one carrying the same view, so an
 * icon set by setDrawableIcon and a size set by setLayoutParams carry over to later texts. The
 * icon stays hidden until one is set.
 */
package com.evvalio.jiagallery.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.evvalio.jiagallery.R;

/**
 * Centred toast with an optional icon above its text. Setting the text shows it at once; the icon
 * and size set before stay for later texts.
 */
public class PromptToast {

    private final Context mContext;
    private final View mView;
    private final TextView mTextView;
    private final ImageView mIconView;
    private Toast mToast;

    public PromptToast(Context context) {
        // Holds the application context when there is one, so the toast keeps no activity
        // referenced.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Inflated without a parent, so its layout params start as null, a case setLayoutParams
        // handles.
        mView = LayoutInflater.from(mContext).inflate(R.layout.layout_prompt_toast, null);
        mTextView = (TextView) mView.findViewById(R.id.toast_text);
        mIconView = (ImageView) mView.findViewById(R.id.toast_icon);
        mIconView.setVisibility(View.GONE);
    }

    public void setDrawableIcon(@DrawableRes int resId) {
        mIconView.setImageResource(resId);
        mIconView.setVisibility(View.VISIBLE);
    }

    /**
     * Fixes the toast's size in pixels.
     */
    public void setLayoutParams(int width, int height) {
        ViewGroup.LayoutParams params = mView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        mView.setLayoutParams(params);
        // The minimum size keeps the view from being measured smaller than width by height.
        mView.setMinimumWidth(width);
        mView.setMinimumHeight(height);
    }

    public void setText(@StringRes int resId) {
        setText(mContext.getString(resId));
    }

    public void setText(CharSequence text) {
        mTextView.setText(text);
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = new Toast(mContext);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setDuration(Toast.LENGTH_SHORT);
        // A view can have only one parent, so it is detached from the previous toast before being
        // reused.
        if (mView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        mToast.setView(mView);
        mToast.show();
    }
}
