/*
 * Event carrying one public int, stored exactly as passed.
 */
package com.evvalio.jiagallery.event;

public class CaseDetailFinishEvent {
    public int hashCode;
    public CaseDetailFinishEvent(int hashCode) {
        this.hashCode = hashCode;
    }
}
