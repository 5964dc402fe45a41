/*
 * Tracker operator whose execute does nothing; construction still requires the "Object" key in
 * params and throws JSONException without it.
 */
package com.selsavex.android.hybrid.core.component.tracker;

import android.net.Uri;

import com.selsavex.android.hybrid.core.HybridActivity;
import com.selsavex.android.track.PhantomTracker;

import org.json.JSONException;

public class DesignCaseOperator extends TrackerOperator {

    public DesignCaseOperator(Uri uri, HybridActivity activity, PhantomTracker tracker) throws JSONException {
        super(uri, activity, tracker);

    }

    @Override
    public void execute() {
    }
}
