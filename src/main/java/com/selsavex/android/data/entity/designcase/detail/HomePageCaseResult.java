/*
 * Adds one page of case cards, under the JSON key records, to the shared BaseResult reply fields.
 */
package com.selsavex.android.data.entity.designcase.detail;

import com.selsavex.android.data.entity.BaseResult;

import java.util.ArrayList;

/**
 * One page of a user's design cases.
 */
public class HomePageCaseResult extends BaseResult {

    /**
     * Null when the reply has no records key.
     */
    private ArrayList<HomePageCase> records;

    public ArrayList<HomePageCase> getRecords() {
        return records;
    }

    public void setRecords(ArrayList<HomePageCase> records) {
        this.records = records;
    }
}
