/*
 * Share contract: the view supplies the ShareModel and cover URL, downloads the cover and takes
 * its path, and shows or hides the share UI, while the presenter exposes share and shareToWeChat.
 */
package com.selsavex.android.domain;

import com.selsavex.share.obj.ShareModel;

public interface ISharePresenter extends IPresenter {
    public interface IShareView extends IUiView {
        ShareModel getShareModel();
        void downLoadCoverPicture();
        void setCoverPicturePath(String coverPicturePath);
        void showShare();
        void hidePopWindow();
        String getCoverUrl();
    }

    void share();
    void shareToWeChat();
}
