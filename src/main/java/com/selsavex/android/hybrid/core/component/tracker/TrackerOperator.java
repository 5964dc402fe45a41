/*
 * Base for tracking operators: it keeps the PhantomTracker and copies ten string fields out of the
 * params "Object" entry into final fields, once at construction. Subclasses implement execute and
 * read these fields; nothing here sends an event.
 */
package com.selsavex.android.hybrid.core.component.tracker;

import android.net.Uri;

import com.selsavex.android.hybrid.core.HybridActivity;
import com.selsavex.android.hybrid.core.impl.AbstractOperator;
import com.selsavex.android.track.PhantomTracker;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class TrackerOperator extends AbstractOperator {

    protected final PhantomTracker track;

    protected final String actionType;
    protected final String actionObjectId;
    protected final String actionId;
    protected final String actionDesc;
    protected final String appPageId;
    protected final String source;
    protected final String userId;
    protected final String isFavorite;
    protected final String index;
    protected final String buttonId;

    public TrackerOperator(Uri uri, HybridActivity activity, PhantomTracker tracker) throws JSONException {
        super(uri, activity);
        this.track = tracker;

        // getJSONObject throws JSONException when "Object" is absent or not an object, so
        // construction fails instead of leaving the fields unset.
        JSONObject object = params.getJSONObject("Object");

        // optString returns "" for a missing key, so each field below is never null; for example,
        // an object without action_id gives actionId "".
        actionType = object.optString("action_object_type");
        actionObjectId = object.optString("action_object_id");
        actionId = object.optString("action_id");
        actionDesc = object.optString("action_desc");

        appPageId = object.optString("app_page_id");
        source = object.optString("source");
        userId = object.optString("user_id");
        isFavorite = object.optString("is_favorite");
        index = object.optString("index");
        buttonId = object.optString("button_id");
    }
}
