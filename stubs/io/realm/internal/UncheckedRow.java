// Stand-in for Realm Java 0.84 (io.realm.internal.UncheckedRow): a row of the in-memory Table.
package io.realm.internal;

/**
 * A row of an in-memory {@link Table}; it stays tied to its table until the table is cleared.
 */
public class UncheckedRow implements Row {

    private final Table table;
    private final long index;
    private final int generation;

    UncheckedRow(Table table, long index, int generation) {
        this.table = table;
        this.index = index;
        this.generation = generation;
    }

    @Override
    public long getIndex() {
        return index;
    }

    @Override
    public Table getTable() {
        return table;
    }

    @Override
    public boolean isAttached() {
        return table.isRowAttached(index, generation);
    }

    /**
     * Each accessor below throws IllegalStateException once the row is detached in this stub;
     * Realm's own UncheckedRow does no such check and leaves checking to CheckedRow.
     */
    private void checkAttached() {
        if (!isAttached()) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
        }
    }

    @Override
    public String getString(long columnIndex) {
        checkAttached();
        Object value = table.getValue(columnIndex, index);
        return value == null ? null : (String) value;
    }

    @Override
    public void setString(long columnIndex, String value) {
        checkAttached();
        table.setValue(columnIndex, index, value);
    }

    @Override
    public long getLong(long columnIndex) {
        checkAttached();
        Object value = table.getValue(columnIndex, index);
        return value == null ? 0L : ((Number) value).longValue();
    }

    @Override
    public void setLong(long columnIndex, long value) {
        checkAttached();
        table.setValue(columnIndex, index, value);
    }

    @Override
    public boolean isNull(long columnIndex) {
        checkAttached();
        return table.getValue(columnIndex, index) == null;
    }

    @Override
    public void setNull(long columnIndex) {
        checkAttached();
        table.setValue(columnIndex, index, null);
    }
}
