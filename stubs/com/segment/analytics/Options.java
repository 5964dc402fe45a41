// Stand-in for the Segment analytics library (the app's fork): per-call options of a tracked event.
package com.segment.analytics;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Options of a tracked event: which integrations receive it (all by default).
 */
public class Options {

    private final Map<String, Object> integrations = new LinkedHashMap<>();

    public Options() {
        integrations.put("All", true);
    }

    public Options setIntegration(String integrationKey, boolean enabled) {
        integrations.put(integrationKey, enabled);
        return this;
    }

    public Map<String, Object> integrations() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(integrations));
    }
}
