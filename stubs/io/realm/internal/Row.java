// Stand-in for Realm Java 0.84 (io.realm.internal.Row).
package io.realm.internal;

/**
 * One row of a {@link Table}, read and written by column index.
 */
public interface Row {

    long getIndex();

    Table getTable();

    /**
     * False once the row's table was cleared.
     */
    boolean isAttached();

    String getString(long columnIndex);

    void setString(long columnIndex, String value);

    long getLong(long columnIndex);

    void setLong(long columnIndex, long value);

    boolean isNull(long columnIndex);

    void setNull(long columnIndex);
}
