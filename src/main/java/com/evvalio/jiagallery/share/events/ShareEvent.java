/*
 * Immutable event holding the class name of the page whose share succeeded, for subscribers that
 * compare it with their own name.
 */
package com.evvalio.jiagallery.share.events;

/**
 * 分享成功：shareActivityName 是发起分享的页面类名
 */
public class ShareEvent {
    private final String shareActivityName;

    public ShareEvent(String shareActivityName) {
        this.shareActivityName = shareActivityName;
    }

    public String getShareActivityName() {
        return shareActivityName;
    }
}
