package com.selsavex.android.data.entity.home;

import com.selsavex.android.data.entity.BaseRecordsResult;

import java.util.List;

/**
 * Paged list of style labels, carried through JSON only.
 */
public class HomeStyleLabelResult extends BaseRecordsResult {

    List<HomeStyleLabelBean> records;

    public List<HomeStyleLabelBean> getRecords() {
        return records;
    }

    public void setRecords(List<HomeStyleLabelBean> records) {
        this.records = records;
    }
}
