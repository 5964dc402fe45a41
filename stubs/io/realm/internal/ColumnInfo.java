// Stand-in for Realm Java 0.84 (io.realm.internal.ColumnInfo).
package io.realm.internal;

import io.realm.exceptions.RealmMigrationNeededException;

import java.util.Collections;
import java.util.Map;

/**
 * Column positions of one model class in its table, looked up by field name.
 */
public class ColumnInfo {

    private Map<String, Long> indicesMap = Collections.emptyMap();

    /**
     * The index of the column, or a RealmMigrationNeededException when the table lacks it.
     */
    protected final long getValidColumnIndex(String realmPath, Table table, String className, String columnName) {
        long columnIndex = table.getColumnIndex(columnName);
        if (columnIndex == -1) {
            throw new RealmMigrationNeededException(realmPath,
                    "Field '" + columnName + "' not found for type " + className);
        }
        return columnIndex;
    }

    public Map<String, Long> getIndicesMap() {
        return indicesMap;
    }

    protected final void setIndicesMap(Map<String, Long> indicesMap) {
        this.indicesMap = Collections.unmodifiableMap(indicesMap);
    }
}
