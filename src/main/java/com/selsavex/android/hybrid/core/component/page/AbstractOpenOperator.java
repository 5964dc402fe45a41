/*
 * Base for operators that open another page for a result. The constructor reads the required "url"
 * and the optional "js", "data" and "source_from_type" from params. Subclasses turn these fields
 * into an Intent in getIntent(), and execute() starts it for a result or logs a failure when no
 * Intent can be built.
 */
package com.selsavex.android.hybrid.core.component.page;

import android.content.Intent;
import android.net.Uri;

import com.selsavex.android.hybrid.core.HybridActivity;
import com.selsavex.android.hybrid.core.common.Log;
import com.selsavex.android.hybrid.core.common.Util;
import com.selsavex.android.hybrid.core.impl.AbstractOperator;

import org.json.JSONException;

public abstract class AbstractOpenOperator extends AbstractOperator {
    protected String stringJS;
    protected String url;
    protected String data;
    /**
     * Stays -1 when the key is absent or not an int, and subclasses treat -1 as "not given".
     */
    protected int sourceFromType = -1;

    public AbstractOpenOperator(HybridActivity activity, Uri uri) throws JSONException {
        super(uri, activity);
        // Unlike the keys below, a missing "url" is not caught, so the JSONException leaves the
        // constructor.
        url = params.getString("url");
        try {
            stringJS = params.getString("js");
        } catch (JSONException e) {
            Log.w("url of js is null");
        }
        try {
            data = params.getString("data");
        } catch (JSONException e) {
            Log.w("data of js is null");
        }
        try {
            sourceFromType = params.getInt("source_from_type");
        } catch (JSONException e) {
            Log.w("source_from_type of js is null");
        }

        // A url that is present but null or empty is rejected here with NullPointerException.
        if (Util.isNullOrEmpty(url)) {
            throw new NullPointerException("url can not be null");
        }

        // The activity's stored script is replaced only when one was given, so an open without
        // "js" keeps the earlier callback.
        if (!Util.isNullOrEmpty(stringJS)) {
            activity.setStringJS(stringJS);
        }
    }

    protected abstract Intent getIntent();

    @Override
    public void execute() {
        Intent intent = getIntent();
        // A null Intent means the subclass could not resolve the target, so nothing is started.
        if (intent != null) {
            activity.startActivityForResult(intent, HybridActivity.REQUEST_CODE);
        } else {
            Log.e("intent create failed");
        }
    }
}
