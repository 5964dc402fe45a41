/*
 * Immutable event naming the page class that opened the share panel, sent when a platform in that
 * panel is tapped.
 */
package com.evvalio.jiagallery.share.events;

/**
 * 在分享页点了某个分享平台：shareActivityName 是发起分享的页面类名
 */
public class ShareItemClickEvent {
    private final String shareActivityName;

    public ShareItemClickEvent(String shareActivityName) {
        this.shareActivityName = shareActivityName;
    }

    public String getShareActivityName() {
        return shareActivityName;
    }
}
