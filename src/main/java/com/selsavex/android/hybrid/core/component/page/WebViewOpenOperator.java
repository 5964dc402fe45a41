/*
 * Builds an Intent that opens a new HybridActivity with url as its url extra; url is a field of
 * AbstractOpenOperator. Unlike the other operators, this constructor takes the activity first.
 */
package com.selsavex.android.hybrid.core.component.page;

import android.content.Intent;
import android.net.Uri;

import com.selsavex.android.hybrid.core.HybridActivity;

import org.json.JSONException;

public class WebViewOpenOperator extends AbstractOpenOperator {

    public WebViewOpenOperator(HybridActivity activity, Uri uri) throws JSONException {
        super(activity, uri);
    }

    @Override
    protected Intent getIntent() {
        Intent intent = new Intent();
        intent.setClass(activity, HybridActivity.class);
        intent.putExtra("url", url);
        return intent;
    }
}
