/*
 * Opens the url from the operator's params in an outside app that handles browsable VIEW intents.
 * The constructor reads the url once; execute then logs and returns without opening anything when
 * it is empty or when no app can take the intent.
 */
package com.selsavex.android.hybrid.core.component.browser;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.selsavex.android.hybrid.core.HybridActivity;
import com.selsavex.android.hybrid.core.common.Log;
import com.selsavex.android.hybrid.core.common.Util;
import com.selsavex.android.hybrid.core.impl.AbstractOperator;

/**
 * 用系统浏览器打开params里的url
 */
public class BrowserOperator extends AbstractOperator {

    protected String url;

    public BrowserOperator(Uri uri, HybridActivity activity) {
        super(uri, activity);
        // Without params the url stays null, which execute treats like an empty url.
        url = params == null ? null : params.optString("url");
    }

    @Override
    public void execute() {
        if (Util.isNullOrEmpty(url)) {
            Log.w("browser url is null");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // CATEGORY_BROWSABLE limits the match to activities that declare they may be opened from a
        // link.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no matching app, the failure is logged rather than thrown.
            Log.w("no browser for " + url);
        }
    }
}
