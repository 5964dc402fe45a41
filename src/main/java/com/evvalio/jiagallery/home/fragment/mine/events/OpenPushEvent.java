/*
 * An empty class: an instance carries nothing but its type.
 */
package com.evvalio.jiagallery.home.fragment.mine.events;

public class OpenPushEvent {
}
