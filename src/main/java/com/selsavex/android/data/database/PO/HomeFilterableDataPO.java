/*
 * Realm row holding one cached page of filtered home data, keyed by a single string built from
 * type, page index, label list and app version.
 */
package com.selsavex.android.data.database.PO;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class HomeFilterableDataPO extends RealmObject {

    /**
     * HomeDBUtil both writes and looks up rows using this format, so changing it leaves earlier
     * rows unreachable. A null labelIdListJson or appVersion is formatted as the text "null".
     */
    public static String regularKey(int type, int pageIndex, String labelIdListJson,String appVersion) {
        return String.format("type:%d,pageIndex:%d,labelIdListJson:%s,appVersion:%s", type, pageIndex, labelIdListJson,appVersion);
    }

    /**
     * Unique key: DataBaseUtil.addOrUpdate replaces any stored row that has the same value.
     */
    @PrimaryKey
    private String currentPrimaryKey;
    private int pageIndex;
    private int type;
    @Required
    private String filterAbleResultJson;
    @Required
    private String labelIdListJson;
    /**
     * Nullable column; Migration adds it as nullable when it upgrades files from schema version 0.
     */
    private String appVersion;

    public String getCurrentPrimaryKey() {
        return currentPrimaryKey;
    }

    public void setCurrentPrimaryKey(String currentPrimaryKey) {
        this.currentPrimaryKey = currentPrimaryKey;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFilterAbleResultJson() {
        return filterAbleResultJson;
    }

    public void setFilterAbleResultJson(String filterAbleResultJson) {
        this.filterAbleResultJson = filterAbleResultJson;
    }

    public String getLabelIdListJson() {
        return labelIdListJson;
    }

    public void setLabelIdListJson(String labelIdListJson) {
        this.labelIdListJson = labelIdListJson;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
