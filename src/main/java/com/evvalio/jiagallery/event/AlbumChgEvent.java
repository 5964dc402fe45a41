/*
 * Event payload holding an album id and a boolean flag.
 */
package com.evvalio.jiagallery.event;

public class AlbumChgEvent {
    public boolean flag;
    public String id;
    public AlbumChgEvent(String albumId, boolean flag) {
        this.flag = flag;
        this.id = albumId;
    }
}
