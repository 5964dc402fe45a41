/*
 * Splits the hybrid page's description at $ into the description and the Weibo text before the
 * base panel is created.
 */
package com.evvalio.jiagallery.share;

import android.os.Bundle;

import com.selsavex.share.obj.ShareModel;

/**
 * hybrid 页面发起的分享，描述写成"描述$微博文字"时用这个面板：
 * $ 前是分享描述，$ 后是分享到微博的文字。
 */
public class ShareActivityFromHybrid extends ShareActivity {

    private String weiboText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mShareModel = getIntent().getParcelableExtra(EXTRA_SHARE_MODEL);
        if (mShareModel != null && mShareModel.description != null) {
            // For example, "Nice room$Look" gives description "Nice room" and text "Look". With no
            // $, or only a trailing $, a single part remains and nothing changes; parts after a
            // second $ are dropped.
            String[] parts = mShareModel.description.split("\\$");
            if (parts.length >= 2) {
                mShareModel.description = parts[0];
                weiboText = parts[1];
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public ShareModel getShareModel() {
        return mShareModel;
    }

    @Override
    protected String getShareText() {
        return weiboText != null ? weiboText : super.getShareText();
    }
}
