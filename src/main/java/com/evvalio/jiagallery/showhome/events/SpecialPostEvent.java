/*
 * Carries no data, so only its class tells subscribers anything.
 */
package com.evvalio.jiagallery.showhome.events;

public class SpecialPostEvent {
}
