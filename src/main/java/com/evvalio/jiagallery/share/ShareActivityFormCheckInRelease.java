/*
 * Same panel as ShareActivity, started as its own class so the check-in release flow can pass its
 * Weibo text through fillIntent.
 */
package com.evvalio.jiagallery.share;

import android.content.Context;
import android.content.Intent;

import com.selsavex.share.obj.ShareModel;

/**
 * 发布日记后的分享面板，微博文字由发布页给出
 */
public class ShareActivityFormCheckInRelease extends ShareActivity {

    public static Intent getStartIntent(Context context, ShareModel shareModel, String weiboString) {
        return fillIntent(new Intent(context, ShareActivityFormCheckInRelease.class), context, shareModel, weiboString);
    }
}
