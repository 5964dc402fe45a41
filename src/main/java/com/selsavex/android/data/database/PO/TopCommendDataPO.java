/*
 * Realm row storing one cached string for each type, where HomeDBUtil uses the type's decimal
 * string as the primary key.
 */
package com.selsavex.android.data.database.PO;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class TopCommendDataPO extends RealmObject{

    @PrimaryKey
    private String currentPrimaryKey;
    /**
     * Non-null; Migration creates this column as non-nullable.
     */
    @Required
    private String dataString;


    public String getCurrentPrimaryKey() {
        return currentPrimaryKey;
    }

    public void setCurrentPrimaryKey(String currentPrimaryKey) {
        this.currentPrimaryKey = currentPrimaryKey;
    }

    public String getDataString() {
        return dataString;
    }

    public void setDataString(String dataString) {
        this.dataString = dataString;
    }
}
