/*
 * Marker event with no fields; its type is the whole message.
 */
package com.evvalio.jiagallery.event;

/**
 * 定位结束
 */
public class LocationEvent {

    public LocationEvent() {

    }
}
