/*
 * A ViewPager whose swiping can be switched off. While pagingEnable is false, both touch callbacks
 * return false without reaching the base class, so the pager neither turns pages nor intercepts
 * gestures. The flag is read from the layout attribute when the view is inflated and can be
 * changed later with setPagingEnabled.
 */
package com.evvalio.jiagallery.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.evvalio.jiagallery.R;

/**
 * 可控制的ViewPager，可控制是滚动还是停止
 */
public class ControllableViewPager extends ViewPager {
    //true为滚动，false为停止
    private boolean pagingEnable = true;

    public ControllableViewPager(Context context) {
        super(context);
    }

    public ControllableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ControllableViewPager);
        // Index 0 is the first attribute of the ControllableViewPager styleable; when the
        // attribute is absent, paging stays enabled.
        pagingEnable = ta.getBoolean(0, true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any exception thrown by the base touch handling is swallowed, and the event is reported
        // as not handled.
        try {
            if (pagingEnable){
                return super.onTouchEvent(event);
            }else{
                return false;
            }
        }catch (Exception e){
        }

        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try{
            // Returning false here means a swipe is never taken over by the pager, so child views
            // keep receiving the whole gesture.
            if (pagingEnable){
                return super.onInterceptTouchEvent(event);
            }else {
                return false;
            }
        }catch (Exception e){
        }

        return false;
    }

    /**
     * 设置是否允许滚动
     */
    public void setPagingEnabled(boolean enabled){
        this.pagingEnable = enabled;
    }
}
