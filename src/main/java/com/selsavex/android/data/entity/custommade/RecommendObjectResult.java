/*
 * Holds a list of RecommendObjectBean records on top of the fields inherited from
 * BaseRecordsResult, with a plain getter and setter for the list.
 */
package com.selsavex.android.data.entity.custommade;

import com.selsavex.android.data.entity.BaseRecordsResult;

import java.util.List;

public class RecommendObjectResult extends BaseRecordsResult {

    List<RecommendObjectBean> records;

    public List<RecommendObjectBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecommendObjectBean> records) {
        this.records = records;
    }
}
