/*
 * AlertDialog builder that places its own inflated layout in the dialog and sends title, message
 * and icon to that layout's views instead of the built-in ones. Each setter changes those views at
 * once and returns the builder for chaining. Custom content goes into a frame panel inside the
 * layout. show hides the title area when the title is blank and the icon when none was set, then
 * lets the base class build and show the dialog.
 */
package com.evvalio.jiagallery.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.evvalio.jiagallery.R;

public class JiaDialogBuilder extends AlertDialog.Builder {

    private View mDialogView;
    private TextView mTitle;
    private TextView mMessage;
    private ImageView mIcon;
    private View mDivider;

    public JiaDialogBuilder(Context context) {
        super(context);
        // Inflated once per builder; every setter below writes into these views, so they exist
        // before any call.
        mDialogView = View.inflate(context, R.layout.jia_dialog_layout, null);
        setView(mDialogView);
        mTitle = (TextView)mDialogView.findViewById(R.id.alertTitle);
        mMessage = (TextView)mDialogView.findViewById(R.id.message);
        mIcon = (ImageView)mDialogView.findViewById(R.id.icon);
        mDivider = mDialogView.findViewById(R.id.titleDivider);
    }

    public JiaDialogBuilder setDividerColor(@ColorRes int colorId) {
        // Takes a color resource id, resolved through the builder's context.
        mDivider.setBackgroundColor(ContextCompat.getColor(getContext(), colorId));
        return this;
    }

    public JiaDialogBuilder setDividerColor(String color) {
        // Takes a color string parsed by Color.parseColor, e.g. "#FF0000"; a format it does not
        // recognise throws IllegalArgumentException.
        mDivider.setBackgroundColor(Color.parseColor(color));
        return this;
    }

    @Override
    public AlertDialog.Builder setTitle(int titleId) {
        mTitle.setText(titleId);
        return this;
    }

    @Override
    public JiaDialogBuilder setTitle(CharSequence title) {
        mTitle.setText(title);
        return this;
    }

    public JiaDialogBuilder setTitleColor(@ColorRes int colorId) {
        mTitle.setTextColor(ContextCompat.getColor(getContext(), colorId));
        return this;
    }

    public JiaDialogBuilder setTitleColor(String color) {
        mTitle.setTextColor(Color.parseColor(color));
        return this;
    }

    public JiaDialogBuilder setMessageColor(@ColorRes int colorId) {
        mMessage.setTextColor(ContextCompat.getColor(getContext(), colorId));
        return this;
    }

    public JiaDialogBuilder setMessageColor(String color) {
        mMessage.setTextColor(Color.parseColor(color));
        return this;
    }

    @Override
    public JiaDialogBuilder setMessage(int messageId) {
        mMessage.setText(messageId);
        return this;
    }

    @Override
    public JiaDialogBuilder setMessage(CharSequence message) {
        mMessage.setText(message);
        return this;
    }

    @Override
    public JiaDialogBuilder setIcon(int iconId) {
        mIcon.setImageResource(iconId);
        return this;
    }

    @Override
    public JiaDialogBuilder setIcon(Drawable icon) {
        mIcon.setImageDrawable(icon);
        return this;
    }

    /**
     * @return the title view.
     */
    public TextView getTitle() {
        return mTitle;
    }

    /**
     * @return the message view.
     */
    public TextView getMessage() {
        return mMessage;
    }

    public JiaDialogBuilder setCustomView(int resId, Context context) {
        View customView = View.inflate(context, resId, null);
        FrameLayout layout = (FrameLayout)mDialogView.findViewById(R.id.customPanel);
        // Each call adds another child to the panel, so calling twice stacks two views.
        layout.addView(customView);
        return this;
    }

    public JiaDialogBuilder setCustomView(View customView, Context context) {
        // A null view is ignored and leaves the panel unchanged.
        if (customView != null) {
            FrameLayout layout = (FrameLayout)mDialogView.findViewById(R.id.customPanel);
            layout.addView(customView);
        }
        return this;
    }

    @Override
    public AlertDialog show() {
        // The text is trimmed, so a title of only spaces such as "  " also hides the whole top
        // panel.
        if (TextUtils.isEmpty(mTitle.getText().toString().trim())) {
            mDialogView.findViewById(R.id.topPanel).setVisibility(View.GONE);
        }

        // An icon cleared by passing a null drawable also counts as unset here.
        if (mIcon.getDrawable() == null) {
            mIcon.setVisibility(View.GONE);
        }

        return super.show();
    }
}
