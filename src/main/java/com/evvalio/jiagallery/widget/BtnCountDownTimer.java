/*
 * Drives a button's countdown. While the timer runs, each tick writes the remaining whole seconds
 * into the display view using the text format. When the timer finishes, or when reset is called,
 * it restores the enable text, sets the darker text colour and makes the commit view clickable
 * again. The commit view becomes unclickable as soon as the timer is constructed, before start is
 * called.
 */
package com.evvalio.jiagallery.widget;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;

import java.util.Locale;

/**
 * 适用于按钮的CountDownTimer，按钮enable状态有多种（eg：'获取验证码'、'重新发送'、'已发送'...）
 */

public class BtnCountDownTimer extends CountDownTimer {

    private static final String TAG = "BtnCountDownTimer";

    /**
     * Must take a single integer argument; with 5 seconds left the default gives "( 05 )".
     */
    private static final String DEFAULT_TEXT_FORMAT = "( %02d )";

    private TextView mDisplayView;
    private View mCommitView;
    private String mEnableText = "";

    private String mTextFormat = DEFAULT_TEXT_FORMAT;

    public BtnCountDownTimer(long millisInFuture, long countDownInterval, View commitView, TextView displayView, String enableText) {
        super(millisInFuture, countDownInterval);
        this.mCommitView = commitView;
        this.mDisplayView = displayView;
        // Runs unchecked in every constructor, so commitView must not be null.
        this.mCommitView.setClickable(false);
        this.mEnableText = enableText;
    }

    /**
     * The text is resolved only when the display view and its context are present; otherwise the
     * enable text stays empty.
     */
    public BtnCountDownTimer(long millisInFuture, long countDownInterval, View commitView, TextView displayView, @StringRes int enableResId) {
        this(millisInFuture, countDownInterval, commitView, displayView, "");
        if(displayView != null && displayView.getContext() != null) {
            mEnableText = displayView.getContext().getString(enableResId);
        }
    }

    /**
     * Uses a fixed 60-second countdown with 1-second ticks.
     */
    public BtnCountDownTimer( View commitView, TextView displayView, @StringRes int enableResId) {
        this(60 * 1000, 1000, commitView, displayView, "");
        if(displayView != null && displayView.getContext() != null) {
            mEnableText = displayView.getContext().getString(enableResId);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59 500 ms remaining displays as 59.
        long seconds = millisUntilFinished / 1000;
        Log.v(TAG,"onTick  "+seconds);
        if (mDisplayView == null){
            return;
        }

        mDisplayView.setText(String.format(Locale.CHINA,mTextFormat, seconds));
    }

    @Override
    public void onFinish() {
        Log.d(TAG,"onFinish -- CountDown Over");
        if(mDisplayView != null) {
            mDisplayView.setText(mEnableText);
            mDisplayView.setTextColor(MainApplication.getInstance().getResources().getColor(R.color.color_333333));
        }
        if(mCommitView != null){
            mCommitView.setClickable(true);
        }
    }

    /**
     * Stops the countdown and applies the finished state at once, without waiting for the timer to
     * finish.
     */
    public void reset(){
        cancel();
        onFinish();
    }

    /**
     * Also switches the display to the grey colour used while counting down; onFinish switches it
     * back.
     */
    public void setTextFormat(String format){
        this.mTextFormat = format;
        if(mDisplayView!=null){
            mDisplayView.setTextColor(MainApplication.getInstance().getResources().getColor(R.color.color_999999));
        }
    }
}
