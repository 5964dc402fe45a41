// Stand-in for the Segment analytics library (the app's fork): the traits of the app's user.
package com.segment.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.segment.analytics.internal.Utils;

import java.util.Map;
import java.util.UUID;

/**
 * Traits of the current user; holds the anonymous id that stays the same for one installation.
 */
public class Traits extends ValueMap {

    private static final String ANONYMOUS_ID_KEY = "anonymousId";
    private static final String PREFS_NAME = "analytics-traits";

    /**
     * Traits with this installation's anonymous id, kept in the app's preferences.
     */
    static Traits create(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String anonymousId = preferences.getString(ANONYMOUS_ID_KEY, null);
        if (Utils.isNullOrEmpty(anonymousId)) {
            anonymousId = UUID.randomUUID().toString();
            preferences.edit().putString(ANONYMOUS_ID_KEY, anonymousId).apply();
        }
        Traits traits = new Traits(new Utils.NullableConcurrentHashMap<String, Object>());
        traits.putValue(ANONYMOUS_ID_KEY, anonymousId);
        return traits;
    }

    public Traits() {
    }

    Traits(Map<String, Object> delegate) {
        super(delegate);
    }

    Traits unmodifiableCopy() {
        return new Traits(java.util.Collections.unmodifiableMap(new java.util.LinkedHashMap<String, Object>(this)));
    }

    public String anonymousId() {
        return getString(ANONYMOUS_ID_KEY);
    }

    @Override
    public Traits putValue(String key, Object value) {
        super.putValue(key, value);
        return this;
    }
}
