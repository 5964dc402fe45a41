package com.evvalio.jiagallery.utils;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

/**
 * 分段拼接带样式的文字：setText 开始，append 追加一段，textColor / onclick 作用于最近一段，
 * into 设到 TextView 上。
 */
public class SpannableWrapUtil {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private int start;

    private SpannableWrapUtil() {
    }

    public static SpannableWrapUtil setText(CharSequence text) {
        return new SpannableWrapUtil().append(text);
    }

    public SpannableWrapUtil append(CharSequence text) {
        start = builder.length();
        builder.append(text == null ? "" : text);
        return this;
    }

    public SpannableWrapUtil textColor(int color) {
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * 最近一段可点击。
     *
     * @param underline 是否画下划线
     */
    public SpannableWrapUtil onclick(final View.OnClickListener listener, final boolean underline) {
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onClick(widget);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                int color = ds.getColor();
                super.updateDrawState(ds);
                ds.setColor(color);
                ds.setUnderlineText(underline);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public void into(TextView textView) {
        textView.setText(builder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
    }
}
