/*
 * Field-less event; posting it signals by its type alone.
 */
package com.evvalio.jiagallery.event;

/**
 * 通知相册修改
 */

public class AlbumEvent {


    public AlbumEvent() {
    }
}
