/*
 * An empty class whose instances carry no data, only their type.
 */
package com.evvalio.jiagallery.home.fragment.home.events;

public class RNLoginFreshEvent {
}
