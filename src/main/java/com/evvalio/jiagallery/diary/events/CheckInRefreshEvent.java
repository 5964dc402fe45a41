/*
 * Carries an id string in a mutable field that is set after construction.
 */
package com.evvalio.jiagallery.diary.events;

public class CheckInRefreshEvent {

    String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
