/*
 * Share panel activity whose content comes from intent extras written by fillIntent.
 * getStartIntent and the subclasses' factories all call fillIntent, which stores the share model,
 * the caller's class name and an optional Weibo text. The getters here read those values back for
 * the base class. After a successful share the panel returns RESULT_OK to its opener and closes.
 */
package com.evvalio.jiagallery.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selsavex.share.obj.ShareModel;
import com.evvalio.jiagallery.R;

/**
 * 分享面板：列出分享平台，点选后由平台分享 getStartIntent 传入的内容；
 * 分享文字(微博)可单独传入，默认为标题加链接。
 */
public class ShareActivity extends BaseShareActivity {

    public static final String EXTRA_SHARE_MODEL = "com.selsavex.sharemoedl";
    public static final String EXTRA_CLASS_FROM = "class_from";
    public static final String EXTRA_SHARE_TEXT = "share_text";

    public static Intent getStartIntent(Context context, ShareModel shareModel) {
        return getStartIntent(context, shareModel, null);
    }

    /**
     * @param shareText 分享到微博的文字
     */
    public static Intent getStartIntent(Context context, ShareModel shareModel, String shareText) {
        return fillIntent(new Intent(context, ShareActivity.class), context, shareModel, shareText);
    }

    protected static Intent fillIntent(Intent intent, Context context, ShareModel shareModel, String shareText) {
        intent.putExtra(EXTRA_SHARE_MODEL, shareModel);
        // Records which class opened the panel; getClassFrom falls back to this activity's own
        // class name when the extra is missing.
        intent.putExtra(EXTRA_CLASS_FROM, context.getClass().getName());
        if (shareText != null) {
            intent.putExtra(EXTRA_SHARE_TEXT, shareText);
        }
        // Starting an activity from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = getView(R.id.share_title);
        // The title is set only when the layout provides a share_title view.
        if (title != null) {
            title.setText(getShareTitle());
        }
    }

    /**
     * Subclasses override this to change the panel heading.
     */
    protected String getShareTitle() {
        return getString(R.string.share_to_title);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_share_panel;
    }

    @Override
    public ShareModel getShareModel() {
        return getIntent().getParcelableExtra(EXTRA_SHARE_MODEL);
    }

    @Override
    public String getClassFrom() {
        String from = getIntent().getStringExtra(EXTRA_CLASS_FROM);
        return from == null ? getClass().getName() : from;
    }

    protected String getShareText() {
        return getIntent().getStringExtra(EXTRA_SHARE_TEXT);
    }

    @Override
    protected void initWbSsoHandler() {
        super.initWbSsoHandler();
        String shareText = getShareText();
        // Runs after the base has set up the Weibo message; a null or empty text keeps the base
        // text.
        if (!TextUtils.isEmpty(shareText)) {
            mWeiboMultiMessage.textObject.text = shareText;
        }
    }

    /**
     * 分享成功后关闭面板，并把结果交回打开它的页面(hybrid 页面据此回调js)
     */
    @Override
    public void shareSuccessFinish() {
        super.shareSuccessFinish();
        Intent data = new Intent();
        // The result data carries databack set to success for the opening page.
        data.putExtra("databack", "success");
        setResult(RESULT_OK, data);
        finish();
        // A fade replaces the default closing animation for this finish.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @NonNull
    @Override
    public String getPageId() {
        return getClass().getSimpleName();
    }
}
