/*
 * Shortens a TextView's text to a line limit once the view is laid out, appending "...". Each
 * method registers a view-tree listener, removes it on its first call where the API allows, then
 * reads the view's Layout to find where the last allowed line ends. The second addEllipsis also
 * reapplies one span, and formartEndPoint judges overflow by measured width.
 */
package com.evvalio.jiagallery.utils;

import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class TextUtil {

    public static void addEllipsis(final TextView tv, final int maxCount){
        ViewTreeObserver vto = tv.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver vto = tv.getViewTreeObserver();
                // The removal call exists from API 16, so it is guarded; there the truncation runs
                // only on the first layout pass, and the later setText does not trigger it again.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    vto.removeOnGlobalLayoutListener(this);
                }

                if (tv.getLineCount() > maxCount) {
                    int lineEndIndex = tv.getLayout().getLineEnd(maxCount - 1);
                    // Above offset 10, two more characters are dropped to leave room for the
                    // ellipsis: an end of 40 keeps the first 38 characters plus "...", while an
                    // end of 8 keeps all 8.
                    if (lineEndIndex > 10){
                        lineEndIndex = lineEndIndex - 2;
                    }
                    String text = tv.getText().toString().substring(0, lineEndIndex) + "...";
                    tv.setText(text);

                }
            }
        });
    }

    public static void addEllipsis(final TextView tv, final int maxCount,final Object style,final int spanStart,final int spanEnd){
        ViewTreeObserver vto = tv.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver vto = tv.getViewTreeObserver();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    vto.removeOnGlobalLayoutListener(this);
                }

                if (tv.getLineCount() > maxCount) {
                    int lineEndIndex = tv.getLayout().getLineEnd(maxCount - 1);
                    if (lineEndIndex > 10){
                        lineEndIndex = lineEndIndex - 2;
                    }
                    String text = tv.getText().toString().substring(0, lineEndIndex) + "...";

                    SpannableStringBuilder ssb = new SpannableStringBuilder(text);
                    // The range is checked against the shortened text including the ellipsis, so a
                    // span lost to truncation is skipped instead of making setSpan throw.
                    if (style!=null&&spanStart>=0&&spanEnd>spanStart&&spanEnd<=ssb.length()){
                        ssb.setSpan(style,spanStart,spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    tv.setText(ssb);

                }
            }
        });
    }

    /**
     * 格式化末尾
     * @param maxLine 期望最大行数
     */
    public static void formartEndPoint(final TextView editText, final String content, final int maxLine){
        ViewTreeObserver vto = editText.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                ViewTreeObserver vto = editText.getViewTreeObserver();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    vto.removeOnPreDrawListener(this);
                }

                double textWidth = editText.getWidth();
                double measureWidth = editText.getPaint().measureText(content);
                // Overflow is estimated from the one-line width of content against width times
                // maxLine: a 300-pixel view with maxLine 2 truncates once content measures over
                // 600.
                if (measureWidth > textWidth * maxLine){
                    // Cuts at the end of the last line allowed by maxLine, or the last laid-out line.
                    int lineEndIndex  = editText.getLayout().getLineEnd(Math.min(maxLine, editText.getLineCount()) - 1);
                    // The cut reads the view's current text, not content, and drops the last
                    // character of the line before adding the ellipsis.
                    String text = editText.getText().toString().substring(0, lineEndIndex - 1) + "...";
                    editText.setText(text);
                }else {
                    editText.setText(content);
                }

                // Returning true lets this draw pass continue.
                return true;
            }
        });
    }

}
