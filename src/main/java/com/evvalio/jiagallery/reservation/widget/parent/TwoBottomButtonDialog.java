/*
 * An abstract AlertDialog base that holds the state of two bottom buttons: their click listeners
 * and labels, plus the button views that a subclass finds in its own onCreate. Subclasses must
 * assign leftBtn and rightBtn and attach the listeners there. The label setters work before or
 * after that point because they cache the text and apply it only once the views exist.
 */
package com.evvalio.jiagallery.reservation.widget.parent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

/**
 * 自定义的弹框，底部有两个按钮
 */

public abstract class TwoBottomButtonDialog extends AlertDialog {

    protected View.OnClickListener leftListener;
    protected View.OnClickListener rightListener;

    /**
     * These stay null until a subclass's onCreate finds them, which is why the setters below test
     * for null.
     */
    protected TextView leftBtn, rightBtn;
    protected String leftBtnText, rightBtnText;

    protected TwoBottomButtonDialog(@NonNull Context context) {
        super(context);
    }

    protected TwoBottomButtonDialog(@NonNull Context context, boolean cancelable,
                                 @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    protected TwoBottomButtonDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * This only stores the listeners and does not rebind them to buttons that already exist, so
     * call it before the dialog is first shown.
     */
    public void setTwoButtonClickListener(View.OnClickListener leftListener, View.OnClickListener rightListener) {
        this.leftListener = leftListener;
        this.rightListener = rightListener;
    }

    public void setLeftBtnText(String text) {
        leftBtnText = text;
        if(leftBtn != null) {
            leftBtn.setText(leftBtnText);
        }
    }

    public void setRightBtnText(String text) {
        rightBtnText = text;
        if(rightBtn != null) {
            rightBtn.setText(rightBtnText);
        }
    }
}
