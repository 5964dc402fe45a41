package com.selsavex.android.data.entity.home;

import com.selsavex.android.data.entity.BaseRecordsResult;

import java.util.List;

/**
 * Paged list of GoldDesignEntity. Not Parcelable, so it is only carried through JSON.
 */
public class GoldDesignResult extends BaseRecordsResult {
    List<GoldDesignEntity> records;

    public List<GoldDesignEntity> getRecords() {
        return records;
    }

    public void setRecords(List<GoldDesignEntity> records) {
        this.records = records;
    }

    /**
     * GoldDesignEntity has no toString of its own, so the records appear as default object
     * strings.
     */
    @Override
    public String toString() {
        return "GoldDesignResult{" +
                "records=" + records +
                '}';
    }
}
