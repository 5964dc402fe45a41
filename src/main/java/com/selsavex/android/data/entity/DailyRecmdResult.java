/*
 * Holds a recommendation result on top of the base status and message. It carries an id, a list of
 * PictureInfo records, the recommend date as a string and a has-supported flag.
 */
package com.selsavex.android.data.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class DailyRecmdResult extends BaseResult {

    private int id;

    private List<PictureInfo> records;

    @JSONField(name = "recommend_date")
    private String recommendDate;

    /**
     * If has_supported is absent from the JSON, this flag stays false, just as id stays 0 and
     * records stays null.
     */
    @JSONField(name = "has_supported")
    private boolean hasSupported;

    public DailyRecmdResult() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<PictureInfo> getRecords() {
        return records;
    }

    public void setRecords(List<PictureInfo> records) {
        this.records = records;
    }

    public String getRecommendDate() {
        return recommendDate;
    }

    public void setRecommendDate(String recommendDate) {
        this.recommendDate = recommendDate;
    }

    public boolean isHasSupported() {
        return hasSupported;
    }

    public void setHasSupported(boolean hasSupported) {
        this.hasSupported = hasSupported;
    }
}
