/*
 * Wraps a single ShowHomeEntity as an event object, with no EventType attached.
 */
package com.evvalio.jiagallery.showhome.events;

import com.selsavex.android.data.entity.showhome.ShowHomeEntity;

/**
 * showhome eventbus
 */

public class ShowHomeEvent {

    public ShowHomeEntity entity;

    public ShowHomeEvent(ShowHomeEntity entity) {
        this.entity = entity;
    }
}
