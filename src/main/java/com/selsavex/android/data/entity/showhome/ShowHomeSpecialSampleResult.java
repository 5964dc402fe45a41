/*
 * Holds one page of special cards. fastjson fills records from the JSON key of the same name and
 * leaves it null when the key is absent.
 */
package com.selsavex.android.data.entity.showhome;

import com.selsavex.android.data.entity.BaseResult;

import java.util.List;

/**
 * One page of show-home specials.
 */
public class ShowHomeSpecialSampleResult extends BaseResult {

    private List<ShowHomeSpecialSampleEntity> records;

    public List<ShowHomeSpecialSampleEntity> getRecords() {
        return records;
    }

    public void setRecords(List<ShowHomeSpecialSampleEntity> records) {
        this.records = records;
    }
}
