/*
 * Holds one page of show-home search results with its page index and the total over all pages.
 * fastjson maps page_index and total_records, while records matches by name.
 */
package com.selsavex.android.data.entity.showhome;

import com.alibaba.fastjson.annotation.JSONField;
import com.selsavex.android.data.entity.BaseResult;

import java.util.ArrayList;

/**
 * One page of show-homes.
 */
public class ShowHomeSearchResult extends BaseResult {

    @JSONField(name = "page_index")
    private int pageIndex;

    @JSONField(name = "total_records")
    private int totalRecords;

    /**
     * Declared as ArrayList rather than List, so callers get that concrete type. It is null when
     * the key is absent.
     */
    private ArrayList<ShowHomeEntity> records;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }

    public ArrayList<ShowHomeEntity> getRecords() {
        return records;
    }

    public void setRecords(ArrayList<ShowHomeEntity> records) {
        this.records = records;
    }
}
