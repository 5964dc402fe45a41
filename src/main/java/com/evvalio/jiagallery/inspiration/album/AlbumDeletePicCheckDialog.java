/*
 * Shows the confirm dialog from AlbumDeleteCheckDialog with only the message changed; the buttons
 * and listener handling are the same.
 */
package com.evvalio.jiagallery.inspiration.album;

import com.evvalio.jiagallery.R;

/**
 * 从灵感集里移除所选图片前的确认框。
 */
public class AlbumDeletePicCheckDialog extends AlbumDeleteCheckDialog {

    @Override
    protected int getMessageRes() {
        return R.string.album_delete_pic_check;
    }
}
