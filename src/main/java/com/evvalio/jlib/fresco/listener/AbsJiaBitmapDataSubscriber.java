/*
 * Abstract but adds nothing, so subclasses implement both callbacks.
 */
package com.evvalio.jlib.fresco.listener;

public abstract class AbsJiaBitmapDataSubscriber implements JiaDataSubscriberListener {
}
