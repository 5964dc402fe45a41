/*
 * Loads the url parameter into the current hybrid page instead of opening a new one.
 */
package com.selsavex.android.hybrid.core.component.page;

import android.net.Uri;

import com.selsavex.android.hybrid.core.HybridActivity;
import com.selsavex.android.hybrid.core.impl.AbstractOperator;

import org.json.JSONException;

public class RedirectOperator extends AbstractOperator {

    protected String url;

    public RedirectOperator(Uri uri, HybridActivity activity) throws JSONException {
        super(uri, activity);
        // getString throws JSONException when url is missing, so construction fails instead of
        // loading nothing.
        url = params.getString("url");
    }

    @Override
    public void execute() {
        activity.loadUrl(url);
    }
}
