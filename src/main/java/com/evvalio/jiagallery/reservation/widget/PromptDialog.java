/*
 * A confirmation dialog that shows one message, a left icon and the two bottom buttons it inherits
 * from TwoBottomButtonDialog. Values set before the dialog is shown are cached in fields and
 * applied when onCreate inflates the layout, while values set later go straight to the views.
 * Click listeners work differently: onCreate attaches whatever listeners the parent holds at that
 * moment, so they must be set before the first show.
 */
package com.evvalio.jiagallery.reservation.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.reservation.widget.parent.TwoBottomButtonDialog;
import com.evvalio.jiagallery.widget.TypefaceDrawable;

/**
 * 提示一段文字
 */

public class PromptDialog extends TwoBottomButtonDialog{
    private TextView messageText;
    private String message;
    private ImageView icon;
    /**
     * -1 means no background resource was chosen, and onCreate skips setBackgroundResource while
     * the field keeps that value.
     */
    private @DrawableRes int iconResId = -1;

    public PromptDialog(Context context) {
        super(context);
    }

    protected PromptDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PromptDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_reservation);
        icon = (ImageView) findViewById(R.id.left_icon);
        // The glyph drawable is set as the image, but setIconResId sets the background, so a
        // chosen resource sits behind the glyph rather than replacing it.
        icon.setImageDrawable(new TypefaceDrawable(
                new TypefaceIcon(getContext().getResources().getColorStateList(R.color.icon_ffb71e), "\ue611", getContext().getResources().getDimension(R.dimen.text_size_38))));
        messageText = (TextView) findViewById(R.id.message);
        leftBtn = (TextView)findViewById(R.id.btn_left);
        leftBtn.setOnClickListener(leftListener);
        rightBtn = (TextView)findViewById(R.id.btn_right);
        rightBtn.setOnClickListener(rightListener);
        // An empty cached value leaves the layout's own text in place, so a dialog with no
        // setMessage call shows whatever text the layout defines.
        if(!TextUtils.isEmpty(message)){
            messageText.setText(message);
        }
        if (!TextUtils.isEmpty(leftBtnText)) {
            leftBtn.setText(leftBtnText);
        }
        if (!TextUtils.isEmpty(rightBtnText)) {
            rightBtn.setText(rightBtnText);
        }
        if (iconResId != -1) {
            icon.setBackgroundResource(iconResId);
        }
    }

    /**
     * This can be called at any time: before onCreate the value is only cached, and after it the
     * value is also shown at once.
     */
    public void setMessage(String message) {
        this.message = message;
        if(messageText != null){
            messageText.setText(message);
        }
    }

    public void setIconResId(@DrawableRes int resId) {
        this.iconResId = resId;
        if(icon != null) {
            icon.setBackgroundResource(resId);
        }
    }

}
