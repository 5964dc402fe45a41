/*
 * Event holding a single int value, set by the constructor.
 */
package com.evvalio.jiagallery.event;

public class CommentEvent {
    public  int commentHashCode;
    public CommentEvent(int commentHashCode) {
        this.commentHashCode = commentHashCode;
    }
}
