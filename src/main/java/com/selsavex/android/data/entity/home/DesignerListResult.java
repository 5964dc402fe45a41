package com.selsavex.android.data.entity.home;

import java.util.List;

/**
 * Plain holder for designer records. It is not Parcelable, unlike its sibling results.
 */
public class DesignerListResult {
    public List<ItemDesignerRecmd> records;

    public List<ItemDesignerRecmd> getRecords() {
        return records;
    }

    public void setRecords(List<ItemDesignerRecmd> records) {
        this.records = records;
    }
}
