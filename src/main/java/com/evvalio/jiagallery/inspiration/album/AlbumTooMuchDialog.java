/*
 * Shows a notice for when the number of albums is at its limit, with only a confirm button. It
 * reuses AlbumDeleteCheckDialog.
 */
package com.evvalio.jiagallery.inspiration.album;

import com.evvalio.jiagallery.R;

/**
 * 灵感集数量已达上限时的提示，只有一个“知道了”按钮。
 */
public class AlbumTooMuchDialog extends AlbumDeleteCheckDialog {

    @Override
    protected int getMessageRes() {
        return R.string.album_too_much;
    }

    @Override
    protected boolean hasCancel() {
        // With the cancel button hidden, confirm is the only way out; without a listener, confirm
        // just closes the dialog.
        return false;
    }

    @Override
    protected int getQueryRes() {
        return R.string.album_too_much_know;
    }
}
