/*
 * Declares no fields or methods, so only its type can carry meaning.
 */
package com.evvalio.jiagallery.custommade.events;

public class ActivityFinishEvent {
}
