/*
 * Holds the hot search words of one reply. fastjson fills records from the JSON key of the same
 * name and leaves it null when the key is absent.
 */
package com.selsavex.android.data.entity.search;

import com.selsavex.android.data.entity.BaseResult;

import java.util.List;

/**
 * The hot search words.
 */
public class HotSearchResult extends BaseResult {

    private List<String> records;

    public List<String> getRecords() {
        return records;
    }

    public void setRecords(List<String> records) {
        this.records = records;
    }
}
