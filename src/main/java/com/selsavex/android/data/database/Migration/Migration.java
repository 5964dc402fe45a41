/*
 * Upgrades an existing Realm file, one step at a time, to schema version 2, the version that
 * DataBaseUtil configures. Each if block handles one step and then increments version. A file at
 * version 0 therefore passes through both blocks in a single call, and the returned value is 2.
 */
package com.selsavex.android.data.database.Migration;

import com.selsavex.android.data.database.PO.HomeFilterableDataPO;
import com.selsavex.android.data.database.PO.HomeUnfilterableDataPO;
import com.selsavex.android.data.database.PO.TopCommendDataPO;

import io.realm.Realm;
import io.realm.RealmMigration;
import io.realm.internal.ColumnType;
import io.realm.internal.Table;

public class Migration implements RealmMigration {
    @Override
    public long execute(Realm realm, long version) {

        if (version == 0) {
            //初始为0
            Table filterTable = realm.getTable(HomeFilterableDataPO.class);
            filterTable.addColumn(ColumnType.STRING, "appVersion", true);
            Table unfilterTable = realm.getTable(HomeUnfilterableDataPO.class);
            unfilterTable.addColumn(ColumnType.STRING, "appVersion", true);
            // The cached rows are cleared rather than given a value in the new appVersion column.
            filterTable.clear();
            unfilterTable.clear();
            version++;
        }

        if(version==1){
            Table table = realm.getTable(TopCommendDataPO.class);
            table.addColumn(ColumnType.STRING, "currentPrimaryKey", false);
            table.addColumn(ColumnType.STRING, "dataString", false);
            // These match the @PrimaryKey field of TopCommendDataPO. getIndexForProperty supplies
            // the column's position because addSearchIndex takes an index, not a name.
            table.setPrimaryKey("currentPrimaryKey");
            table.addSearchIndex(getIndexForProperty(table,"currentPrimaryKey"));
            table.clear();
            version++;
        }

        return version;
    }

    /**
     * Scans the columns in order and returns the first position whose name matches, or -1 when
     * none does.
     */
    private long getIndexForProperty(Table table,String columnName){
        for (long i = 0; i < table.getColumnCount(); i++) {
            if (table.getColumnName(i).equals(columnName)) {
                return i;
            }
        }
        return -1;
    }

}
