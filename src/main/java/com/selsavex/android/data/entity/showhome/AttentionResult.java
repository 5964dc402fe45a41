package com.selsavex.android.data.entity.showhome;

import com.selsavex.android.data.entity.BaseRecordsResult;

import java.util.List;

/**
 * Paged list of followed-content items; not Parcelable itself beyond what the base class provides.
 */
public class AttentionResult extends BaseRecordsResult {

    List<AttenionEntity> records;

    public List<AttenionEntity> getRecords() {
        return records;
    }

    public void setRecords(List<AttenionEntity> records) {
        this.records = records;
    }
}
