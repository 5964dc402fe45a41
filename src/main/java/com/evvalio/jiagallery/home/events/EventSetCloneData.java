/*
 * Event payload wrapping one FilterResult, given at construction and readable or replaceable
 * through getResule and setResule.
 */
package com.evvalio.jiagallery.home.events;

import com.selsavex.android.data.entity.home.FilterResult;

public class EventSetCloneData {
    FilterResult resule;

    public EventSetCloneData(FilterResult resule) {
        this.resule = resule;
    }

    public FilterResult getResule() {
        return resule;
    }

    public void setResule(FilterResult resule) {
        this.resule = resule;
    }
}
