// Stand-in for Realm Java 0.84 (io.realm.internal.ColumnType).
package io.realm.internal;

import java.util.Date;

/**
 * Type of a table column, with the default value a new row gets in a non-nullable column.
 */
public enum ColumnType {
    BOOLEAN(Boolean.class, Boolean.FALSE),
    INTEGER(Long.class, 0L),
    FLOAT(Float.class, 0f),
    DOUBLE(Double.class, 0d),
    STRING(String.class, ""),
    BINARY(byte[].class, null),
    DATE(Date.class, null);

    private final Class<?> valueClass;
    private final Object defaultValue;

    ColumnType(Class<?> valueClass, Object defaultValue) {
        this.valueClass = valueClass;
        this.defaultValue = defaultValue;
    }

    Class<?> getValueClass() {
        return valueClass;
    }

    Object getDefaultValue() {
        if (this == BINARY) {
            return new byte[0];
        }
        if (this == DATE) {
            return new Date(0);
        }
        return defaultValue;
    }
}
