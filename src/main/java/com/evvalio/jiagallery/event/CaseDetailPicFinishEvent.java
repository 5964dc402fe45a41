/*
 * Event carrying one public int, kept as given to the constructor.
 */
package com.evvalio.jiagallery.event;

public class CaseDetailPicFinishEvent {
    public int hashCode;
    public CaseDetailPicFinishEvent(int hashCode) {
        this.hashCode = hashCode;
    }
}
