/*
 * Holds the sentinel int -1 and the field name that the home cache rows use as their primary key.
 */
package com.selsavex.android.data.database.Constant;

public class ColumnConstant {

    public static final int NULL_COLUMN_INT = -1;

    public static final class HomeDataPO{
        public static String CURRENT_PRIMARY_KEY = "currentPrimaryKey";
    }

}
