/*
 * Event carrying one integer follow type, set by its constructor.
 */
package com.evvalio.jiagallery.designer.event;

public class FollowEvent {
    public int followType= -1;
    public FollowEvent(int type){
        this.followType=type;
    }
}
