/*
 * Empty event; receivers act on its type, not on any data.
 */
package com.evvalio.jiagallery.event;

/**
 * 所在城市改变
 */

public class GeoChangedEvent {

    public GeoChangedEvent() {
    }
}
