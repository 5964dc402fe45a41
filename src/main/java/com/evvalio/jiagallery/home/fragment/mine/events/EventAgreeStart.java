/*
 * Empty marker type with no fields, so its instances carry no data.
 */
package com.evvalio.jiagallery.home.fragment.mine.events;

public class EventAgreeStart {
}
