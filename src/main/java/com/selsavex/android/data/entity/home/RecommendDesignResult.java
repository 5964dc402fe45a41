/*
 * Wraps a list of RecommendDesignBean records on top of BaseRecordsResult. The list is reachable
 * both as a public field and through the getter and setter.
 */
package com.selsavex.android.data.entity.home;

import com.selsavex.android.data.entity.BaseRecordsResult;

import java.util.List;

/**
 * 推荐的设计师数据
 */

public class RecommendDesignResult extends BaseRecordsResult {

    public List<RecommendDesignBean> records;

    public List<RecommendDesignBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecommendDesignBean> records) {
        this.records = records;
    }
}
