/*
 * Backs HomeFilterableDataPO with a Realm table row. Each accessor first checks that the owning
 * realm is still usable, then reads or writes one column of the inherited row through indices
 * cached in HomeFilterableDataPOColumnInfo. The static methods manage the
 * class_HomeFilterableDataPO table: initTable creates its six columns, and validateTable checks an
 * existing file and builds the column-index holder that the proxy constructor takes. Objects enter
 * the table from a JSONObject, from a streaming JsonReader, or by copying a plain instance through
 * copyOrUpdate, which either updates the row whose currentPrimaryKey matches or copies into a new
 * row. Identity for equals and hashCode comes from realm path, table name and row index, never
 * from field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.selsavex.android.data.database.PO.HomeFilterableDataPO;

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

public class HomeFilterableDataPORealmProxy extends HomeFilterableDataPO
        implements RealmObjectProxy {

    /**
     * Resolves each field's column position once, by name, so accessors work with numeric indices
     * instead of looking up names on every call. Each index is found through the inherited
     * getValidColumnIndex and also recorded in a name-to-index map handed to setIndicesMap, so the
     * same six positions are reachable both as fields and by name.
     */
    static final class HomeFilterableDataPOColumnInfo extends ColumnInfo {

        /**
         * Final, so these positions are fixed for the life of this holder.
         */
        public final long currentPrimaryKeyIndex;
        public final long pageIndexIndex;
        public final long typeIndex;
        public final long labelIdListJsonIndex;
        public final long filterAbleResultJsonIndex;
        public final long appVersionIndex;

        HomeFilterableDataPOColumnInfo(String path, Table table) {
            // Sized for the six entries registered below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(6);
            this.currentPrimaryKeyIndex = getValidColumnIndex(path, table, "HomeFilterableDataPO", "currentPrimaryKey");
            indicesMap.put("currentPrimaryKey", this.currentPrimaryKeyIndex);

            this.pageIndexIndex = getValidColumnIndex(path, table, "HomeFilterableDataPO", "pageIndex");
            indicesMap.put("pageIndex", this.pageIndexIndex);

            this.typeIndex = getValidColumnIndex(path, table, "HomeFilterableDataPO", "type");
            indicesMap.put("type", this.typeIndex);

            this.labelIdListJsonIndex = getValidColumnIndex(path, table, "HomeFilterableDataPO", "labelIdListJson");
            indicesMap.put("labelIdListJson", this.labelIdListJsonIndex);

            this.filterAbleResultJsonIndex = getValidColumnIndex(path, table, "HomeFilterableDataPO", "filterAbleResultJson");
            indicesMap.put("filterAbleResultJson", this.filterAbleResultJsonIndex);

            this.appVersionIndex = getValidColumnIndex(path, table, "HomeFilterableDataPO", "appVersion");
            indicesMap.put("appVersion", this.appVersionIndex);

            // Called only after all six entries are in the map.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Column positions used by every accessor; cast from the ColumnInfo given to the constructor,
     * so passing any other ColumnInfo subclass fails there with ClassCastException.
     */
    private final HomeFilterableDataPOColumnInfo columnInfo;

    /**
     * Field names in the same order as the columns initTable creates; wrapped unmodifiable so
     * callers of getFieldNames cannot alter the shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("currentPrimaryKey");
        fieldNames.add("pageIndex");
        fieldNames.add("type");
        fieldNames.add("labelIdListJson");
        fieldNames.add("filterAbleResultJson");
        fieldNames.add("appVersion");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Sets neither realm nor row; copyOrUpdate and createOrUpdateUsingJsonObject assign both right
     * after construction, before any accessor uses them.
     */
    HomeFilterableDataPORealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (HomeFilterableDataPOColumnInfo) columnInfo;
    }

    /**
     * checkIfValid runs before each read so an unusable realm fails before the row is touched.
     */
    @Override
    public String getCurrentPrimaryKey() {
        realm.checkIfValid();
        return row.getString(columnInfo.currentPrimaryKeyIndex);
    }

    /**
     * Null is rejected here because the column is created non-nullable; the JSON importers rely on
     * this to turn a null key into IllegalArgumentException.
     */
    @Override
    public void setCurrentPrimaryKey(String value) {
        realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field currentPrimaryKey to null.");
        }
        row.setString(columnInfo.currentPrimaryKeyIndex, value);
    }

    /**
     * Stored as a 64-bit integer; the cast keeps only the low 32 bits, so a stored 4294967297
     * would read back as 1.
     */
    @Override
    public int getPageIndex() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.pageIndexIndex);
    }

    /**
     * The int widens to long on write, so every int round-trips unchanged through getPageIndex.
     */
    @Override
    public void setPageIndex(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.pageIndexIndex, value);
    }

    /**
     * Same int-in-long storage and narrowing cast as pageIndex.
     */
    @Override
    public int getType() {
        realm.checkIfValid();
        return (int) row.getLong(columnInfo.typeIndex);
    }

    @Override
    public void setType(int value) {
        realm.checkIfValid();
        row.setLong(columnInfo.typeIndex, value);
    }

    @Override
    public String getLabelIdListJson() {
        realm.checkIfValid();
        return row.getString(columnInfo.labelIdListJsonIndex);
    }

    /**
     * labelIdListJson is a non-nullable column, so null is refused before any write.
     */
    @Override
    public void setLabelIdListJson(String value) {
        realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field labelIdListJson to null.");
        }
        row.setString(columnInfo.labelIdListJsonIndex, value);
    }

    @Override
    public String getFilterAbleResultJson() {
        realm.checkIfValid();
        return row.getString(columnInfo.filterAbleResultJsonIndex);
    }

    /**
     * Non-nullable like labelIdListJson; null throws instead of storing an empty value.
     */
    @Override
    public void setFilterAbleResultJson(String value) {
        realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field filterAbleResultJson to null.");
        }
        row.setString(columnInfo.filterAbleResultJsonIndex, value);
    }

    /**
     * Can return null, as appVersion is the one nullable column.
     */
    @Override
    public String getAppVersion() {
        realm.checkIfValid();
        return row.getString(columnInfo.appVersionIndex);
    }

    /**
     * The only setter that accepts null: it clears the cell with setNull, and the early return
     * keeps setString from ever receiving null.
     */
    @Override
    public void setAppVersion(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.appVersionIndex);
            return;
        }
        row.setString(columnInfo.appVersionIndex, value);
    }

    /**
     * Creates the table only when it is absent; an existing table is returned as is with no column
     * check, which is validateTable's job. The last addColumn argument marks nullability, so
     * appVersion is the only column that accepts null.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_HomeFilterableDataPO")) {
            Table table = transaction.getTable("class_HomeFilterableDataPO");
            table.addColumn(ColumnType.STRING, "currentPrimaryKey", false);
            table.addColumn(ColumnType.INTEGER, "pageIndex", false);
            table.addColumn(ColumnType.INTEGER, "type", false);
            table.addColumn(ColumnType.STRING, "labelIdListJson", false);
            table.addColumn(ColumnType.STRING, "filterAbleResultJson", false);
            table.addColumn(ColumnType.STRING, "appVersion", true);
            // validateTable later requires both this search index and the primary key on
            // currentPrimaryKey.
            table.addSearchIndex(table.getColumnIndex("currentPrimaryKey"));
            table.setPrimaryKey("currentPrimaryKey");
            return table;
        }
        return transaction.getTable("class_HomeFilterableDataPO");
    }

    /**
     * Checks run in a fixed order and stop at the first mismatch with
     * RealmMigrationNeededException carrying the file path: table presence, exact column count,
     * then for each field its presence, type and nullability, plus primary key and search index
     * for currentPrimaryKey. Returns the index holder the proxy constructor needs.
     */
    public static HomeFilterableDataPOColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_HomeFilterableDataPO")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The HomeFilterableDataPO class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_HomeFilterableDataPO");
        // An extra column fails just like a missing one, since the count must be exactly 6.
        if (table.getColumnCount() != 6) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 6 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // Reads only columns 0 to 5, which the count check has made valid; keying by name lets the
        // checks below ignore column order.
        for (long i = 0; i < 6; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because nullability is tested through its indices.
        final HomeFilterableDataPOColumnInfo columnInfo = new HomeFilterableDataPOColumnInfo(transaction.getPath(), table);

        if (!columnTypes.containsKey("currentPrimaryKey")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'currentPrimaryKey' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("currentPrimaryKey") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'currentPrimaryKey' in existing Realm file.");
        }
        // The primary key column must not accept null, matching setCurrentPrimaryKey's refusal of
        // null.
        if (table.isColumnNullable(columnInfo.currentPrimaryKeyIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'currentPrimaryKey' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'currentPrimaryKey' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        // getPrimaryKey yields a column index, compared with the index of the column named
        // currentPrimaryKey.
        if (table.getPrimaryKey() != table.getColumnIndex("currentPrimaryKey")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'currentPrimaryKey' in existing Realm file. Add @PrimaryKey.");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("currentPrimaryKey"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'currentPrimaryKey' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("pageIndex")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'pageIndex' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("pageIndex") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'pageIndex' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.pageIndexIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'pageIndex' does support null values in the existing Realm file. Use corresponding boxed type for field 'pageIndex' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("type")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'type' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("type") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'type' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.typeIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'type' does support null values in the existing Realm file. Use corresponding boxed type for field 'type' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("labelIdListJson")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'labelIdListJson' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("labelIdListJson") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'labelIdListJson' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.labelIdListJsonIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'labelIdListJson' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'labelIdListJson' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("filterAbleResultJson")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'filterAbleResultJson' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("filterAbleResultJson") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'filterAbleResultJson' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.filterAbleResultJsonIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'filterAbleResultJson' does support null values in the existing Realm file. Remove @Required or @PrimaryKey from field 'filterAbleResultJson' or migrate using io.realm.internal.Table.convertColumnToNotNullable().");
        }
        if (!columnTypes.containsKey("appVersion")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'appVersion' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("appVersion") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'appVersion' in existing Realm file.");
        }
        // The reverse of the other nullability checks: appVersion must be nullable, matching the
        // setNull path in setAppVersion.
        if (!table.isColumnNullable(columnInfo.appVersionIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'appVersion' is required. Either set @Required to field 'appVersion' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        return columnInfo;
    }

    /**
     * Returns the shared unmodifiable list built in the static block.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update set and a non-null key in the JSON, the row already holding that key is wrapped
     * in a new proxy and overwritten; otherwise a new object is created. Only keys present in the
     * JSON are written, so absent fields keep their current values; for example update true with
     * {currentPrimaryKey:a, type:2} on an existing row a changes only type.
     */
    public static HomeFilterableDataPO createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        HomeFilterableDataPO obj = null;
        if (update) {
            Table table = realm.getTable(HomeFilterableDataPO.class);
            long pkColumnIndex = table.getPrimaryKey();
            // isNull is true for a missing key as well as a JSON null, so either case skips the
            // lookup and leads to a new object.
            if (!json.isNull("currentPrimaryKey")) {
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("currentPrimaryKey"));
                // findFirstString returns -1 when no row holds the key, leaving obj null so a new
                // object is created below.
                if (rowIndex != -1L) {
                    final HomeFilterableDataPO cachedRealmObject = new HomeFilterableDataPORealmProxy(realm.getColumnInfo(HomeFilterableDataPO.class));
                    cachedRealmObject.realm = realm;
                    cachedRealmObject.row = table.getUncheckedRow(rowIndex);
                    obj = cachedRealmObject;
                }
            }
        }
        if (obj == null) {
            obj = realm.createObject(HomeFilterableDataPO.class);
        }
        if (json.has("currentPrimaryKey")) {
            if (json.isNull("currentPrimaryKey")) {
                // Handing null to the setter throws IllegalArgumentException, since
                // currentPrimaryKey is non-nullable.
                obj.setCurrentPrimaryKey(null);
            } else {
                obj.setCurrentPrimaryKey((String) json.getString("currentPrimaryKey"));
            }
        }
        if (json.has("pageIndex")) {
            if (json.isNull("pageIndex")) {
                // An int field cannot hold null, so a JSON null throws instead of defaulting to
                // zero.
                throw new IllegalArgumentException("Trying to set non-nullable field pageIndex to null.");
            } else {
                // A value getInt cannot convert raises JSONException out of this method.
                obj.setPageIndex((int) json.getInt("pageIndex"));
            }
        }
        if (json.has("type")) {
            if (json.isNull("type")) {
                throw new IllegalArgumentException("Trying to set non-nullable field type to null.");
            } else {
                obj.setType((int) json.getInt("type"));
            }
        }
        if (json.has("labelIdListJson")) {
            if (json.isNull("labelIdListJson")) {
                obj.setLabelIdListJson(null);
            } else {
                obj.setLabelIdListJson((String) json.getString("labelIdListJson"));
            }
        }
        if (json.has("filterAbleResultJson")) {
            if (json.isNull("filterAbleResultJson")) {
                obj.setFilterAbleResultJson(null);
            } else {
                obj.setFilterAbleResultJson((String) json.getString("filterAbleResultJson"));
            }
        }
        if (json.has("appVersion")) {
            if (json.isNull("appVersion")) {
                // appVersion alone turns a JSON null into a cleared column.
                obj.setAppVersion(null);
            } else {
                obj.setAppVersion((String) json.getString("appVersion"));
            }
        }
        return obj;
    }

    /**
     * Inserts a new object before reading anything and never looks up an existing row. Fields are
     * applied in stream order, so a name repeated in the JSON ends with its last value, and
     * unknown names are skipped.
     */
    public static HomeFilterableDataPO createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        HomeFilterableDataPO obj = realm.createObject(HomeFilterableDataPO.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("currentPrimaryKey")) {
                // peek detects null without consuming it; skipValue then consumes the null so the
                // reader stays positioned on the next name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setCurrentPrimaryKey(null);
                } else {
                    obj.setCurrentPrimaryKey((String) reader.nextString());
                }
            } else if (name.equals("pageIndex")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // The null is consumed before throwing, but the exception still ends the whole
                    // import.
                    throw new IllegalArgumentException("Trying to set non-nullable field pageIndex to null.");
                } else {
                    obj.setPageIndex((int) reader.nextInt());
                }
            } else if (name.equals("type")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field type to null.");
                } else {
                    obj.setType((int) reader.nextInt());
                }
            } else if (name.equals("labelIdListJson")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setLabelIdListJson(null);
                } else {
                    obj.setLabelIdListJson((String) reader.nextString());
                }
            } else if (name.equals("filterAbleResultJson")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setFilterAbleResultJson(null);
                } else {
                    obj.setFilterAbleResultJson((String) reader.nextString());
                }
            } else if (name.equals("appVersion")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setAppVersion(null);
                } else {
                    obj.setAppVersion((String) reader.nextString());
                }
            } else {
                // Unrecognised keys are consumed whole, including nested objects or arrays, so
                // extra JSON fields do not break parsing.
                reader.skipValue();
            }
        }
        // Consumes the closing brace of the object opened by beginObject above.
        reader.endObject();
        return obj;
    }

    /**
     * Returns the argument untouched when it already belongs to a realm at the same path. With
     * update set, the primary key decides between updating the matching row and copying into a new
     * one; without update, copy is used directly. The cache maps each source object to the managed
     * proxy that now stands for it.
     */
    public static HomeFilterableDataPO copyOrUpdate(Realm realm, HomeFilterableDataPO object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        HomeFilterableDataPO realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(HomeFilterableDataPO.class);
            long pkColumnIndex = table.getPrimaryKey();
            // A null key is rejected before the lookup runs.
            if (object.getCurrentPrimaryKey() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, object.getCurrentPrimaryKey());
            // No matching row: canUpdate drops to false so the call falls through to copy, while
            // the original update flag is still passed along.
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                realmObject = new HomeFilterableDataPORealmProxy(realm.getColumnInfo(HomeFilterableDataPO.class));
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // Cached before update runs, mapping the source object to the proxy that wraps the
                // existing row.
                cache.put(object, (RealmObjectProxy) realmObject);
            }
        }
        return canUpdate ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates the row with the source's primary key supplied up front, then writes every field
     * from the source. The cache entry is added before the field writes.
     */
    public static HomeFilterableDataPO copy(Realm realm, HomeFilterableDataPO newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        HomeFilterableDataPO realmObject = realm.createObject(HomeFilterableDataPO.class, newObject.getCurrentPrimaryKey());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // The key is written again through the accessor, with the same value given to
        // createObject.
        realmObject.setCurrentPrimaryKey(newObject.getCurrentPrimaryKey());
        realmObject.setPageIndex(newObject.getPageIndex());
        realmObject.setType(newObject.getType());
        realmObject.setLabelIdListJson(newObject.getLabelIdListJson());
        realmObject.setFilterAbleResultJson(newObject.getFilterAbleResultJson());
        // appVersion may be null here; its setter turns that into setNull rather than throwing.
        realmObject.setAppVersion(newObject.getAppVersion());
        return realmObject;
    }

    /**
     * Overwrites every field except currentPrimaryKey, which already equals the source's key
     * because the row was found by that key.
     */
    static HomeFilterableDataPO update(Realm realm, HomeFilterableDataPO realmObject, HomeFilterableDataPO newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setPageIndex(newObject.getPageIndex());
        realmObject.setType(newObject.getType());
        realmObject.setLabelIdListJson(newObject.getLabelIdListJson());
        realmObject.setFilterAbleResultJson(newObject.getFilterAbleResultJson());
        realmObject.setAppVersion(newObject.getAppVersion());
        return realmObject;
    }

    /**
     * Returns a fixed marker for an invalid object instead of reading its row. For key a, page 0
     * and type 1 the text begins HomeFilterableDataPO =
     * [{currentPrimaryKey:a},{pageIndex:0},{type:1}, and ends with the appVersion entry and a
     * closing bracket.
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("HomeFilterableDataPO = [");
        stringBuilder.append("{currentPrimaryKey:");
        stringBuilder.append(getCurrentPrimaryKey());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pageIndex:");
        stringBuilder.append(getPageIndex());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(getType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{labelIdListJson:");
        stringBuilder.append(getLabelIdListJson());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{filterAbleResultJson:");
        stringBuilder.append(getFilterAbleResultJson());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{appVersion:");
        // appVersion is the only field that can be null and is then printed as the text null.
        stringBuilder.append(getAppVersion() != null ? getAppVersion() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Combines realm path, table name and row index with the 17 and 31 scheme, matching what
     * equals compares. The long row index is folded by XOR of its high and low halves; index 5
     * gives 5 ^ 0 = 5. Field values play no part, so editing fields leaves the hash unchanged.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they view the same row: same realm path, same table name and same
     * row index. The getClass comparison means a plain HomeFilterableDataPO never equals a proxy,
     * even with identical values.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HomeFilterableDataPORealmProxy otherProxy = (HomeFilterableDataPORealmProxy)o;

        String path = realm.getPath();
        String otherPath = otherProxy.realm.getPath();
        // Null-aware comparison: two null paths count as equal, and null against non-null does
        // not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = otherProxy.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row index is compared last, once path and table are known to match.
        if (row.getIndex() != otherProxy.row.getIndex()) return false;

        return true;
    }

    /**
     * Matches the literal used by initTable and validateTable.
     */
    public static String getTableName() {
        return "class_HomeFilterableDataPO";
    }

}
