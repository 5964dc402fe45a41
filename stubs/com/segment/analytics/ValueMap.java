// Stand-in for the Segment analytics library (the app's fork, com.segment.analytics): the
// missing ValueMap, written from the app's callers.
package com.segment.analytics;

import java.lang.reflect.Constructor;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A String-keyed map over a delegate map, with typed getters. Subclasses add chained put methods.
 */
public class ValueMap implements Map<String, Object> {

    private final Map<String, Object> delegate;

    public ValueMap() {
        delegate = new LinkedHashMap<>();
    }

    public ValueMap(Map<String, Object> map) {
        if (map == null) {
            throw new IllegalArgumentException("Map must not be null.");
        }
        this.delegate = map;
    }

    @Override
    public void clear() {
        delegate.clear();
    }

    @Override
    public boolean containsKey(Object key) {
        return delegate.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        return delegate.containsValue(value);
    }

    @Override
    public Set<Entry<String, Object>> entrySet() {
        return delegate.entrySet();
    }

    @Override
    public Object get(Object key) {
        return delegate.get(key);
    }

    @Override
    public boolean isEmpty() {
        return delegate.isEmpty();
    }

    @Override
    public Set<String> keySet() {
        return delegate.keySet();
    }

    @Override
    public Object put(String key, Object value) {
        return delegate.put(key, value);
    }

    @Override
    public void putAll(Map<? extends String, ?> map) {
        delegate.putAll(map);
    }

    @Override
    public Object remove(Object key) {
        return delegate.remove(key);
    }

    @Override
    public int size() {
        return delegate.size();
    }

    @Override
    public Collection<Object> values() {
        return delegate.values();
    }

    @Override
    public boolean equals(Object object) {
        return object == this || delegate.equals(object);
    }

    @Override
    public int hashCode() {
        return delegate.hashCode();
    }

    @Override
    public String toString() {
        return delegate.toString();
    }

    /**
     * Puts the value and returns this map, for chaining.
     */
    public ValueMap putValue(String key, Object value) {
        delegate.put(key, value);
        return this;
    }

    /**
     * The value as a String (any other value by its toString), or null.
     */
    public String getString(String key) {
        Object value = get(key);
        if (value instanceof String) {
            return (String) value;
        } else if (value != null) {
            return String.valueOf(value);
        }
        return null;
    }

    /**
     * The value as the given ValueMap type; a plain map value is wrapped in a new instance of it.
     */
    @SuppressWarnings("unchecked")
    public <T extends ValueMap> T getValueMap(String key, Class<T> clazz) {
        Object value = get(key);
        if (clazz.isInstance(value)) {
            return (T) value;
        } else if (value instanceof Map) {
            try {
                Constructor<T> constructor = clazz.getDeclaredConstructor(Map.class);
                constructor.setAccessible(true);
                return constructor.newInstance((Map<String, Object>) value);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Could not create instance of " + clazz.getCanonicalName(), e);
            }
        }
        return null;
    }
}
