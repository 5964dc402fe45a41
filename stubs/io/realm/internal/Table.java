// Stand-in for Realm Java 0.84 (io.realm.internal.Table): an in-memory table.
package io.realm.internal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Columns (name, type, nullable, search index), an optional primary key column and rows held in
 * memory. Changing rows needs the writing thread of the owning group; changing columns does not.
 */
public class Table {

    public static final long NO_MATCH = -1;
    public static final long NO_PRIMARY_KEY = -2;

    private final String name;
    private final ImplicitTransaction group;
    private final List<String> columnNames = new ArrayList<>();
    private final List<ColumnType> columnTypes = new ArrayList<>();
    private final List<Boolean> columnNullable = new ArrayList<>();
    private final Set<Long> searchIndexes = new HashSet<>();
    private final List<List<Object>> rows = new ArrayList<>();
    private long primaryKey = NO_PRIMARY_KEY;
    private int generation;

    Table(String name, ImplicitTransaction group) {
        this.name = name;
        this.group = group;
    }

    public String getName() {
        return name;
    }

    // ------------------------------------------------------------------ columns

    /**
     * Adds a column at the end; existing rows get null (nullable) or the type's default.
     */
    public synchronized long addColumn(ColumnType type, String columnName, boolean isNullable) {
        if (columnNames.contains(columnName)) {
            throw new IllegalArgumentException("Column '" + columnName + "' already exists in table " + name);
        }
        columnNames.add(columnName);
        columnTypes.add(type);
        columnNullable.add(isNullable);
        for (List<Object> row : rows) {
            row.add(isNullable ? null : type.getDefaultValue());
        }
        return columnNames.size() - 1;
    }

    public synchronized long getColumnCount() {
        return columnNames.size();
    }

    public synchronized String getColumnName(long columnIndex) {
        return columnNames.get((int) columnIndex);
    }

    /**
     * The index of the column of this name, or -1.
     */
    public synchronized long getColumnIndex(String columnName) {
        return columnNames.indexOf(columnName);
    }

    public synchronized ColumnType getColumnType(long columnIndex) {
        return columnTypes.get((int) columnIndex);
    }

    public synchronized boolean isColumnNullable(long columnIndex) {
        return columnNullable.get((int) columnIndex);
    }

    public synchronized void addSearchIndex(long columnIndex) {
        checkColumn(columnIndex);
        searchIndexes.add(columnIndex);
    }

    public synchronized boolean hasSearchIndex(long columnIndex) {
        return searchIndexes.contains(columnIndex);
    }

    /**
     * Makes the named column the primary key; its present values must be unique.
     */
    public synchronized void setPrimaryKey(String columnName) {
        long columnIndex = getColumnIndex(columnName);
        if (columnIndex == -1) {
            throw new IllegalArgumentException("Field '" + columnName + "' does not exist in table " + name);
        }
        Set<Object> seen = new HashSet<>();
        for (List<Object> row : rows) {
            if (!seen.add(row.get((int) columnIndex))) {
                throw new IllegalArgumentException("Field '" + columnName + "' holds duplicate values and cannot be a primary key.");
            }
        }
        primaryKey = columnIndex;
    }

    /**
     * The primary key column's index, or NO_PRIMARY_KEY.
     */
    public synchronized long getPrimaryKey() {
        return primaryKey;
    }

    public synchronized boolean hasPrimaryKey() {
        return primaryKey != NO_PRIMARY_KEY;
    }

    private void checkColumn(long columnIndex) {
        if (columnIndex < 0 || columnIndex >= columnNames.size()) {
            throw new ArrayIndexOutOfBoundsException("Column index " + columnIndex + " out of range in table " + name);
        }
    }

    // ------------------------------------------------------------------ rows

    public synchronized long size() {
        return rows.size();
    }

    /**
     * Removes every row; rows handed out before no longer work.
     */
    public synchronized void clear() {
        group.checkWritable();
        rows.clear();
        generation++;
    }

    /**
     * Adds a row of default values and returns its index. With a primary key, that default must
     * not be taken yet.
     */
    public synchronized long addEmptyRow() {
        group.checkWritable();
        List<Object> row = newDefaultRow();
        if (primaryKey != NO_PRIMARY_KEY) {
            checkUniquePrimaryKey(row.get((int) primaryKey), -1);
        }
        rows.add(row);
        return rows.size() - 1;
    }

