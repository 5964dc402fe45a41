/*
 * Field-less event class; receivers can tell it apart only by its type.
 */
package com.evvalio.jiagallery.home.events;

public class EventProgressHide {
}
