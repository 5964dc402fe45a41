/*
 * ShareUtils calls exactly one of these two methods per registered share.
 */
package com.selsavex.share.obj;

/**
 * 分享结果回调
 */
public interface ShareCallBack {
    void shareSuccess();

    void shareFailed(MSG msg);
}
