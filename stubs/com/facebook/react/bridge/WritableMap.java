// Stand-in for React Native: a map of values sent to JavaScript.
package com.facebook.react.bridge;

public interface WritableMap {

    /**
     * Only putString exists here; React Native's WritableMap can also put numbers, booleans,
     * nulls, arrays and maps.
     */
    void putString(String key, String value);
}