    /**
     * Adds a row with this primary key value and defaults elsewhere; returns its index.
     */
    public synchronized long addEmptyRowWithPrimaryKey(Object primaryKeyValue) {
        group.checkWritable();
        if (primaryKey == NO_PRIMARY_KEY) {
            throw new IllegalStateException(name + " has no primary key defined");
        }
        Object value = normalize(primaryKey, primaryKeyValue);
        if (value == null && !isColumnNullable(primaryKey)) {
            throw new IllegalArgumentException("Primary key value must not be null.");
        }
        checkUniquePrimaryKey(value, -1);
        List<Object> row = newDefaultRow();
        row.set((int) primaryKey, value);
        rows.add(row);
        return rows.size() - 1;
    }

    private List<Object> newDefaultRow() {
        List<Object> row = new ArrayList<>(columnNames.size());
        for (int i = 0; i < columnNames.size(); i++) {
            row.add(columnNullable.get(i) ? null : columnTypes.get(i).getDefaultValue());
        }
        return row;
    }

    private void checkUniquePrimaryKey(Object value, long ownRow) {
        for (int i = 0; i < rows.size(); i++) {
            if (i != ownRow && equalValues(rows.get(i).get((int) primaryKey), value)) {
                throw new IllegalArgumentException("Primary key value already exists: " + value);
            }
        }
    }

    /**
     * Checks the row index here, unlike Realm, where an unchecked row skips the bounds check.
     */
    public synchronized UncheckedRow getUncheckedRow(long rowIndex) {
        if (rowIndex < 0 || rowIndex >= rows.size()) {
            throw new ArrayIndexOutOfBoundsException("Row index " + rowIndex + " out of range in table " + name);
        }
        return new UncheckedRow(this, rowIndex, generation);
    }

    synchronized boolean isRowAttached(long rowIndex, int rowGeneration) {
        return rowGeneration == generation && rowIndex >= 0 && rowIndex < rows.size();
    }

    /**
     * The index of the first row whose String column holds this value, or NO_MATCH.
     */
    public synchronized long findFirstString(long columnIndex, String value) {
        return findFirst(columnIndex, value);
    }

    public synchronized long findFirstLong(long columnIndex, long value) {
        return findFirst(columnIndex, value);
    }

    private long findFirst(long columnIndex, Object value) {
        checkColumn(columnIndex);
        Object wanted = normalize(columnIndex, value);
        for (int i = 0; i < rows.size(); i++) {
            if (equalValues(rows.get(i).get((int) columnIndex), wanted)) {
                return i;
            }
        }
        return NO_MATCH;
    }

    /**
     * The stored value: String, Long, Boolean, Float, Double, Date, byte[] or null.
     */
    public synchronized Object getValue(long columnIndex, long rowIndex) {
        checkColumn(columnIndex);
        return rows.get((int) rowIndex).get((int) columnIndex);
    }

    /**
     * Stores the value (converted to the column's type); null only in nullable columns, and a
     * primary key only when no other row holds it.
     */
    public synchronized void setValue(long columnIndex, long rowIndex, Object value) {
        group.checkWritable();
        checkColumn(columnIndex);
        Object stored = normalize(columnIndex, value);
        if (stored == null && !isColumnNullable(columnIndex)) {
            throw new IllegalArgumentException("Trying to set non-nullable field '" + getColumnName(columnIndex) + "' to null.");
        }
        if (columnIndex == primaryKey) {
            checkUniquePrimaryKey(stored, rowIndex);
        }
        rows.get((int) rowIndex).set((int) columnIndex, stored);
    }

    /**
     * Converts numbers to the column's storage type; other values must already have it.
     */
    private Object normalize(long columnIndex, Object value) {
        if (value == null) {
            return null;
        }
        ColumnType type = columnTypes.get((int) columnIndex);
        if (value instanceof Number) {
            Number number = (Number) value;
            switch (type) {
                case INTEGER:
                    return number.longValue();
                case FLOAT:
                    return number.floatValue();
                case DOUBLE:
                    return number.doubleValue();
                default:
                    break;
            }
        }
        if (!type.getValueClass().isInstance(value)) {
            throw new IllegalArgumentException("Field '" + getColumnName(columnIndex) + "' is of type " + type
                    + ", not " + value.getClass().getSimpleName());
        }
        return value;
    }

    private static boolean equalValues(Object a, Object b) {
        if (a instanceof byte[] && b instanceof byte[]) {
            return Arrays.equals((byte[]) a, (byte[]) b);
        }
        return a == null ? b == null : a.equals(b);
    }
}
