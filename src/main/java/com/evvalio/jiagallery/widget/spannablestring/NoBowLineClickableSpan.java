/*
 * A clickable text span that paints its text in the colour given at construction, without an
 * underline, and shows a short toast through the stored context when tapped.
 */
package com.evvalio.jiagallery.widget.spannablestring;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

public class NoBowLineClickableSpan extends ClickableSpan{
    int color;
    private Context context;

    public NoBowLineClickableSpan(Context context,int color)
    {
        this.context=context;
        this.color = color;
    }
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        // Turns off the underline that ClickableSpan draws by default.
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        Toast.makeText(context,"gogogo",Toast.LENGTH_SHORT).show();
    }
}
