/*
 * Extends BaseRecordsResult with a records list of WholeHouseDiaryBean entries, with accessors
 * that fastjson uses to bind it.
 */
package com.selsavex.android.data.entity.diary;

import com.selsavex.android.data.entity.BaseRecordsResult;

import java.util.List;

public class WholeHouseDiaryResult extends BaseRecordsResult {
    List<WholeHouseDiaryBean> records;

    public List<WholeHouseDiaryBean> getRecords() {
        return records;
    }

    public void setRecords(List<WholeHouseDiaryBean> records) {
        this.records = records;
    }
}
