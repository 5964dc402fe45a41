/*
 * A vertical drawer layout that declines Back key events, and declines touches while the top
 * drawer is closed. Returning false from onKeyDown and onKeyUp for Back marks the key as
 * unhandled, so it goes on to other handlers. onTouchEvent consumes no touch unless
 * isDrawerOpen(Gravity.TOP) is true.
 */
package com.evvalio.jiagallery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class BackEnabledNavigationDrawer extends VerticalDrawerLayout{
    public BackEnabledNavigationDrawer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BackEnabledNavigationDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackEnabledNavigationDrawer(Context context) {
        super(context);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK)
            return false;
        else return super.onKeyUp(keyCode,event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return false;
        else return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(!isDrawerOpen(Gravity.TOP))
            return false;
        return super.onTouchEvent(ev);
    }
}
