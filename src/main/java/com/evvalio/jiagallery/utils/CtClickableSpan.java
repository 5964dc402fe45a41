/*
 * A span that opens NewHybridActivity with the given url and title when its text is tapped, drawn
 * without an underline.
 */
package com.evvalio.jiagallery.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.evvalio.jiagallery.html.NewHybridActivity;

/**
 * 协议链接：点击后在应用内网页打开 url，标题为 title；不画下划线。
 */
public class CtClickableSpan extends ClickableSpan {

    private final Context context;
    private final String url;
    private final String title;

    public CtClickableSpan(Context context, String url, String title) {
        this.context = context;
        this.url = url;
        this.title = title;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(context, NewHybridActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("web_title", title);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super keeps the link colour that ClickableSpan sets; only the underline is turned off
        // afterwards.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
