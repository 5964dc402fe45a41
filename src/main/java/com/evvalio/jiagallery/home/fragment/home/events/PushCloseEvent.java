/*
 * Empty marker type with no fields, so its instances carry no data.
 */
package com.evvalio.jiagallery.home.fragment.home.events;

public class PushCloseEvent {
}
