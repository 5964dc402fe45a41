/*
 * Plain bean for the last prompt date and the prompt count; nothing here checks the date format.
 */
package com.selsavex.android.data.api.home;

/**
 * 升级提示的记录：最近一次提示的日期（yyyy-MM-dd）与累计提示次数。
 */
public class UpgradeBean {

    private String date;
    private int totalCount;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
