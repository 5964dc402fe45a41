/*
 * A Realm proxy for the TopCommendDataPO model: its getters and setters read and write two string
 * columns of one row in the table "class_TopCommendDataPO". They find those columns through
 * indices that are resolved once into a column-info object. Static methods create the table
 * (initTable) or check an existing one (validateTable), build managed objects from a JSONObject or
 * a JsonReader, and copy objects into a realm. For that copy, copyOrUpdate chooses between update
 * (a row with the same primary key exists) and copy (a new row). equals and hashCode identify an
 * object by realm path, table name and row index, not by its field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TopCommendDataPORealmProxy extends com.selsavex.android.data.database.PO.TopCommendDataPO
    implements RealmObjectProxy {

    /**
     * Resolves the column index of each field in a given table and registers the name-to-index map
     * through setIndicesMap, so other code can look up indices by field name.
     */
    static final class TopCommendDataPOColumnInfo extends ColumnInfo {

        public final long currentPrimaryKeyIndex;
        public final long dataStringIndex;
    
        TopCommendDataPOColumnInfo(String path, Table table) {
            // The initial capacity of 2 matches the two persisted fields.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(2);
            this.currentPrimaryKeyIndex = getValidColumnIndex(path, table, "TopCommendDataPO", "currentPrimaryKey");
            indicesMap.put("currentPrimaryKey", this.currentPrimaryKeyIndex);
            this.dataStringIndex = getValidColumnIndex(path, table, "TopCommendDataPO", "dataString");
            indicesMap.put("dataString", this.dataStringIndex);
    
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Accessors read column positions from here instead of looking columns up by name on every
     * call.
     */
    private final TopCommendDataPOColumnInfo columnInfo;

    /**
     * Lists the field names in the same order as the columns that initTable adds; it is wrapped as
     * unmodifiable so callers cannot change the shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("currentPrimaryKey");
        fieldNames.add("dataString");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    TopCommendDataPORealmProxy(ColumnInfo columnInfo) {
        // The cast throws ClassCastException if any other ColumnInfo subclass is passed in.
        this.columnInfo = (TopCommendDataPOColumnInfo) columnInfo;
    }

    @Override
    @SuppressWarnings("cast")
    public String getCurrentPrimaryKey() {
        // Validity is checked before the row is touched, so a closed realm or a deleted object
        // fails here rather than during the row read.
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.currentPrimaryKeyIndex);
    }

    @Override
    public void setCurrentPrimaryKey(String value) {
        realm.checkIfValid();
        // Both columns are created non-nullable in initTable, so null is rejected before anything
        // is written to the row.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field currentPrimaryKey to null.");
        }
        row.setString(columnInfo.currentPrimaryKeyIndex, (java.lang.String) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String getDataString() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.dataStringIndex);
    }

    @Override
    public void setDataString(String value) {
        realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field dataString to null.");
        }
        row.setString(columnInfo.dataStringIndex, (java.lang.String) value);
    }

    /**
     * The columns are added only when the table does not exist yet; an existing table is returned
     * unchanged and unchecked, because checking its shape is validateTable's job.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_TopCommendDataPO")) {
            Table table = transaction.getTable("class_TopCommendDataPO");
            table.addColumn(ColumnType.STRING, "currentPrimaryKey", false);
            table.addColumn(ColumnType.STRING, "dataString", false);
            // The search index is added before the column is made the primary key, and
            // validateTable later requires both.
            table.addSearchIndex(table.getColumnIndex("currentPrimaryKey"));
            table.setPrimaryKey("currentPrimaryKey");
            return table;
        }
        return transaction.getTable("class_TopCommendDataPO");
    }

    /**
     * The checks run in a fixed order: the table exists, it has exactly two columns, then each
     * field's name, type and nullability, plus the primary key and search index for
     * currentPrimaryKey. The first mismatch throws RealmMigrationNeededException with the realm
     * path; for example, a table with three columns fails at the count check even if both fields
     * are present.
     */
    public static TopCommendDataPOColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_TopCommendDataPO")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The TopCommendDataPO class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_TopCommendDataPO");
        if (table.getColumnCount() != 2) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 2 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // Reading only indices 0 and 1 is enough because the column count was just confirmed to be
        // 2.
        for (long i = 0; i < 2; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // The column info is built here because the nullability checks below need its resolved
        // indices.
        final TopCommendDataPOColumnInfo columnInfo = new TopCommendDataPOColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("currentPrimaryKey")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'currentPrimaryKey' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("currentPrimaryKey") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'currentPrimaryKey' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.currentPrimaryKeyIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'currentPrimaryKey' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'currentPrimaryKey' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // The table's primary-key column index must equal the index of the currentPrimaryKey
        // column, or the schema counts as unmigrated.
        if (table.getPrimaryKey() != table.getColumnIndex("currentPrimaryKey")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'currentPrimaryKey' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("currentPrimaryKey"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'currentPrimaryKey' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("dataString")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'dataString' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("dataString") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'dataString' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.dataStringIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'dataString' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'dataString' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        return columnInfo;
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update true and a non-null key in the JSON, the method looks up an existing row by key
     * and wraps it in a new proxy; otherwise it creates a new object. Only keys present in the
     * JSON are then written, so absent keys leave stored values unchanged. A JSON null reaches the
     * setter, which throws IllegalArgumentException.
     */
    @SuppressWarnings("cast")
    public static com.selsavex.android.data.database.PO.TopCommendDataPO createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        com.selsavex.android.data.database.PO.TopCommendDataPO obj = null;
        if (update) {
            Table table = realm.getTable(com.selsavex.android.data.database.PO.TopCommendDataPO.class);
            long pkColumnIndex = table.getPrimaryKey();
            // org.json's isNull is also true when the key is absent, so a missing key skips the
            // lookup and leads to a new object.
            if (!json.isNull("currentPrimaryKey")) {
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("currentPrimaryKey"));
                if (rowIndex != -1L) {
                    obj = new io.realm.TopCommendDataPORealmProxy(realm.getColumnInfo(com.selsavex.android.data.database.PO.TopCommendDataPO.class));
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            obj = realm.createObject(com.selsavex.android.data.database.PO.TopCommendDataPO.class);
        }
        // On a matched row this writes back the same key string that the row was found by.
        if (json.has("currentPrimaryKey")) {
            if (json.isNull("currentPrimaryKey")) {
                obj.setCurrentPrimaryKey(null);
            } else {
                obj.setCurrentPrimaryKey((String) json.getString("currentPrimaryKey"));
            }
        }
        if (json.has("dataString")) {
            if (json.isNull("dataString")) {
                obj.setDataString(null);
            } else {
                obj.setDataString((String) json.getString("dataString"));
            }
        }
        return obj;
    }

    /**
     * Unlike the JSONObject variant, this always creates a new object and never looks for an
     * existing row with the same key.
     */
    @SuppressWarnings("cast")
    public static com.selsavex.android.data.database.PO.TopCommendDataPO createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        com.selsavex.android.data.database.PO.TopCommendDataPO obj = realm.createObject(com.selsavex.android.data.database.PO.TopCommendDataPO.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("currentPrimaryKey")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before the setter throws, although the exception
                    // still ends the parse.
                    reader.skipValue();
                    obj.setCurrentPrimaryKey(null);
                } else {
                    obj.setCurrentPrimaryKey((String) reader.nextString());
                }
            } else if (name.equals("dataString")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setDataString(null);
                } else {
                    obj.setDataString((String) reader.nextString());
                }
            } else {
                // Unknown names have their values skipped so the reader stays positioned on the
                // next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * Maps a source object to its managed counterpart in the cache. An object already bound to a
     * realm with the same path is returned as is. With update, a stored row that has the same key
     * is updated; if there is none, the method falls back to copy.
     */
    public static com.selsavex.android.data.database.PO.TopCommendDataPO copyOrUpdate(Realm realm, com.selsavex.android.data.database.PO.TopCommendDataPO object, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        com.selsavex.android.data.database.PO.TopCommendDataPO realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(com.selsavex.android.data.database.PO.TopCommendDataPO.class);
            long pkColumnIndex = table.getPrimaryKey();
            // A null key is rejected only on the update path; copy passes the key directly to
            // createObject.
            if (object.getCurrentPrimaryKey() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, object.getCurrentPrimaryKey());
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                realmObject = new io.realm.TopCommendDataPORealmProxy(realm.getColumnInfo(com.selsavex.android.data.database.PO.TopCommendDataPO.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The cache entry is recorded before update runs, which mirrors copy, where the
                // entry is also added before the fields are set.
                cache.put(object, (RealmObjectProxy) realmObject);
            }
        }
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    public static com.selsavex.android.data.database.PO.TopCommendDataPO copy(Realm realm, com.selsavex.android.data.database.PO.TopCommendDataPO newObject, boolean update, Map<RealmObject, RealmObjectProxy> cache) {
        // The row is created with its primary key value, so the key is in place before any other
        // field is written.
        com.selsavex.android.data.database.PO.TopCommendDataPO realmObject = realm.createObject(com.selsavex.android.data.database.PO.TopCommendDataPO.class, newObject.getCurrentPrimaryKey());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // This rewrites the key that createObject has just set, with the same value.
        realmObject.setCurrentPrimaryKey(newObject.getCurrentPrimaryKey());
        realmObject.setDataString(newObject.getDataString());
        return realmObject;
    }

    static com.selsavex.android.data.database.PO.TopCommendDataPO update(Realm realm, com.selsavex.android.data.database.PO.TopCommendDataPO realmObject, com.selsavex.android.data.database.PO.TopCommendDataPO newObject, Map<RealmObject, RealmObjectProxy> cache) {
        // Only dataString is written, because the row was matched by its primary key and that
        // value is already equal.
        realmObject.setDataString(newObject.getDataString());
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object returns a fixed placeholder here, so the getters below, with their
        // validity checks, are never reached on it.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("TopCommendDataPO = [");
        stringBuilder.append("{currentPrimaryKey:");
        stringBuilder.append(getCurrentPrimaryKey());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dataString:");
        stringBuilder.append(getDataString());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // The hash is built from the realm path, the table name and the row index with the usual
        // 31 multiplier, so it matches the identity that equals compares. The long index is folded
        // into an int by XOR of its high and low halves; for example, index 5 gives 5 ^ 0 = 5.
        int result = 17;
        String realmName = realm.getPath();
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        String tableName = row.getTable().getName();
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        long rowIndex = row.getIndex();
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class check means a proxy never equals a plain unmanaged model object, even if
        // both hold the same field values.
        if (o == null || getClass() != o.getClass()) return false;

        TopCommendDataPORealmProxy aTopCommendDataPO = (TopCommendDataPORealmProxy)o;

        String path = realm.getPath();
        String otherPath = aTopCommendDataPO.realm.getPath();
        // The path comparison is null-safe: two null paths count as equal, and a single null does
        // not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;;

        String tableName = row.getTable().getName();
        String otherTableName = aTopCommendDataPO.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The same path, table and row index mean both proxies point to the same stored row,
        // whatever their current field values.
        if (row.getIndex() != aTopCommendDataPO.row.getIndex()) {
            return false;
        }

        return true;
    }

    /**
     * Returns the same table name that initTable and validateTable use.
     */
    public static String getTableName() {
        return "class_TopCommendDataPO";
    }

}
