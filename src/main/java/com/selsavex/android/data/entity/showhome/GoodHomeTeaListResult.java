/*
 * Holds one page of good-home-tea entries. fastjson fills records from the JSON key records and
 * leaves it null when the key is missing.
 */
package com.selsavex.android.data.entity.showhome;

import com.selsavex.android.data.entity.BaseResult;

import java.util.List;

/**
 * One page of good-home-tea entries.
 */
public class GoodHomeTeaListResult extends BaseResult {

    private List<GoodHomeTeaEntity> records;

    public List<GoodHomeTeaEntity> getRecords() {
        return records;
    }

    public void setRecords(List<GoodHomeTeaEntity> records) {
        this.records = records;
    }
}
