/*
 * Share panel for a designer: the same flow as ShareActivity, with no Weibo text and a
 * designer-specific heading from getShareTitle.
 */
package com.evvalio.jiagallery.share;

import android.content.Context;
import android.content.Intent;

import com.selsavex.share.obj.ShareModel;
import com.evvalio.jiagallery.R;

/**
 * 分享设计师(名片/主页)的面板
 */
public class ShareDesignerActivity extends ShareActivity {

    public static Intent getStartIntent(Context context, ShareModel shareModel) {
        return fillIntent(new Intent(context, ShareDesignerActivity.class), context, shareModel, null);
    }

    @Override
    protected String getShareTitle() {
        return getString(R.string.share_designer_title);
    }
}
