/*
 * Detects when the soft keyboard opens or closes by watching layout passes of a registered view.
 * On each global layout it compares the window's visible frame height with the root view's height.
 * It keeps the last result in keyboardVisible, so the listener hears only about changes. The
 * listener field is read at each layout, so setVisibilityListener works before or after
 * registerView. hideKeyboard is independent of that state.
 */
package com.evvalio.jiagallery.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * 监听软键盘的显示和隐藏：根视图的可见高度比整体少了超过 1/4 时认为键盘弹出。
 */
public class KeyboardStatusDetector {

    public interface KeyboardVisibilityListener {
        void onVisibilityChanged(boolean keyboardVisible);
    }

    private KeyboardVisibilityListener mVisibilityListener;
    private boolean keyboardVisible = false;

    public KeyboardStatusDetector registerView(final View view) {
        if (view == null) {
            return this;
        }
        // The layout listener is never removed. Each call adds another listener that shares the
        // same keyboardVisible flag.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                view.getWindowVisibleDisplayFrame(r);
                int rootHeight = view.getRootView().getHeight();
                int heightDiff = rootHeight - (r.bottom - r.top);
                // Example: root height 1920 and visible frame 1000 give a difference of 920, which
                // is above 480, so the keyboard counts as visible. A difference of 100, such as a
                // status bar, does not. A root height of 0 before the first layout always gives
                // false.
                boolean visible = rootHeight > 0 && heightDiff > rootHeight / 4;
                if (visible != keyboardVisible) {
                    keyboardVisible = visible;
                    if (mVisibilityListener != null) {
                        mVisibilityListener.onVisibilityChanged(visible);
                    }
                }
            }
        });
        return this;
    }

    public KeyboardStatusDetector setVisibilityListener(KeyboardVisibilityListener listener) {
        mVisibilityListener = listener;
        return this;
    }

    /**
     * 收起当前页面的软键盘。
     */
    public void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        // With no focused view, the decor view supplies a window token, so the hide request still
        // targets this window.
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
