/*
 * Event carrying a fixed share model and a Weibo text that stays null until setWeiboString is
 * called; these are the two values ShareActivityFormCheckInRelease.getStartIntent takes.
 */
package com.evvalio.jiagallery.share.events;

import com.selsavex.share.obj.ShareModel;

/**
 * 发布日记后请求分享：带分享内容和微博文字
 */
public class ShareEventCheckIn {
    private final ShareModel shareModel;
    private String weiboString;

    public ShareEventCheckIn(ShareModel shareModel) {
        this.shareModel = shareModel;
    }

    public ShareModel getShareModel() {
        return shareModel;
    }

    public String getWeiboString() {
        return weiboString;
    }

    public void setWeiboString(String weiboString) {
        this.weiboString = weiboString;
    }
}
