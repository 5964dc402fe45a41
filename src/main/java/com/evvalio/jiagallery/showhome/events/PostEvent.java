/*
 * Pairs an EventType with a ShowHomeEntity; BaseOwnerFragment reloads its first page on any
 * PostEvent, whatever its fields hold.
 */
package com.evvalio.jiagallery.showhome.events;

import com.selsavex.android.data.entity.showhome.ShowHomeEntity;

/**
 * showhome eventbus
 */

public class PostEvent {
    public EventType type;
    public ShowHomeEntity entity;

    public PostEvent(EventType type, ShowHomeEntity entity) {
        this.type = type;
        this.entity = entity;
    }
}
