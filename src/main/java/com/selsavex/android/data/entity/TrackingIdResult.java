package com.selsavex.android.data.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The tracking id the server hands out for this install.
 */
public class TrackingIdResult extends BaseResult {

    /**
     * Null until a reply carrying tracking_id has been parsed into this object.
     */
    @JSONField(name = "tracking_id")
    private String trackingId;

    public TrackingIdResult() {
    }

    public String getTrackingId() {
        return trackingId;
    }

    public void setTrackingId(String trackingId) {
        this.trackingId = trackingId;
    }
}
