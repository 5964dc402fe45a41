// Stand-in for the Segment analytics library (the app's fork): the properties of a tracked event.
package com.segment.analytics;

import java.util.Map;

/**
 * Properties of one tracked event.
 */
public class Properties extends ValueMap {

    public Properties() {
    }

    Properties(Map<String, Object> delegate) {
        super(delegate);
    }

    @Override
    public Properties putValue(String key, Object value) {
        super.putValue(key, value);
        return this;
    }
}
