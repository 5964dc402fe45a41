package com.selsavex.android.track;

/**
 * The fields of one tracking event on its way to {@link StatsTrack}; the id ties together the
 * start and end of the same page or request.
 */
class Properties extends com.segment.analytics.Properties {

    static final String ID_KEY = "id";

    /**
     * Returns this, so calls can be chained.
     */
    Properties putId(String id) {
        put(ID_KEY, id);
        return this;
    }

    String id() {
        return getString(ID_KEY);
    }

    /**
     * The value as a long, or 0 when missing or not a number.
     */
    long getLong(String key) {
        // Numbers are truncated (12.9 gives 12). Text is parsed ("1500" gives 1500, "1.5" gives
        // 0).
        Object value = get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? 0 : Long.parseLong(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
