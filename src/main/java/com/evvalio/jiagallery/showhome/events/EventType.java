/*
 * The three kinds of change an event can report: add, delete and update.
 */
package com.evvalio.jiagallery.showhome.events;

public enum EventType {
    ADD,DEL,UPDATE
}
