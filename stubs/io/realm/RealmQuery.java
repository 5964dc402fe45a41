// Stand-in for Realm Java 0.84 (io.realm.RealmQuery).
package io.realm;

import io.realm.internal.ColumnType;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Equality conditions on fields of one model class, all of which a found object meets.
 */
public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private final Table table;
    private final List<long[]> columns = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        this.table = realm.getTable(clazz);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addCondition(fieldName, ColumnType.STRING, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return addCondition(fieldName, ColumnType.INTEGER, value == null ? null : value.longValue());
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return addCondition(fieldName, ColumnType.INTEGER, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Double value) {
        return addCondition(fieldName, ColumnType.DOUBLE, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Float value) {
        return addCondition(fieldName, ColumnType.FLOAT, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return addCondition(fieldName, ColumnType.BOOLEAN, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Date value) {
        return addCondition(fieldName, ColumnType.DATE, value);
    }

    /**
     * The field must exist and be of the value's type.
     */
    private RealmQuery<E> addCondition(String fieldName, ColumnType type, Object value) {
        realm.checkIfValid();
        // A field name is looked up only as a column of this class's own table, so a dotted name
        // across a link fails here with "does not exist". Realm accepts such link queries.
        long columnIndex = table.getColumnIndex(fieldName);
        if (columnIndex == -1) {
            throw new IllegalArgumentException(String.format("Field '%s' does not exist.", fieldName));
        }
        if (table.getColumnType(columnIndex) != type) {
            throw new IllegalArgumentException(String.format("Field '%s': type mismatch. Was %s, expected %s.",
                    fieldName, type, table.getColumnType(columnIndex)));
        }
        columns.add(new long[]{columnIndex});
        values.add(value);
        return this;
    }

    public RealmResults<E> findAll() {
        realm.checkIfValid();
        List<E> found = new ArrayList<>();
        long size = table.size();
        for (long rowIndex = 0; rowIndex < size; rowIndex++) {
            if (matches(rowIndex)) {
                found.add(realm.getManagedObject(clazz, rowIndex));
            }
        }
        // The results are a list copied when findAll runs, so they don't follow later changes to
        // the table. Realm's RealmResults update as the data changes.
        return new RealmResults<>(realm, found);
    }

    /**
     * The first object in table order that meets the conditions, or null.
     */
    public E findFirst() {
        realm.checkIfValid();
        long size = table.size();
        for (long rowIndex = 0; rowIndex < size; rowIndex++) {
            if (matches(rowIndex)) {
                return realm.getManagedObject(clazz, rowIndex);
            }
        }
        return null;
    }

    private boolean matches(long rowIndex) {
        for (int i = 0; i < columns.size(); i++) {
            Object stored = table.getValue(columns.get(i)[0], rowIndex);
            Object wanted = values.get(i);
            if (stored == null ? wanted != null : !stored.equals(wanted)) {
                return false;
            }
        }
        return true;
    }
}
